package com.talvetor.echat.video.tool.view;

public class WaveView {
}
