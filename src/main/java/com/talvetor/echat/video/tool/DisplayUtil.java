package com.talvetor.echat.video.tool;

public class DisplayUtil {
}
