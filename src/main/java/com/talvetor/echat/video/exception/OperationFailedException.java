/*
 * Checked exception that carries an integer code and flag besides its message; the message-only
 * constructor leaves them at 0 and 1.
 */
package com.talvetor.echat.video.exception;

public class OperationFailedException extends Exception {

	private static final long serialVersionUID = -715483855548747866L;

	private int mCode = 0;
    
    private int mFlag = 1;

    public OperationFailedException(String detailMessage) {
        super(detailMessage);
    }
    
    public OperationFailedException(String msg, int code, int flag){
        // Delegates to the message constructor, then overwrites both defaults.
        this(msg);
        this.mCode = code;
        this.mFlag = flag;
    }
    
    public int getCode(){
        return mCode;
    }
    
    public int getFlag(){
        return mFlag;
    }
    
}
