package com.talvetor.talriro.common.preview;

/**
 * Told by the preview pager which picture is shown, and which is shown after one was removed.
 */
public interface OnImageEditListener {

    void onRemove(int index);

    void onPageSelected(int index);
}
