package com.talvetor.talriro.common.view;

import android.graphics.drawable.AnimationDrawable;

/**
 * A representation of a GIF Image
 *
 */
public class GIFDrawable extends AnimationDrawable {

}
