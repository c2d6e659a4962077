package com.talvetor.talriro.common.view;

/**
 * Empty holder type for a single decoded frame.
 */
class GIFOpenHelper$GifFrame {
}
