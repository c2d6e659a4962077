package com.talvetor.talriro.search;

import java.io.Serializable;

public class SearchResultEntity$Consult implements Serializable {

    public String id;
    public String doctorId;
    public String hospitalId;
    public int consultType;
    public String answer;
    public String before;
    public String doctorName;
    public String doctorPhoto;
    public String doctorPros;
    public String hospitalLevel;
    public String imageUrl;
}
