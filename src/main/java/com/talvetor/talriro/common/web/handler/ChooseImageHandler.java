/*
 * Lets the page pick an image. The maximum width, height and size from the request JSON go to
 * WebFileChooserActivity, which is started through StartActivityForResult with this object as
 * listener. When the chooser returns OK with data, a background task loads the bitmap from the
 * returned URI and re-encodes it as JPEG or PNG according to the "imageType" extra. The bytes are
 * then Base64-encoded and posted back to the page as a JSON data URI on the UI thread. The
 * callback field is overwritten by each request, so only the latest page callback gets a result.
 */
package com.talvetor.talriro.common.web.handler;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.utils.StartActivityForResult;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.web.WebFileChooserActivity;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.CallBackFunction;
import com.talvetor.talriro.common.web.localhtml5.jsbridge.ReturnInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ChooseImageHandler implements StartActivityForResult.Listener, NativeHandler {

    WebShareActivity activity;
    /**
     * Set in handler and read later from the upload task on the UI thread; null until the first
     * request arrives.
     */
    CallBackFunction callback;

    public ChooseImageHandler(WebShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public String name() {
        return "chooseImage";
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        ReturnInfo.ImageStrictInfo info = ReturnInfo.ImageStrictInfo
                .parseJson(data);
        Intent i = WebFileChooserActivity.getIntent(activity, Integer
                .valueOf(info.maxWidth), Integer.valueOf(info.maxHeight), Integer
                                .valueOf(info.maxSize));
        // Stored before the chooser starts so it is already in place when onActivityResult
        // launches the upload.
        this.callback = function;
        StartActivityForResult.start(activity, i, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or missing result data ends here with no reply to the page.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        new UploadImageAsyncTask(activity, data).execute();
    }

    class UploadImageAsyncTask extends ProgressRoboAsyncTask<String> {

        private Intent data;

        public UploadImageAsyncTask(Activity activity, Intent data) {
            super(activity, true, false);
            this.data = data;
        }

        @Override
        public String call() throws IOException {
            Uri uri = data.getData();
            String type = data.getStringExtra("imageType");
            ByteArrayOutputStream baos = null;
            try {
                Bitmap bm = MediaStore.Images.Media.getBitmap(
                        activity.getContentResolver(), uri);
                baos = new ByteArrayOutputStream();
                // Only "jpg" and "png" are accepted; TextUtils.equals tolerates a null type, which
                // falls to the format-error branch.
                if (TextUtils.equals(type, "jpg")) {
                    // Quality 100 keeps JPEG at its highest setting; the PNG branch ignores
                    // quality because PNG is lossless.
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                } else if (TextUtils.equals(type, "png")) {
                    bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                } else {
                    ToastUtils.show(activity, "您选择的文件格式错误");
                    bm.recycle();
                    return null;
                }
                // The bitmap is recycled as soon as its encoded bytes are in the stream, freeing
                // pixel memory before the larger Base64 copy is built.
                bm.recycle();
                byte[] bytes = baos.toByteArray();
                try {
                    baos.flush();
                    baos.close();
                    // Nulling the stream tells the finally block it was already closed.
                    baos = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // NO_WRAP yields a single line with no newlines, so it can sit inside a JSON
                // string; every 3 input bytes become 4 characters.
                bytes = Base64.encode(bytes, Base64.NO_WRAP);
                // Produces {"image":"data:image/jpg;base64,…"} or the png form, using the type
                // string exactly as received.
                final String s = "{\"image\":\"data:image/" + type + ";base64,"
                        + new String(bytes) + "\"}";
                // call runs on a worker thread, so the page callback is posted to the UI thread.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCallBack(s);
                        }
                    }
                });
            } catch (OutOfMemoryError e) {
                ToastUtils.show(activity, "上传图片失败");
            } finally {
                if (baos != null) {
                    try {
                        baos.flush();
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The task result is always null; the page receives data only through the callback
            // above.
            return null;
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
            ToastUtils.show(activity, "上传图片失败");
        }

    }
}
