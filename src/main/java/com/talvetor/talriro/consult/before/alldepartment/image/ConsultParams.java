/*
 * Carries the fields of a consult request between screens; being Serializable, the whole object
 * can travel in an Intent extra or Bundle. Three fields are public and read directly, and the rest
 * go through plain getters and setters with no checks, so any of them may be null or zero until
 * set.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or renaming a member makes copies serialized before the change unreadable.
 */
public class ConsultParams implements Serializable {

    public String consultSource;
    public String healthCardId;
    public String staticHost;
    /**
     * age and sex sit beside patientAge and patientSex; each pair is set and read on its own, and
     * nothing here keeps them in step.
     */
    private int age;
    private int sex;
    /**
     * images and photos are single strings, unlike the list in ConsultImagesEntity; whatever
     * format is inside them is set by the code that fills them.
     */
    private String images;
    private String description;
    private String patientId;
    private String patientName;
    private String areaName;
    private String expertId;
    private int patientAge;
    private int patientSex;
    private String photos;
    private String content;
    private String diseaseName;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getExpertId() {
        return expertId;
    }

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public int getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(int patientAge) {
        this.patientAge = patientAge;
    }

    public int getPatientSex() {
        return patientSex;
    }

    public void setPatientSex(int patientSex) {
        this.patientSex = patientSex;
    }

    public String getPhotos() {
        return photos;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }

}
