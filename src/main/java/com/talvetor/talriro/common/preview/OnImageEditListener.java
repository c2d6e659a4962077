/*
 * Both callbacks pass only an int index and no image, so the listener resolves the image from the
 * list it holds.
 */
package com.talvetor.talriro.common.preview;

/**
 * What the preview pager tells its screen: the page now shown, and the index shown after an image
 * was removed.
 */
public interface OnImageEditListener {
    void onRemove(int index);

    void onPageSelected(int index);
}
