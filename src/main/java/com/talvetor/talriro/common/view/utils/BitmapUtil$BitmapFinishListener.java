/*
 * Callback interface that BitmapUtil holds and hands the result path to.
 */
package com.talvetor.talriro.common.view.utils;

/**
 * Gets the path of the processed copy of an image.
 */
public interface BitmapUtil$BitmapFinishListener {
    void onBitmapFinish(String imagePath);
}
