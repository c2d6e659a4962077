/*
 * Shows a guide image once per key, as a dialog placed at a view's window position. showAtOffset
 * reads a per-key flag from the novice-guide preferences and clears it. On the anchor view's next
 * post it computes offsetX and offsetY from the view's location and shows the fragment, and
 * onCreateDialog then places the window at those offsets. Touching the image dismisses it. The
 * image resource and key travel in the arguments Bundle and the offsets in the saved state, so
 * both survive re-creation.
 */
package com.talvetor.widget;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.SharePerfenceManager;

/**
 * 引导界面
 */
public class GuideFragment extends DialogFragment implements View.OnTouchListener {

    private static final String ARG_IMAGE_RES_ID = "imageResId";
    private static final String ARG_PREFERENCE_KEY = "preferenceKey";
    private static final String STATE_OFFSET_X = "offsetX";
    private static final String STATE_OFFSET_Y = "offsetY";

    /**
     * Used both as the preference key and as the fragment tag passed to show.
     */
    String preferenceKey;
    /**
     * Pixel position that applyWindowPosition writes to the dialog window's x and y; saved in
     * onSaveInstanceState.
     */
    int offsetX;
    int offsetY;
    private int imageResId;
    private ImageView imageView;

    /**
     * The arguments are also kept in a Bundle, so they are restored if the fragment is recreated
     * by the system.
     */
    public static GuideFragment newInstance(int imageResId, String preferenceKey) {
        GuideFragment guideFragment = new GuideFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE_RES_ID, imageResId);
        args.putString(ARG_PREFERENCE_KEY, preferenceKey);
        guideFragment.setArguments(args);
        // The fields are also set directly, so showAtOffset can use preferenceKey before onCreate
        // has run.
        guideFragment.imageResId = imageResId;
        guideFragment.preferenceKey = preferenceKey;
        return guideFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            imageResId = args.getInt(ARG_IMAGE_RES_ID);
            preferenceKey = args.getString(ARG_PREFERENCE_KEY);
        }
        // Offsets come back only on re-creation; on first creation they keep the values set by
        // showAtOffset.
        if (savedInstanceState != null) {
            offsetX = savedInstanceState.getInt(STATE_OFFSET_X);
            offsetY = savedInstanceState.getInt(STATE_OFFSET_Y);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_OFFSET_X, offsetX);
        outState.putInt(STATE_OFFSET_Y, offsetY);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(getActivity());
        imageView.setOnTouchListener(this);
        imageView.setImageResource(imageResId);
        return imageView;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Gravity LEFT|TOP makes lp.x and lp.y offsets from the window's top-left corner, which
        // applyWindowPosition relies on.
        dialog.getWindow().setGravity(Gravity.LEFT | Gravity.TOP);
        applyWindowPosition(dialog);
        return dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch, including the first down event, closes the guide; returning true consumes it.
        getDialog().dismiss();
        return true;
    }

    /**
     * 显示Fragment到相对view的偏移xOffet, yOffset 位置
     *
     * @param fragmentManager
     * @param view
     * @param xOffset
     * @param yOffset
     */
    public void showAtOffset(final FragmentManager fragmentManager, final View view, final int xOffset, final int yOffset) {
        SharedPreferences sharedPreferences = SharePerfenceManager.getInstance(view.getContext()).getNoviceGuidePrefs();
        // A missing key defaults to true, so the guide shows the first time for each key.
        boolean needShow = sharedPreferences.getBoolean(preferenceKey, true);
        if (!needShow) {
            return;
        }
        // The flag is cleared before the post, so a second call made before the runnable runs
        // returns early, and the guide counts as seen even if the show never happens.
        sharedPreferences.edit().putBoolean(preferenceKey, false).apply();

        // Posting defers the work to the view's message queue, after pending layout, so
        // getLocationInWindow reports the view's placed position.
        view.post(new Runnable() {
            @Override
            public void run() {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                offsetX = location[0];
                offsetX += xOffset;
                offsetY = location[1];
                // Example: a view at (100, 300) with a 60 px status bar and offsets (10, 20) gives
                // offsetX 110 and offsetY 300 - 60 + 20 = 260.
                offsetY -= getStatusBarHeight(view);
                offsetY += yOffset;

                // If the dialog was already created, its window is moved now; otherwise
                // onCreateDialog applies the same offsets when it builds the dialog.
                if (getDialog() != null) {
                    applyWindowPosition(getDialog());
                }

                show(fragmentManager, preferenceKey);
            }
        });
    }

    /**
     * 若第一次打开，则显示在view
     *
     * @param fragmentManager
     * @param view
     */
    public void showIfFirstTime(final FragmentManager fragmentManager, View view) {
        showAtOffset(fragmentManager, view, 0, 0);
    }

    private void applyWindowPosition(Dialog dialog) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = offsetX;
        lp.y = offsetY;
        dialog.getWindow().setAttributes(lp);
    }

    private int getStatusBarHeight(View view) {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; if it is not found the id
        // is 0 and the height is taken as 0.
        int resourceId = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = view.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
