/*
 * Single-purpose picker step. onCreate launches a system chooser for any openable image, and
 * onActivityResult copies the picked uri into a fresh result Intent with a type string, then
 * finishes. getIntent builds the launching Intent with maxWidth, maxHeight and maxSize extras.
 */
package com.talvetor.talriro.common.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Lets the user pick one image for a page and returns its uri with the image type ("jpg" or
 * "png") under "imageType".
 */
public class WebFileChooserActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    public static Intent getIntent(Context context, int maxWidth, int maxHeight, int maxSize) {
        Intent intent = new Intent(context, WebFileChooserActivity.class);
        intent.putExtra("maxWidth", maxWidth);
        intent.putExtra("maxHeight", maxHeight);
        intent.putExtra("maxSize", maxSize);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // savedInstanceState is non-null only when the activity is recreated, for example after
        // rotation. The chooser launched earlier is still pending then, so launching again would
        // open a second one.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.setType("image/*");
            startActivityForResult(Intent.createChooser(pick, "Image Chooser"), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, missing data or missing uri all give RESULT_CANCELED. finish always follows,
        // so this activity never stays on screen.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            Intent result = new Intent();
            result.setData(uri);
            result.putExtra("imageType", imageType(uri));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private String imageType(Uri uri) {
        String mime = getContentResolver().getType(uri);
        // The resolver's MIME type, such as image/png, is preferred. Without one the uri path is
        // used, and String.valueOf turns a null path into the text null, which matches neither
        // suffix.
        String name = mime != null ? mime : String.valueOf(uri.getPath());
        name = name.toLowerCase();
        // endsWith covers both a MIME type like image/jpeg and a file name like photo.jpg.
        if (name.endsWith("png")) {
            return "png";
        }
        if (name.endsWith("jpeg") || name.endsWith("jpg")) {
            return "jpg";
        }
        // Any other type, for example image/gif, gives an empty string.
        return "";
    }
}
