/*
 * Serializable holder of a friend's name, age, Gender enum and photo URL, filled through setters
 * and read through getters.
 */
package com.talvetor.talriro.consult.after.followupvisit;

import com.talvetor.talriro.common.enums.Gender;

import java.io.Serializable;

/**
 * A patient friend shown in the consult friends list.
 */
public class ConsultFriendEntity implements Serializable {
    private String name;
    /**
     * A plain int, so an unset age reads as 0.
     */
    private int age;
    /**
     * Null until set, so a friend with no gender returns null here.
     */
    private Gender gender;
    private String photoUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
