package com.talvetor.echat.video.verticalscreen.whiteboard;

public class Panel {
}
