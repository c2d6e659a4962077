/*
 * Plain serializable record of a consult's images and patient details; its fields are public,
 * unchecked and null or zero until filled.
 */
package com.talvetor.talriro.consult.before.expert.image;

import java.io.Serializable;
import java.util.List;

public class ConsultImagesEntity implements Serializable {

    public List<String> images;
    public String description;
    public String consultSource;
    /**
     * patientId is a long here, while ConsultParams keeps it as a String.
     */
    public long patientId;
    public String patientName;
    public int patientAge;
    public int patientSex;
    public String content;
    public String healthCardId;
    public String diseaseName;

}
