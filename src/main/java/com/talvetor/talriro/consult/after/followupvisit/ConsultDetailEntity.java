/*
 * Serializable consult detail holding two raw message lists, a raw reply list that can grow page
 * by page, the page count, and the doctor's name and head image.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConsultDetailEntity implements Serializable {

    /**
     * Raw list types: the element type is not checked, so callers cast what they read.
     */
    private ArrayList messages;
    private ArrayList messageList;
    private List replies;
    private int pageCount;
    private String headImageUrl;
    private String doctorName;

    public ArrayList getMessages() {
        return messages;
    }

    public void setMessages(ArrayList messages) {
        this.messages = messages;
    }

    public ArrayList getMessageList() {
        return messageList;
    }

    public void setMessageList(ArrayList messageList) {
        this.messageList = messageList;
    }

    public List getReplies() {
        return replies;
    }

    public void setReplies(List replies) {
        this.replies = replies;
    }

    /**
     * Appends a further page of replies and creates the list on first use, so a detail without
     * replies can still grow; entries keep their order and duplicates stay.
     */
    public void addReplies(List replies) {
        if (this.replies == null) {
            this.replies = new ArrayList();
        }
        this.replies.addAll(replies);
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

}
