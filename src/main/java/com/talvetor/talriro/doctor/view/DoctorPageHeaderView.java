/*
 * Builds the doctor page header. It inflates the photo, mark, name and info views, sizes the top
 * background from the measured container, and records the base text heights. Two runnables drive
 * it through package-private state. DoctorPageHeaderView$scaleRunnable calls scalePhoto and
 * scaleInfo with a scroll offset. DoctorPageHeaderView$RefreshRunnable stretches bgView around
 * headerBaseHeight and works with refreshThreshold, refreshing, shouldRefresh and refreshListener.
 * initDimens must run before initViews, because measureBackground uses holdWidth to center the
 * info block.
 */
package com.talvetor.talriro.doctor.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;

public class DoctorPageHeaderView extends LinearLayout implements View.OnClickListener {

    private Context context;

    /**
     * Measured once during construction to size the background.
     */
    private View containerView;

    /** 需重新设置头像加标的宽高 */
    private ImageView photoView;
    private ImageView photoMarkView;
    private TextView nameView;
    private TextView professionalView;
    private TextView hospitalView;
    private TextView departmentView;
    private TextView countView;
    private TextView tipsView;
    /** 顶部背景 */
    ImageView bgView;

    private LayoutInflater inflater;

    private ImageLoader2 imageLoader;
    /** 图片最开始宽高 */
    private int photoWidth = 0, photoHeight = 0;
    /** mark最开始宽高 */
    private int markWidth = 0, markHeight = 0;
    /** 头像最大变小尺寸 */
    int photoMinSize = 0;
    private int lastY = -1;
    /** 下拉刷新监听 */
    DoctorPageHeaderView$IRefreshListener refreshListener;
    /** Header bg最开始高度 */
    int headerBaseHeight;
    /** 下拉多少执行刷新 */
    int refreshThreshold = 100;
    /** 当前是否正在刷新 */
    boolean refreshing = false;
    /**
     * Set when a pull passes refreshThreshold and cleared by the refresh runnable on every
     * release.
     */
    boolean shouldRefresh = false;
    /** 是否显示mark */
    private boolean markVisible = false;
    /**
     * Block whose left margin scaleInfo slides between 0 and infoLeftMargin.
     */
    private View infoView;
    /** 基础时目标区域titile 高度~~ */
    private int nameHeight, hospitalHeight, departmentHeight;
    /** 基础信息左边距 */
    private int infoLeftMargin;
    /** 最终稳定状态的头像尺寸 */
    private int holdWidth;
    /** 字体大小 */
    @SuppressWarnings("unused")
	private float titleTextSize;

    public DoctorPageHeaderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        imageLoader = ImageLoader2.getInstance(this.context);

