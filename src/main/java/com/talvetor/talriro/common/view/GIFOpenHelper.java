package com.talvetor.talriro.common.view;

/**
 * Holds GIF decoder state: block buffer, frame count and graphic control extension fields.
 */
public class GIFOpenHelper {
 
    protected int status = 1;

    protected int frameCount = 0;             // frames read from current file
    /**
     * A GIF data sub-block is at most 255 bytes, so 256 bytes is always enough.
     */
    protected byte[] block = new byte[256];  // current data block
    protected int blockSize = 0;       // block size

    // last graphic control extension info
    protected int disposalMethod = 0;
    // 1=Do not dispose
    // 2=Restore to background color
    // 3=Restore to previous
    protected int lastDisposalMethod = 0;
    protected boolean hasTransparency = false;
    protected int frameDelay = 0;       // delay in milliseconds
}
