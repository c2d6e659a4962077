/*
 * Builds and installs a custom action bar view with a left home button, a centre title and a right
 * next-step button. Each button is filled from optional text and an optional drawable.
 * initActionBarWithIconRes turns a resource id into a drawable and calls initActionBar.
 * initActionBar calls initCustomActionBar with no right button. setActionBarTitle later changes
 * the title on the custom view that initCustomActionBar installed, so it only has an effect after
 * that call. Clicks on a shown button go to the activity itself when the activity implements
 * View.OnClickListener.
 */
package com.talvetor.talriro.common.view.utils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.message.StringUtils;

public class ActionBarUtils {


    // 隐藏系统ActionBar
    public static void hideActionBar(ActionBar actionBar) {
        // A null action bar is ignored, so callers need not check first.
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    public static ActionBar setActionBarTitle(ActionBar actionBar, String title) {
        TextView tvTitle = null;
        // With no custom view installed, or a null action bar, the lookup throws; the error is
        // printed and the title stays unchanged.
        try {
            tvTitle = (TextView) actionBar.getCustomView().findViewById(
                    R.id.actionbar_title_layout);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (tvTitle != null)
            tvTitle.setText(title);

        // The same instance comes back, which lets calls be chained.
        return actionBar;
    }

    public static ActionBar initActionBarWithIconRes(Activity pCtx,
                                                     ActionBar actionBar, String leftText, int resId, CharSequence title) {
        Drawable left = null;
        // An id that does not resolve throws NotFoundException; left then stays null and the left
        // icon is made INVISIBLE.
        try {
            left = pCtx.getResources().getDrawable(resId);
        } catch (Resources.NotFoundException e) {
            left = null;
        }
        return initActionBar(pCtx, actionBar, leftText, left, title);
    }

    public static ActionBar initActionBar(Activity pCtx, ActionBar actionBar,
                                          String leftText, Drawable left, CharSequence title) {
        // Passing an empty right text and a null right drawable hides both right views and clears
        // the right button's listener.
        return initCustomActionBar(pCtx, actionBar, leftText, left, title, "",
                null);
    }

    public static ActionBar initCustomActionBar(Activity pCtx,
                                                ActionBar actionBar, String leftText, Drawable left,
                                                CharSequence title, String rightText, Drawable right) {
        LayoutInflater inflater = pCtx.getLayoutInflater();
        View customActionbarView = inflater.inflate(
                R.layout.gh_actionbar_custom_view_new, null);


        RelativeLayout homebtn = (RelativeLayout) customActionbarView.findViewById(R.id.actionbar_home_btn);
        ImageView homebtnImage = (ImageView) customActionbarView.findViewById(R.id.iv_home_btn);
        TextView homebtnText = (TextView) customActionbarView.findViewById(R.id.tv_home_btn);

        TextView titleLayout = (TextView) customActionbarView.findViewById(
                R.id.actionbar_title_layout);

        RelativeLayout nextStepLayout = (RelativeLayout) customActionbarView.findViewById(R.id.actionbar_next_step);
        ImageView nextStepImage = (ImageView) customActionbarView.findViewById(R.id.iv_next_step);
        TextView nextStepText = (TextView) customActionbarView.findViewById(R.id.tv_next_step);

        // The left button counts as present if it has an icon, a text or both.
        boolean hasLeftBtn = false;
        if (left != null) {
            hasLeftBtn = true;
            homebtnImage.setVisibility(View.VISIBLE);
            homebtnImage.setImageDrawable(left);
        } else {
            // INVISIBLE rather than GONE keeps the view's space in the layout.
            homebtnImage.setVisibility(View.INVISIBLE);
        }

        if (!StringUtils.isEmpty(leftText)) {
            hasLeftBtn = true;
            homebtnText.setVisibility(View.VISIBLE);
            homebtnText.setText(leftText);
        } else {
            homebtnText.setVisibility(View.INVISIBLE);
        }
        // A shown button goes to the activity's own onClick (actionbar_home_btn / actionbar_next_step).
        if (!hasLeftBtn) {
            homebtn.setOnClickListener(null);
        } else if (pCtx instanceof View.OnClickListener) {
            homebtn.setOnClickListener((View.OnClickListener) pCtx);
        }

        // The right side follows the same rules as the left: an image, a text or both make the
        // button present.
        boolean hasRightBtn = false;
        if (right != null) {
            hasRightBtn = true;
            nextStepImage.setVisibility(View.VISIBLE);
            nextStepImage.setImageDrawable(right);
        } else {
            nextStepImage.setVisibility(View.INVISIBLE);
        }

        if (!StringUtils.isEmpty(rightText)) {
            hasRightBtn = true;
            nextStepText.setVisibility(View.VISIBLE);
            nextStepText.setText(rightText);
        } else {
            nextStepText.setVisibility(View.INVISIBLE);
        }

        // With neither image nor text, the listener is cleared so taps on the empty area do
        // nothing.
        if (!hasRightBtn) {
            nextStepLayout.setOnClickListener(null);
        } else if (pCtx instanceof View.OnClickListener) {
            nextStepLayout.setOnClickListener((View.OnClickListener) pCtx);
        }


        // Turning off the home icon leaves the custom view as the only content on the left.
        actionBar.setDisplayShowHomeEnabled(false);
        titleLayout.setText(title);


        // The custom view must be set and custom display enabled; otherwise the inflated view
        // never appears. The system title is turned off so it does not show next to the custom
        // title.
        actionBar.setCustomView(customActionbarView);

        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);


        return actionBar;
    }
}
