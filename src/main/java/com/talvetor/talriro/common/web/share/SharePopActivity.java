/*
 * Full-screen share picker with buttons for WeChat moments, WeChat friend, Weibo and QQ Zone,
 * opened through one of three intent factories that each set a mode. Doctor mode adds
 * DoctorShareFooterFragment below the buttons, and coupon mode hides the Weibo and QQ Zone
 * buttons. A click starts getMessage, which fetches the share icon in the background and routes
 * the entity to onWX, onWeibo or onQQZone, much as H5ShareManager does. The mode, the share entity
 * and the doctor entity are saved in onSaveInstanceState and read back by initData. initData runs
 * before initView because initView branches on the mode.
 */
package com.talvetor.talriro.common.web.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.utils.LogUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.common.web.share.weibo.WeiboFunction;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class SharePopActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView squareTv, friendTv, sinaTv, qqzoneTv, titleTv;
    /**
     * Holds the Weibo helper of the latest Weibo share, so onActivityResult can pass the SSO
     * result to it.
     */
    private WeiboFunction function;
    private DoctorHomePageEntity entity;
    private Tencent mTencent;
    public static final String QZONE_APPID = "YOUR_QQ_APP_ID";
    private ShareEntity shareEntity;


    /**
     * These are the mode values kept in type. TYPE_WEB is also the default when the extra or saved
     * value is missing.
     */
    public static final int TYPE_WEB = 0;
    public static final int TYPE_DOCTOR = 1;
    public static final int TYPE_COUPON = 2;
    private int type;

    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_SHARE = "KEY_SHARE";
    private static final String KEY_DOCTOR = "KEY_DOCTOR";

    /**
     * Doctor mode is the only mode that carries a DoctorHomePageEntity, and initData reads it only
     * when the mode is TYPE_DOCTOR.
     */
    public static Intent createInstanceDoctor(Context context, DoctorHomePageEntity entity, ShareEntity shareEntity) {
        Intent intent = new Intent(context, SharePopActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_DOCTOR);
        intent.putExtra(KEY_SHARE, shareEntity);
        intent.putExtra(KEY_DOCTOR, entity);
        return intent;
    }

    public static Intent createInstanceWeb(Context context, ShareEntity shareEntity) {
        Intent intent = new Intent(context, SharePopActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_WEB);
        intent.putExtra(KEY_SHARE, shareEntity);
        return intent;
    }

    public static Intent createIntentForCoupon(Context context, ShareEntity shareEntity) {
        Intent intent = new Intent(context, SharePopActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_COUPON);
        intent.putExtra(KEY_SHARE, shareEntity);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talriro_share_activity);

        // 创建腾讯实例 传appid  和context
        mTencent = Tencent.createInstance(QZONE_APPID, SharePopActivity.this);

        initData(savedInstanceState);
        initView();
    }

    private void initData(Bundle bundle) {
        // A null bundle means a fresh start, so values come from the intent; otherwise they come
        // from what onSaveInstanceState stored.
        if (bundle == null) {
            type = getIntent().getIntExtra(KEY_TYPE, TYPE_WEB);
            shareEntity = (ShareEntity) getIntent().getSerializableExtra(KEY_SHARE);

            if (type == TYPE_DOCTOR) {
                entity = (DoctorHomePageEntity) getIntent().getSerializableExtra(KEY_DOCTOR);
            }
        } else {
            type = bundle.getInt(KEY_TYPE, TYPE_WEB);
            shareEntity = (ShareEntity) bundle.getSerializable(KEY_SHARE);

            if (type == TYPE_DOCTOR) {
                entity = (DoctorHomePageEntity) bundle.getSerializable(KEY_DOCTOR);
                // This heading is set only on the restore path, and titleTv must already be bound
                // by injectViews at this point.
                titleTv.setText("分享给朋友，好医生要让更多人知道");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_TYPE, type);
        outState.putSerializable(KEY_SHARE, shareEntity);
        // entity is null outside doctor mode and is saved as null; initData does not read it then.
        outState.putSerializable(KEY_DOCTOR, entity);
    }

    private void initView() {
        squareTv.setOnClickListener(SharePopActivity.this);
        friendTv.setOnClickListener(SharePopActivity.this);
        qqzoneTv.setOnClickListener(SharePopActivity.this);
        sinaTv.setOnClickListener(SharePopActivity.this);

        // Coupon mode keeps only the two WeChat buttons.
        if (type == TYPE_COUPON) {
            qqzoneTv.setVisibility(View.GONE);
            sinaTv.setVisibility(View.GONE);
        }

        if (type == TYPE_DOCTOR) {
            Fragment fragment = DoctorShareFooterFragment.createInstance(entity);
            FragmentManager fm = getSupportFragmentManager();
            // The footer fragment goes into the share_footer container and replaces whatever it
            // held.
            fm.beginTransaction().replace(R.id.share_footer, fragment).commit();
        }

    }

    @Override
    public void onClick(View v) {

        // The click is tracked before dispatch, so every click that reaches this listener is
        // counted, including a tap on the close area.
        AppTrackManager.sendClickTrack(this, "order_share");

        int id = v.getId();
        // Button codes match H5ShareManager: moments 0, friend 1, Weibo 2 and QQ Zone 3.
        // getMessage writes the code into the shared entity.
        if (id == R.id.share_square) {
            new getMessage(SharePopActivity.this, shareEntity, 0).execute();
        } else if (id == R.id.share_friend) {
            new getMessage(SharePopActivity.this, shareEntity, 1).execute();
        } else if (id == R.id.share_sina) {
            new getMessage(SharePopActivity.this, shareEntity, 2).execute();
        } else if (id == R.id.share_qqzone) {
            new getMessage(SharePopActivity.this, shareEntity, 3).execute();
        } else if (id == R.id.share_container) {
            finish();
            overridePendingTransition(R.anim.activity_in_anim, R.anim.activity_out_anim);
        }
    }

    final void onWX(int senceType, ShareEntity shareEntity) {
        // This local variable shadows the Weibo field, which stays unchanged. A new WeChat helper
        // is built for each share.
        WXFunction function;
        function = new WXFunction(SharePopActivity.this);
        function.share(SharePopActivity.this, senceType, shareEntity);//senceChoose   1：朋友圈   0：朋友
    }

    final void onWeibo(ShareEntity shareEntity) {
        // The helper is stored in the field rather than a local, so onActivityResult can reach its
        // SSO handler.
        function = new WeiboFunction(SharePopActivity.this);
        String title;
        // Same fallbacks as H5ShareManager: the title, then getTitle2, then the fixed label. The
        // text falls back to the chosen title.
        if (shareEntity.getTitle().equals("")) {
            title = shareEntity.getTitle2();
        } else {
            title = shareEntity.getTitle();
        }
        if (title.equals(""))
            function.title = "医生文章";
        else
            function.title = title;

        if (shareEntity.getText() == null || shareEntity.getText().equals(""))
            function.text = title;
        else
            function.text = shareEntity.getText();
        function.url = shareEntity.getUrl();

        // When there are no icon bytes, the launcher icon is sent.
        if (shareEntity.bitmapArray == null) {
            function.bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
        } else {
            InputStream b = new ByteArrayInputStream(shareEntity.bitmapArray);
            function.bitmap = BitmapFactory.decodeStream(b);
        }
        function.send();
    }

    final void onQQZone(ShareEntity shareEntity) {
        String title = shareEntity.getTitle();
        String summary;
        // Like the manager's version, a null or blank title falls back to getTitle2().
        if (title == null || title.trim().length() <= 0) {
            title = shareEntity.getTitle2();
        }
        // 检查参数
        if(shareEntity.getText()==null || shareEntity.getText().equals(""))
            shareEntity.setText(title);
        // At this point an empty text has already been replaced by the title inside the entity
        // itself through setText, so the entity keeps that value after the share.
        summary = shareEntity.getText();

        shareToQzone(title, summary, shareEntity.getUrl());
    }

    /**
     * 调用SDK分享到QQ空间
     */
    private void shareToQzone(String title, String summary, String tartgetUrl) {
        // A null or empty title becomes a fixed label. The request type is 1, and no image URLs
        // are sent.
        if (title == null || title.length() <= 0)
            title = "Qzone分享";
        // 分享类型
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", tartgetUrl);
        ArrayList<String> imageUrls = new ArrayList<String>();

        params.putStringArrayList("imageUrl", imageUrls);
        doShareToQzone(params);
    }

    private void doShareToQzone(final Bundle params) {
        // mTencent is created in onCreate, so no null check is needed here. Cancel and error
        // broadcast 0, and completion broadcasts 1.
        mTencent.shareToQzone(SharePopActivity.this, params, new IUiListener() {

            @Override
            public void onCancel() {
                LogUtil.log("SharePopActivity", "share cancelled.");
                WebShareActivity.sendBroadCast(SharePopActivity.this, "0");

            }

            @Override
            public void onError(UiError e) {
                LogUtil.log("SharePopActivity", e.errorMessage);
                WebShareActivity.sendBroadCast(SharePopActivity.this, "0");
                ToastUtils.showToast(SharePopActivity.this, "分享失败：" + e.errorMessage);
            }

            @Override
            public void onComplete(Object o) {
                WebShareActivity.sendBroadCast(SharePopActivity.this, "1");
                ToastUtils.showToast(SharePopActivity.this, "分享成功");
            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that arrive after a Weibo share has set function reach the SSO handler.
        if (null != function && null != function.mSsoHandler) {
            function.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 加载分享图片后按类型分享
     */
    class getMessage extends ProgressRoboAsyncTask<ShareEntity> {

        /**
         * The constructor replaces this default with the activity's entity, which then carries the
         * chosen share type.
         */
        private ShareEntity shareEntity = new ShareEntity();

        protected getMessage(Activity activity, ShareEntity entity, int type) {
            super(activity);
            shareEntity = entity;
            shareEntity.setShareType(type);
        }

        @Override
        public ShareEntity call() {
            // Icon bytes are fetched only for a non-null, non-empty URL; otherwise bitmapArray
            // stays as it was.
            String url = shareEntity.getShareIconUrl();  //得到图片的url

            //获得远程图片的二进制数据
            if (url != null && !url.equals(""))
                shareEntity.bitmapArray = ShareImageLoader.getRemoteImage(SharePopActivity.this, url);
            return shareEntity;
        }

        @Override
        protected void onSuccess(ShareEntity data) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(data);

            // Code 0 (moments) goes to WeChat scene 1, and code 1 (friend) goes to scene 0.
            int type = data.getShareType();
            if (type == 2) {
                onWeibo(data);
            } else if (type == 1) {
                onWX(0, data);
            } else if (type == 0) {
                onWX(1, data);
            } else if (type == 3) {
                onQQZone(data);
            }
        }
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        // Binds the four buttons and the heading, which initView and the restore path of initData
        // use.
        squareTv = bindView(R.id.share_square);
        friendTv = bindView(R.id.share_friend);
        qqzoneTv = bindView(R.id.share_qqzone);
        sinaTv = bindView(R.id.share_sina);
        titleTv = bindView(R.id.share_title);
    }
}
