/*
 * Bottom popup that lets the user take a photo with the camera or pick from the album, then
 * returns the chosen paths to its caller. onCreate wires the three buttons and slides the popup
 * in. Cancel, back and a tap above the popup all go through cancelAndClose, which sets
 * RESULT_CANCELED and plays the exit animation; that animation's listener finishes the activity.
 * Camera and album results arrive in onActivityResult, which sets the result and finishes at once.
 * photoPath survives recreation because the camera result is read from that file.
 */
package com.talvetor.talriro.common.widget;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.selectpic.AlbumActivity;
import com.talvetor.talriro.common.utils.FileUtil;
import com.talvetor.talriro.consult.offlinecasehistory.IsAcceptClauseRequest$Listener;
import com.talvetor.talriro.consult.offlinecasehistory.IsAcceptClauseResponse;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class PopupPhotoActivity extends BaseActivity implements View.OnClickListener,IsAcceptClauseRequest$Listener{

    /** 请求拍照 */
    protected static final int REQUEST_CAMERA = 0;
    /** 选择相册 */
    protected static final int REQUEST_ALBUM = 1;
    private TextView capturePhotoView;
    private TextView takePhotoView;
    private TextView cancelView;
    private RelativeLayout popupPhotoFather;

    /**
     * Path the camera is told to write to; empty until capturePhoto runs, and restored from saved
     * state.
     */
    private String photoPath = "";

    /**
     * Set by the exit animation listener; while true, dispatchTouchEvent consumes every event.
     */
    boolean animating = false;

    /**
     * Limit passed to the album picker; 9 when the starting intent has no "maxNum" extra.
     */
    protected int maxNum;

    View popupLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxNum = getIntent().getIntExtra("maxNum", 9);
        if (savedInstanceState != null) {
            photoPath = savedInstanceState.getString("photoPath", "");
        }
        // injectViews must already have bound the buttons before these calls, or they throw
        // NullPointerException.
        capturePhotoView.setOnClickListener(this);
        takePhotoView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        startEnterAnimation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Without this, a recreated activity would lose the path, and onActivityResult could not
        // find the captured file.
        outState.putString("photoPath", photoPath);
    }

    private void startEnterAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.area_select_in);
        popupLayout.startAnimation(animation);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.capture_photo) {
            // 拍照
            capturePhoto();
        }
        else if (id == R.id.take_photo) {
            // 选择照片
            pickFromAlbum();
        }
        else if (id == R.id.cancle) {
            //取消
            cancelAndClose();
        }
    }

    private void cancelAndClose() {
        setResult(RESULT_CANCELED);
        startExitAnimation();
    }

    public void capturePhoto() {
        // Each capture gets a fresh random name such as IMAGE_DIR/<uuid>.jpg, so earlier shots are
        // not overwritten.
        photoPath = FileUtil.IMAGE_DIR + "/" + UUID.randomUUID() + ".jpg";
        File file = new File(photoPath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
        }
        Uri fileAddress = Uri.fromFile(file);
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the full image to this file, which onActivityResult
        // then checks.
        i.putExtra(MediaStore.EXTRA_OUTPUT, fileAddress);
        startActivityForResult(i, REQUEST_CAMERA);
    }

    protected void pickFromAlbum() {
        Intent intent = AlbumActivity.createIntent(this, maxNum);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            if (requestCode == REQUEST_CAMERA) {
                // The camera result is sent back on this activity's own starting intent. The path
                // is added under "dataList" only if the file exists and is non-empty.
                data = getIntent();
                File file = new File(photoPath);
                if (file.exists() && file.length() != 0) {
                    ArrayList<String> dataList = new ArrayList<String>();
                    dataList.add(photoPath);
                    Bundle mBundle = new Bundle();
                    mBundle.putStringArrayList("dataList", dataList);
                    data.putExtras(mBundle);
                }
            }
        }
        // Every other case passes the returned intent and code straight through, including album
        // results and cancelled requests.
        setResult(resultCode, data);
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only an ACTION_DOWN at or above the popup's top edge closes it, and that event is
        // consumed; all other events go to normal dispatch.
        if (!animating) {
            //当点击到当前view上时，如果在顶部阴影区域则消费所有事件，退出本界面；其余部分分发所有事件
            if (ev.getAction() == MotionEvent.ACTION_DOWN
                && !isTouchOutside(ev)) {

                cancelAndClose();
            }
            else {
                return super.dispatchTouchEvent(ev);
            }
        }
        return true;
    }

    /**
     * 判断点击位置是否在弹出布局上边缘以下
     */
    private boolean isTouchOutside(MotionEvent ev) {
        return ev.getY() > popupLayout.getY();
    }


    @Override
    public void onBackPressed() {
        // Goes through the exit animation instead of finishing at once.
        cancelAndClose();
    }

    /**
     * 退出动画启动
     */
    private void startExitAnimation() {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.forward_activity_move_out);

        popupLayout.startAnimation(animation);
        // PopupPhotoActivity$1 finishes the activity when this animation ends, so setResult must
        // be called before this method.
        animation.setAnimationListener(new PopupPhotoActivity$1(this));
    }

    @Override
    public void onAcceptClauseSuccess(IsAcceptClauseResponse response) {
        Intent intent = new Intent();
        intent.putExtra("status", response.status);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onAcceptClauseError(Exception e) {
        // Finishes without calling setResult here, so the caller gets any result set earlier,
        // RESULT_CANCELED by default.
        finish();
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.popup_photo_activity);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        capturePhotoView = (TextView) bindView(R.id.capture_photo);
        takePhotoView = (TextView) bindView(R.id.take_photo);
        cancelView = (TextView) bindView(R.id.cancle);
        popupLayout = bindView(R.id.popup_layout);
        popupPhotoFather = (RelativeLayout) bindView(R.id.popup_photo_father);
    }
}
