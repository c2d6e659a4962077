package com.talvetor.talriro.hospital.wait;

import java.io.Serializable;

public class WaitingDocEntity implements Serializable {

    private String name;
    private int state;
    private int currentSeq;
    private int mySeq;
    private int waitingNum;
    private String waitingRoomAddr;
    private String predictTime;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getCurrentSeq() {
        return currentSeq;
    }

    public void setCurrentSeq(int currentSeq) {
        this.currentSeq = currentSeq;
    }

    public int getMySeq() {
        return mySeq;
    }

    public void setMySeq(int mySeq) {
        this.mySeq = mySeq;
    }

    public int getWaitingNum() {
        return waitingNum;
    }

    public void setWaitingNum(int waitingNum) {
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
