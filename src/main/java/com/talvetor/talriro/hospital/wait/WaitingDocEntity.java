/*
 * Serializable holder for one doctor's waiting queue entry: name, state, current and own sequence,
 * number waiting, waiting room address and predicted time. All of these are strings with plain
 * accessors.
 */
package com.talvetor.talriro.hospital.wait;

import java.io.Serializable;

public class WaitingDocEntity implements Serializable {

    private String name;
    private String state;
    /**
     * Sequence values and counts are strings, so any comparison or arithmetic on them needs
     * parsing by the caller; nothing here checks that they are numeric.
     */
    private String currentSeq;
    private String mySeq;
    private String waitingNum;
    private String waitingRoomAddr;
    /**
     * Stored as given text, with no time parsing or format enforced.
     */
    private String predictTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCurrentSeq() {
        return currentSeq;
    }

    public void setCurrentSeq(String currentSeq) {
        this.currentSeq = currentSeq;
    }

    public String getMySeq() {
        return mySeq;
    }

    public void setMySeq(String mySeq) {
        this.mySeq = mySeq;
    }

    public String getWaitingNum() {
        return waitingNum;
    }

    public void setWaitingNum(String waitingNum) {
        this.waitingNum = waitingNum;
    }

    public String getWaitingRoomAddr() {
        return waitingRoomAddr;
    }

    public void setWaitingRoomAddr(String waitingRoomAddr) {
        this.waitingRoomAddr = waitingRoomAddr;
    }

    public String getPredictTime() {
        return predictTime;
    }

    public void setPredictTime(String predictTime) {
        this.predictTime = predictTime;
    }

}
