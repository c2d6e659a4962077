/*
 * Renders a doctor's header inside a collapsing app bar. The constructor inflates one layout into
 * this Toolbar and caches its views, and bindDoctor fills them from a DoctorHomePageEntity. As the
 * bar scrolls, AppBarLayout calls onOffsetChanged, which turns the scroll offset into a collapse
 * progress from 0 to 1 and uses it to move, scale and fade those cached views. Clicks on the back
 * and portrait views go through onClick to the most recently set DoctorScheduleTitleEventListener,
 * and are ignored when none is set. The owning screen has to register this view with
 * addOnOffsetChangedListener for the animation to run.
 */
package com.talvetor.widget;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.ImageDecorator;
import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;

public class DoctorScheduleTitleBar extends Toolbar implements AppBarLayout.OnOffsetChangedListener, View.OnClickListener {

    private View titleBarView;
    private ImageView backgroundImage;
    private ImageView backButton;
    private ImageView portraitImage;
    private RelativeLayout portraitLayout;
    private ImageView headerMark;
    private TextView nameText;
    private TextView titleText;
    private TextView hospitalText;
    private TextView departmentText;
    private TextView orderCountText;
    private TextView orderCountHint;
    /**
     * Share of the collapse, from 0 when expanded to 1 when collapsed; it is recomputed on every
     * offset change and capped at 1 there.
     */
    private float collapseProgress;
    private ImageLoader2 imageLoader;
    private ImageDecorator imageDecorator;
    private DoctorScheduleTitleEventListener titleEventListener;

    public DoctorScheduleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        //inflate 加载布局
        titleBarView = LayoutInflater.from(context).inflate(R.layout.doctor_schedule_title_bar, this, false);
        // The layout is inflated with attachToRoot false and then added, so the findViewById calls
        // below search this Toolbar's tree, which now contains it.
        addView(titleBarView);

