/*
 * One consult in the merged search result. It holds the doctor, hospital, image and answer, with
 * consultType as an int.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;

public class SearchResultEntity$Consult implements Serializable {

    public String id;
    public int consultType;
    public String doctorId;
    public String doctorName;
    public String doctorPhoto;
    public String doctorPros;
    public String hospitalId;
    public String hospitalLevel;
    public String imageUrl;
    public String answer;
}
