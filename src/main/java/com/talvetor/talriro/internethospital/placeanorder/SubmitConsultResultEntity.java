/*
 * Serializable submit result with public fields: consultId and payInfo strings beside the int
 * codes type, needPay and message.
 */
package com.talvetor.talriro.internethospital.placeanorder;

import java.io.Serializable;

public class SubmitConsultResultEntity implements Serializable {

    public int type;
    public String consultId;
    public String payInfo;
    public int needPay;
    public int message;

}
