/*
 * Shares an entity to WeChat moments, WeChat friend, Weibo or QQ Zone for a given activity.
 * doShare maps a type string to a numeric code, and GetImageTask stores that code in the entity
 * and downloads the share icon bytes in the background. Its onSuccess then sends the entity to
 * onWX, onWeibo or onQQZone. QQ Zone outcomes are broadcast through WebShareActivity. The host
 * activity must pass its onActivityResult calls here so Weibo single sign-on can complete.
 */
package com.talvetor.talriro.common.web.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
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

public class H5ShareManager {

    /**
     * These are the only type strings doShare accepts; any other value shows an error toast and
     * shares nothing.
     */
    public static final String SHARE_TYPE_WEIXIN_FRIEND = "weixin";
    public static final String SHARE_TYPE_WEIXIN_TIMELINE = "timeline";
    public static final String SHARE_TYPE_SINA_WEIBO = "weibo";
    public static final String SHARE_TYPE_QQ_QZONE = "qzone";

    private Tencent mTencent;
    private WXFunction mWXFunction;
    private WeiboFunction mWeiboFunction;
    Activity mActivity;

    public H5ShareManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * Codes are timeline 0, friend 1, weibo 2 and qzone 3. GetImageTask.onSuccess reads the code
     * back from the entity to choose the target.
     */
    public void doShare(ShareEntity shareEntity, String type) {
        int shareType;
        if (SHARE_TYPE_WEIXIN_TIMELINE.equals(type)) {
            shareType = 0;
        } else if (SHARE_TYPE_WEIXIN_FRIEND.equals(type)) {
            shareType = 1;
        } else if (SHARE_TYPE_SINA_WEIBO.equals(type)) {
            shareType = 2;
        } else if (SHARE_TYPE_QQ_QZONE.equals(type)) {
            shareType = 3;
        } else {
            ToastUtils.showToast(mActivity, "分享类型错误");
            return ;
        }
        new GetImageTask(mActivity, shareEntity, shareType).execute();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // mWeiboFunction is set only once onWeibo has run, so results that arrive before any Weibo
        // share are ignored.
        if (null != mWeiboFunction && null != mWeiboFunction.mSsoHandler) {
            mWeiboFunction.mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    final void onWX(int senceType, ShareEntity shareEntity) {
        // The WeChat helper is created on first use and reused for later shares.
        if (mWXFunction == null)
            mWXFunction = new WXFunction(mActivity);
        mWXFunction.share(mActivity, senceType, shareEntity);//senceChoose   1：朋友圈   0：朋友
    }

    final void onWeibo(ShareEntity shareEntity) {
        // A new Weibo helper is made for each share and kept in the field, so onActivityResult
        // passes the SSO result to the latest one.
        mWeiboFunction = new WeiboFunction(mActivity);
        String title;
        // The title falls back to getTitle2 when the main title is empty, and to a fixed label
        // when both are empty.
        if (shareEntity.getTitle().equals("")) {
            title = shareEntity.getTitle2();
        } else {
            title = shareEntity.getTitle();
        }
        if (title.equals(""))
            mWeiboFunction.title = "医生文章";
        else
            mWeiboFunction.title = title;

        // The text falls back to the chosen title, which is still the empty string when the fixed
        // label was used, not the label itself.
        if (shareEntity.getText() == null || shareEntity.getText().equals(""))
            mWeiboFunction.text = title;
        else
            mWeiboFunction.text = shareEntity.getText();
        mWeiboFunction.url = shareEntity.getUrl();

        // Without downloaded icon bytes, the app launcher icon is sent; otherwise the bytes are
        // decoded into a bitmap.
        if (shareEntity.bitmapArray == null) {
            mWeiboFunction.bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.ic_launcher);
        } else {
            InputStream b = new ByteArrayInputStream(shareEntity.bitmapArray);
            mWeiboFunction.bitmap = BitmapFactory.decodeStream(b);
        }
        mWeiboFunction.send();
    }

    final void onQQZone(ShareEntity shareEntity) {
        String title = shareEntity.getTitle();
        String summary;
        // A null or blank title falls back to getTitle2, and an empty summary then takes that
        // title.
        if (title == null || title.trim().length() <= 0) {
            title = shareEntity.getTitle2();
        }
        // 检查参数
        summary = shareEntity.getText();
        if (TextUtils.isEmpty(summary)) {
            summary = title;
        }

        shareToQzone(title, summary, shareEntity.getUrl());
    }

    /**
     * 调用SDK分享到QQ空间
     */
    private void shareToQzone(String title, String summary, String tartgetUrl) {
        // As a last fallback, a null or empty title becomes a fixed label. The request type is 1,
        // and the image URL list is sent empty.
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
        // The Tencent instance is created on the first QQ Zone share and reused after that.
        if (mTencent == null)
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
        // Cancel and error broadcast 0 and completion broadcasts 1, so a receiver can tell success
        // from the other outcomes.
        mTencent.shareToQzone(mActivity, params, new IUiListener() {
            @Override
            public void onCancel() {
                LogUtil.log("SharePopActivity", "share cancelled.");
                WebShareActivity.sendBroadCast(mActivity, "0");
            }

            @Override
            public void onError(UiError e) {
                LogUtil.log("SharePopActivity", e.errorMessage);
                WebShareActivity.sendBroadCast(mActivity, "0");
                ToastUtils.showToast(mActivity, "分享失败：" + e.errorMessage);
            }

            @Override
            public void onComplete(Object o) {
                WebShareActivity.sendBroadCast(mActivity, "1");
                ToastUtils.showToast(mActivity, "分享成功");
            }
        });
    }

    class GetImageTask extends ProgressRoboAsyncTask<ShareEntity> {

        /**
         * The constructor replaces this default with the caller's entity and writes the share type
         * into it, so the caller's object is changed.
         */
        private ShareEntity shareEntity = new ShareEntity();

        protected GetImageTask(Activity activity, ShareEntity entity, int type) {
            super(activity);
            shareEntity = entity;
            shareEntity.setShareType(type);
        }

        @Override
        public ShareEntity call() {
            // Icon bytes are fetched only for a non-null, non-empty URL. Otherwise bitmapArray
            // stays as it was, and onWeibo uses the launcher icon when it is null.
            String url = shareEntity.getShareIconUrl();  //得到图片的url
            //获得远程图片的二进制数据
            if (url != null && !url.equals(""))
                shareEntity.bitmapArray = ShareImageLoader.getRemoteImage(mActivity, url);
            return shareEntity;
        }

        @Override
        protected void onSuccess(ShareEntity data) throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(data);

            // Timeline code 0 goes to WeChat scene 1 and friend code 1 goes to scene 0, matching
            // the scene note on onWX.
            int type = data.getShareType();
            if (type == 0) {
                onWX(1, data);
            } else if (type == 1) {
                onWX(0, data);
            } else if (type == 2) {
                onWeibo(data);
            } else if (type == 3) {
                onQQZone(data);
            }
        }
    }
}