        // Dimensions come first, because measureBackground inside initViews needs holdWidth to
        // compute infoLeftMargin.
        initDimens();
        initViews();
    }

    private void initDimens() {
        // Each width and height pair comes from one square dimension resource: the mid photo, the
        // mid mark, and the small final photo.
        photoWidth = photoHeight = context.getResources().getDimensionPixelSize(
                R.dimen.doctor_header_photo_mid);
        markWidth = markHeight = context.getResources().getDimensionPixelSize(
                R.dimen.doctor_header_photo_mark_mid);
        final int size = context.getResources().getDimensionPixelSize(
                R.dimen.doctor_header_photo_small);
        // 差值
        photoMinSize = photoWidth - size;
        // The small size is also the default resting width used to center the info block.
        holdWidth = size;
    }

    private void initViews() {
        final View contentView = inflater.inflate(R.layout.doctor_page_header_view, null);

        photoView = (ImageView) contentView.findViewById(R.id.doctor_page_header_photo);
        photoMarkView = (ImageView) contentView.findViewById(R.id.doctor_page_header_pic_mark);
        bgView = (ImageView) contentView.findViewById(R.id.doctor_page_header_bg);
        containerView = contentView.findViewById(R.id.doctor_page_header_container);
        infoView = contentView.findViewById(R.id.doctor_page_header_info);
        nameView = (TextView) contentView.findViewById(R.id.doctor_page_header_name);
        professionalView = (TextView) contentView.findViewById(R.id.doctor_page_header_professional);
        hospitalView = (TextView) contentView.findViewById(R.id.doctor_page_header_hospital);
        departmentView = (TextView) contentView.findViewById(R.id.doctor_page_header_deperment);
        countView = (TextView) contentView.findViewById(R.id.doctor_page_header_count);
        tipsView = (TextView) contentView.findViewById(R.id.doctor_page_header_tips);

        // The photo is the only view given this click listener.
        photoView.setOnClickListener(this);
        addView(contentView);

        // Both measurements run inside the constructor before any layout pass, while views still
        // report width and height 0.
        measureBackground();
        measureText();
    }

    /**
     * 根据头部容器的测量高度设置背景高度
     */
    private void measureBackground() {
        // Both arguments are 0 before layout, so this measures in UNSPECIFIED mode and yields the
        // container's natural height.
        containerView.measure(containerView.getWidth(), containerView.getHeight());
        final int headerHeight = containerView.getMeasuredHeight();
        final ViewGroup.LayoutParams params = bgView.getLayoutParams();
        // The background, and the base height the refresh runnable returns to, is the container
        // height plus 100 pixels: 300 gives 400.
        params.height = headerBaseHeight = headerHeight + 100;
        bgView.setLayoutParams(params);

        // Centers a holdWidth-wide block on screen: a 1080 pixel screen and a 120 pixel hold width
        // give (1080 - 120) / 2 = 480.
        infoLeftMargin = (context.getResources().getDisplayMetrics().widthPixels - holdWidth) / 2;
    }

    /** 记下基础尺寸信息 */
    private void measureText() {
        titleTextSize = professionalView.getPaint().getTextSize();
        professionalView.measure(professionalView.getWidth(), professionalView.getHeight());
        // nameHeight is measured from professionalView, and scaleInfo applies it to that same
        // view.
        nameHeight = professionalView.getMeasuredHeight();

        hospitalView.measure(hospitalView.getWidth(), hospitalView.getHeight());
        hospitalHeight = hospitalView.getMeasuredHeight();

        departmentView.measure(departmentView.getWidth(), departmentView.getHeight());
        departmentHeight = departmentView.getMeasuredHeight();

    }

    public void setPhotoMinSize(final int size) {
        // The absolute difference keeps the range positive even for a target larger than the
        // photo: photoHeight 160 and size 200 give 40.
        photoMinSize = Math.abs(photoHeight - size);
    }

    public void setLastHoldWidth(final int width) {
        holdWidth = width;
        // Unlike the value set in measureBackground, this also subtracts the medium padding: a
        // 1080 screen, width 120 and padding 16 give 480 - 16 = 464.
        infoLeftMargin = (context.getResources().getDisplayMetrics().widthPixels - holdWidth) / 2
                - context.getResources().getDimensionPixelSize(R.dimen.padding_medium);
    }

    public void setRefreshing(final boolean refreshing) {
        // While this is true, the refresh runnable skips calling the listener on release.
        this.refreshing = refreshing;
    }

    public void setIRefresh(final DoctorPageHeaderView$IRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
        // 点击了头像
        case R.id.doctor_page_header_photo:

            break;

        }
    }

    void scalePhoto(final int offset) {
        // The shrink is scaled by the photo's aspect ratio. For the square sizes from initDimens
        // the ratio is 1, so curOffset equals offset.
        final float ratio = photoWidth / (float) photoHeight;
        int curOffset = (int) (ratio * offset);
        RelativeLayout.LayoutParams photoLp = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
        photoLp.width = photoWidth - curOffset;
        photoLp.height = photoHeight - curOffset;

        photoView.setLayoutParams(photoLp);
        // 加标
        photoLp = (RelativeLayout.LayoutParams) photoMarkView.getLayoutParams();
        // The mark offset is proportional to the photo's: offset 40 with mark 30 and photo 120
        // gives 40*30/120 = 10, truncated toward zero.
        curOffset = offset * markWidth / photoWidth;
        photoLp.width = markWidth - curOffset;
        // Height is also taken from markWidth, which equals markHeight because both come from one
        // resource.
        photoLp.height = markWidth - curOffset;
        photoMarkView.setLayoutParams(photoLp);
    }

    /**
     * 基础信息内容
     * @param ratio 缩放率
     */
    @SuppressLint("NewApi")
    void scaleInfo(float ratio) {
        // Clamping to 0..1 keeps alpha, margin and heights in range for offsets beyond
        // photoMinSize or below 0.
        ratio = ratio > 1 ? 1 : ratio;
        ratio = ratio < 0 ? 0 : ratio;
        /* 透明度 */
        final int alpha = (int) (255.0f * ratio);
        // The text stays white; only its alpha changes.
        int textColor = Color.argb(alpha, 0xff, 0xff, 0xff);
        professionalView.setTextColor(textColor);
        hospitalView.setTextColor(textColor);
        departmentView.setTextColor(textColor);
        countView.setTextColor(textColor);
        tipsView.setTextColor(textColor);

        /* 左边距 */
        int margin = (int) ((1 - ratio) * infoLeftMargin);

        RelativeLayout.LayoutParams infoLp = (RelativeLayout.LayoutParams) infoView.getLayoutParams();
        infoLp.leftMargin = margin;
        infoView.setLayoutParams(infoLp);

        // 高度
        infoLp = (RelativeLayout.LayoutParams) professionalView.getLayoutParams();
        // Heights collapse together with the fade, from the values recorded by measureText down to
        // 0.
        infoLp.height = (int) (nameHeight * ratio);
        professionalView.setLayoutParams(infoLp);

        infoLp = (RelativeLayout.LayoutParams) hospitalView.getLayoutParams();
        infoLp.height = (int) (hospitalHeight * ratio);
        hospitalView.setLayoutParams(infoLp);

        infoLp = (RelativeLayout.LayoutParams) departmentView.getLayoutParams();
        infoLp.height = (int) (departmentHeight * ratio);
        departmentView.setLayoutParams(infoLp);

        // setScaleY exists from API 11. The test is strictly greater, so API 11 itself skips the
        // vertical scaling.
        if (getSDKVersion() > 11) {
            professionalView.setScaleY(ratio);
            hospitalView.setScaleY(ratio);
            departmentView.setScaleY(ratio);
        }
    }

    private int getSDKVersion() {
        int sdkVersion = 0;
        try {
            // Build.VERSION.SDK is the API level as text. A parse failure leaves 0, which turns
            // off the scaling in scaleInfo.
            sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (final Exception e) {
        }
        return sdkVersion;
    }

    private int getHeaderY() {
        final int[] location = new int[2];
        // location[1] is the background's top edge in screen coordinates.
        bgView.getLocationOnScreen(location);
        return location[1];
    }

    public int getPhotoY() {
        final int[] location = new int[2];
        photoView.getLocationOnScreen(location);
        return location[1];
    }

    public void setPhotoVisible(final int visible) {
        photoView.setVisibility(visible);
        nameView.setVisibility(visible);
        // The mark follows the requested visibility only when markVisible is true; otherwise it is
        // forced to GONE, while photo and name always follow.
        if (markVisible) {
            photoMarkView.setVisibility(visible);
        } else {
            photoMarkView.setVisibility(View.GONE);
        }
    }
}
