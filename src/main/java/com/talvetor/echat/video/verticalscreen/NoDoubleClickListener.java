package com.talvetor.echat.video.verticalscreen;

public interface NoDoubleClickListener {
}
