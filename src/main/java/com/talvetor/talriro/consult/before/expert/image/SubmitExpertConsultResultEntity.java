/*
 * Plain serializable result of submitting an expert consult; its public fields are read directly
 * with no checks.
 */
package com.talvetor.talriro.consult.before.expert.image;

import java.io.Serializable;

public class SubmitExpertConsultResultEntity implements Serializable {

    public String consultId;
    public int payStatus;
    public String orderId;
    public int message;
    public int status;

}
