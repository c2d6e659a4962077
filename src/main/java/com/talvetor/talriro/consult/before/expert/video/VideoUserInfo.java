/*
 * Serializable pair of a String user id and an int user type, stored as given with no checks; an
 * unset user type reads as 0.
 */
package com.talvetor.talriro.consult.before.expert.video;

import java.io.Serializable;

public class VideoUserInfo implements Serializable {

    private String userId;
    private int userType;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

}
