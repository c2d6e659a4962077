package com.talvetor.echat.video.verticalscreen;

public class FloatWindowService$MyBinder {
}
