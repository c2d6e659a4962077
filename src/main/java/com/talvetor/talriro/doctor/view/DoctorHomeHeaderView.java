/*
 * Builds the doctor home header. It inflates a layout of photo, mark, name, title, team and three
 * statistic views, sizes the top background to the measured header block, and loads the large
 * photo and mark sizes. DoctorHomeHeaderView$HeaderScale reads those sizes and the package-private
 * photo views directly when it shrinks them, and setLastHeaderSize derives the shrink range from
 * the same sizes. Location helpers report the photo's top and this view's bottom on screen.
 * onClick handles the team view id by opening the first expert group's page, or by showing a toast
 * when there is no group.
 */
package com.talvetor.talriro.doctor.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.entity.ExpertGroup;
import com.talvetor.talriro.common.web.WebShareActivity;

public class DoctorHomeHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * Pixels the photo can shrink by. It is 100 until setLastHeaderSize recomputes it as
     * photoWidth minus the final size.
     */
    private int scaleRange = 100;
    /**
     * Package-private so DoctorHomeHeaderView$HeaderScale can resize it directly.
     */
    DoctorHeaderImageView photo;
    /** 需重新设置头像加标的宽高 */
    DoctorHeaderImageView photoMark;
    private TextView nameView;
    private TextView professionalView;
    private TextView teamView;
    /** 预约数 */
    private TextView orderNumView;
    /** 咨询数 */
    private TextView consultNumView;
    /** 评分 */
    private TextView scoreView;
    /** 顶部背景 */
    private ImageView bgView;
    /** 背景需要的最小高度 */
    private View headerLayout;

    private TextView orderNumTips;
    private TextView consultNumTips;
    private TextView scoreTips;
    private ImageView orderSpace;
    private ImageView consultSpace;
    /**
     * Set by setHeaderData and read in onClick, so it must be set before a team click is handled
     * or that click throws a NullPointerException.
     */
    private DoctorHomePageEntity headerData;

    /** 是否包含加标 */
    private boolean hasMark;
    /** 图片最初宽度 */
    int photoWidth = 0;
    /**
     * These sizes start at 0 and are filled by loadSizes during construction. Each width and
     * height pair comes from one square dimension resource, and HeaderScale treats them as the
     * unscaled sizes.
     */
    int photoHeight = 0;
    int markWidth = 0;
    int markHeight = 0;

    @SuppressWarnings("unused")
	private int topOffset = 0;
    @SuppressWarnings("unused")
	private int bottomOffset = 0;
    /**
     * Defaults to 250 and changes only through setLastWidth.
     */
    private int lastWidth = 250;
    /**
     * Target photo size after shrinking; setting it also recomputes scaleRange.
     */
    private int lastHeaderSize = 0;
    private int lastY = -1;
    private int layoutBottom = 0;
    private ImageLoader2 imageLoader;

    private Context context;

    public DoctorHomeHeaderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (context == null) {
            throw new NullPointerException();
        }
        // Kept for resources, toasts and starting activities after construction.
        this.context = context;
        imageLoader = ImageLoader2.getInstance(context);
        // This must run after context is stored, because adjustHeaderHeight calls loadSizes, which
        // reads this.context.
        initViews(context);
    }

    private void initViews(final Context context) {
        // Inflated with no parent, so the layout root's own layout attributes are ignored; addView
        // then gives it default params as this view's child.
        final View contentView = LayoutInflater.from(context).inflate(R.layout.doctor_home_header_view, null);
        photo = (DoctorHeaderImageView) contentView.findViewById(R.id.doctor_home_header_pic);
        photoMark = (DoctorHeaderImageView) contentView
                .findViewById(R.id.doctor_home_header_pic_mark);
        nameView = (TextView) contentView.findViewById(R.id.doctor_home_header_name);
        professionalView = (TextView) contentView
                .findViewById(R.id.doctor_home_header_professional);
        teamView = (TextView) contentView.findViewById(R.id.doctor_home_header_team);
        bgView = (ImageView) contentView.findViewById(R.id.doctor_home_header_bg);
        headerLayout = contentView.findViewById(R.id.doctor_home_header_layout);
        orderNumView = (TextView) contentView.findViewById(R.id.doctor_home_header_ordernum);
        orderNumTips = (TextView) contentView.findViewById(R.id.doctor_home_header_ordernum_tips);
        consultNumView = (TextView) contentView.findViewById(R.id.doctor_home_header_consultnum);
        consultNumTips = (TextView) contentView
                .findViewById(R.id.doctor_home_header_consultnum_tips);
        scoreView = (TextView) contentView.findViewById(R.id.doctor_home_header_score);
        scoreTips = (TextView) contentView.findViewById(R.id.doctor_home_header_score_tips);
        orderSpace = (ImageView) contentView.findViewById(R.id.doctor_home_header_order_space);
        consultSpace = (ImageView) contentView.findViewById(R.id.doctor_home_header_consult_space);

        addView(contentView);

        // This runs before any layout pass, so headerLayout still reports width and height 0 at
        // this point.
        adjustHeaderHeight();
    }

    /**
     * 根据头部布局的测量高度设置背景高度
     */
    private void adjustHeaderHeight() {
        // Both arguments are 0 before layout, and a measure spec of 0 is UNSPECIFIED with size 0,
        // so the measured height is the block's natural content height.
        headerLayout.measure(headerLayout.getWidth(), headerLayout.getHeight());
        final int h = headerLayout.getMeasuredHeight();
        final ViewGroup.LayoutParams params = bgView.getLayoutParams();
        // The background reaches 50 pixels below the header block: a measured height of 300 gives
        // a 350 pixel background.
        params.height = h + 50;
        bgView.setLayoutParams(params);

        loadSizes();
    }

    public void setLastWidth(final int width) {
        lastWidth = width;
    }

    public void setLastHeaderSize(final int size) {
        lastHeaderSize = size;
        // The range is the distance from the large size to the final size: a 200 pixel photo and
        // size 80 give 120. A size above photoWidth makes the range negative.
        scaleRange = photoWidth - lastHeaderSize;
    }

    public void setHeaderData(final DoctorHomePageEntity headerData) {
        this.headerData = headerData;
    }

    private void loadSizes() {
        // Photo and mark are square: each width and height pair gets a single dimension resource
        // in pixels.
        photoWidth = photoHeight = context.getResources().getDimensionPixelSize(
                R.dimen.doctor_header_photo_large);
        markWidth = markHeight = context.getResources().getDimensionPixelSize(
                R.dimen.doctor_header_photo_mark_large);
    }

    private int getSDKVersion() {
        int sdkVersion = 0;
        try {
            // Build.VERSION.SDK holds the API level as text. If it cannot be parsed, the method
            // returns 0.
            sdkVersion = Integer.parseInt(Build.VERSION.SDK);
        } catch (final Exception e) {
        }
        return sdkVersion;
    }

    public int getHeaderTop() {
        final int[] location = new int[2];
        // location[1] is the photo's top edge in screen coordinates.
        photo.getLocationOnScreen(location);
        return location[1];
    }

    public int getBottomY() {
        final int[] pos = new int[2];
        getLocationOnScreen(pos);
        // The screen Y of the top plus the measured height gives the bottom edge; before
        // measurement the height part is 0.
        return pos[1] + getMeasuredHeight();
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r,
            final int b) {
        // Stores the parent-relative bottom from the latest layout pass before the children are
        // laid out.
        layoutBottom = b;
        super.onLayout(changed, l, t, r, b);
    }

    public void setHeaderVisible(final int visible) {
        photo.setVisibility(visible);
        // The mark follows the requested visibility only when hasMark is true; otherwise it is
        // forced to GONE.
        if (hasMark) {
            photoMark.setVisibility(visible);
        } else {
            photoMark.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(final View view) {

        switch (view.getId()) {
            case R.id.doctor_home_header_team:
                // The click is tracked before the data is checked, so it is recorded even when the
                // doctor has no team.
                AppTrackManager.sendClickTrack(context, "doctor_team");
                // Only the first expert group is opened; a null or empty list shows a toast
                // instead.
                if (headerData.getExpertGroups() != null
                        && headerData.getExpertGroups().size() > 0) {
                    teamView.setVisibility(View.VISIBLE);
                    final ExpertGroup eg = (ExpertGroup) headerData.getExpertGroups().get(0);

                    final String url = eg.getUrl();

                    // The group's URL is passed on as it is, even when it is null.
                    context.startActivity(WebShareActivity.createIntent(context, url, true, 0));
                } else {
                    Toast.makeText(context, "该医生未加入任何专家团队", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

}
