/*
 * Stand-in for the Weibo SDK's picture of a post (com.sina.weibo.sdk.api.ImageObject): the
 * bitmap as JPEG bytes. No registry serves the Weibo SDK.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject {
    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        imageData = out.toByteArray();
    }
}
