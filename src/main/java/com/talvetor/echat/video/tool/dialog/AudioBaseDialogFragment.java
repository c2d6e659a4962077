package com.talvetor.echat.video.tool.dialog;

public class AudioBaseDialogFragment {
}