        backgroundImage = (ImageView)findViewById(R.id.background);
        backButton = (ImageView)findViewById(R.id.back);
        portraitImage = (ImageView)findViewById(R.id.portrait);
        portraitLayout = (RelativeLayout)findViewById(R.id.lay_portrait);
        headerMark = (ImageView)findViewById(R.id.doctor_home_hold_header_mark);
        nameText = (TextView)findViewById(R.id.name);
        titleText = (TextView)findViewById(R.id.title);
        hospitalText = (TextView)findViewById(R.id.hospital);
        departmentText = (TextView)findViewById(R.id.department);
        orderCountText = (TextView)findViewById(R.id.order_count);
        orderCountHint = (TextView)findViewById(R.id.order_count_hint);
        imageLoader = ImageLoader2.getInstance(context);
        imageDecorator = ImageDecoratorUtils.getDefaultDecorator(context);
        // Both clicks go to onClick, which tells them apart by view id.
        backButton.setOnClickListener(this);
        portraitImage.setOnClickListener(this);

    }

    public void setOnTitleClickListener(DoctorScheduleTitleEventListener listener) {
        this.titleEventListener = listener;
    }

    public void bindDoctor(DoctorHomePageEntity entity) {
        // The entity must be non-null, since every field below is read from it without checks.
        imageLoader.displayImage(ThumbnailUtils.getThumbnailUrl(entity.getDoctorPhoto()), portraitImage, imageDecorator);
        nameText.setText(entity.getDoctorName());
        titleText.setText(entity.getDoctorTechnicalTitle());
        hospitalText.setText(entity.getHospitalName());
        departmentText.setText(entity.getDeptName());
        orderCountText.setText(FormatUtils.formatCount(getContext(), entity.getOrderCount()));
        // The mark is GONE rather than INVISIBLE when recipes are closed, so it takes no layout
        // space.
        if (entity.isRecipeOpen()){
            headerMark.setVisibility(View.VISIBLE);
        } else {
            headerMark.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // range is how far the bar can shrink, full height minus minimum height; for example, 600
        // - 150 = 450 px.
        float range = getHeight() - ViewCompat.getMinimumHeight(this);
        // verticalOffset runs from 0 downward as the bar collapses, so negating it gives a
        // positive progress; for example, an offset of -225 with range 450 gives 0.5.
        collapseProgress = -verticalOffset / range ;
        collapseProgress = collapseProgress < 1 ? collapseProgress : 1.0f;
        // While progress is below 1 the two terms cancel and the bar is not moved. Once the offset
        // passes range, progress is held at 1 and the excess is applied, which keeps the bar
        // pinned; for example, offset -500 with range 450 gives a translation of 50.
        setTranslationY(-verticalOffset - collapseProgress * range);
        // The background moves half as far as the collapse, giving a parallax, while the back
        // button moves the full distance the bar has scrolled.
        backgroundImage.setTranslationY(collapseProgress * range / 2);
        backButton.setTranslationY(collapseProgress * range);

        // The portrait shrinks linearly to half size: scale 1 at progress 0, 0.75 at 0.5 and 0.5
        // at 1.
        portraitLayout.setScaleX(1.0f - collapseProgress / 2f);
        portraitLayout.setScaleY(1.0f - collapseProgress / 2f);

        // Target offsets for the fully collapsed state are computed from current layout positions
        // and then multiplied by progress, so the portrait slides along a straight line toward
        // them.
        float portraitTranslateX = getWidth() / 2 - nameText.getWidth() / 2 - backButton.getLeft() - portraitLayout.getWidth() * 0.75f - portraitLayout.getLeft();
        float portraitTranslateY =  range - (portraitLayout.getTop() - backButton.getTop() - backButton.getHeight() * 0.5f + portraitLayout.getHeight() * 0.5f);

        portraitLayout.setTranslationX(portraitTranslateX * collapseProgress);
        portraitLayout.setTranslationY(portraitTranslateY * collapseProgress);

        // nameTranslateX is the shift that centres the name horizontally in the bar, and it is
        // applied in full at progress 1.
        float nameTranslateX = (getWidth() - nameText.getWidth()) / 2 - nameText.getLeft();
        float nameTranslateY = range - (nameText.getTop() - backButton.getLeft() - backButton.getHeight() * 0.5f + nameText.getHeight() * 0.5f);
        nameText.setTranslationX(nameTranslateX * collapseProgress);
        nameText.setTranslationY(nameTranslateY * collapseProgress);

        // The detail lines all move down by half the collapsed distance, at the same rate as the
        // background.
        titleText.setTranslationY(collapseProgress * range / 2);
        hospitalText.setTranslationY(collapseProgress * range / 2);
        departmentText.setTranslationY(collapseProgress * range / 2);
        orderCountText.setTranslationY(collapseProgress * range / 2);
        orderCountHint.setTranslationY(collapseProgress * range / 2);

        // Alpha falls linearly to 0 by progress 0.5 (for example, 0.25 gives 0.5) and stays at 0
        // beyond that, so the details are gone before the portrait and name finish moving.
        titleText.setAlpha(collapseProgress > 0.5 ? 0 : 1 - collapseProgress * 2);
        hospitalText.setAlpha(collapseProgress > 0.5 ? 0 : 1 - collapseProgress * 2);
        departmentText.setAlpha(collapseProgress > 0.5 ? 0 : 1 - collapseProgress * 2);
        orderCountText.setAlpha(collapseProgress > 0.5 ? 0 : 1 - collapseProgress * 2);
        orderCountHint.setAlpha(collapseProgress > 0.5 ? 0 : 1 - collapseProgress * 2);

        // Different horizontal multipliers (2, 1 and 1/2 of range) make the lines slide right at
        // different speeds as they fade.
        titleText.setTranslationX(collapseProgress * range * 2);
        hospitalText.setTranslationX(collapseProgress * range);
        departmentText.setTranslationX(collapseProgress * range / 2);
        orderCountText.setTranslationX(collapseProgress * range);
        orderCountHint.setTranslationX(collapseProgress * range / 2);
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the portrait are given this listener; their clicks are dropped
        // while no event listener is set.
        int viewId = v.getId();
        if (viewId == R.id.back) {
            if (titleEventListener != null) {
                titleEventListener.onBackClick();
            }
        } else if (viewId == R.id.portrait) {
            if (titleEventListener != null) {
                titleEventListener.onTitleClick();
            }
        }
    }

    /**
     * Receives the header's clicks: onTitleClick for the portrait and onBackClick for the back
     * button.
     */
    public interface DoctorScheduleTitleEventListener {
        void onTitleClick();

        void onBackClick();
    }
}
