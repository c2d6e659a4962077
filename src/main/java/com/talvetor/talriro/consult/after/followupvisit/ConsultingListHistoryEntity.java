/*
 * Serializable page of follow-up chat history with public fields: the messages, the patient's
 * name, age and sex code, both avatars, the doctor's name and the page count.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import com.talvetor.talriro.dao.ConsultHistoryMessage;

import java.io.Serializable;
import java.util.List;

public class ConsultingListHistoryEntity implements Serializable {

    public List<ConsultHistoryMessage> messages;
    public String patientName;
    public int patientAge;
    public int patientSex;
    public String doctorAvatar;
    public String patientAvatar;
    public String doctorName;
    public int pageCount;

}
