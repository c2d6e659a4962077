package com.talvetor.echat.video.verticalscreen;

public interface NoDoubleDialogClickListener {
}
