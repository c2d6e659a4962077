/*
 * Serializable holder for one disease entry, made up of an id, a name and a count, which are
 * filled only through setters because the class declares no getters.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class CommentListEntity$CommentDisease implements Serializable
{

    /**
     * A fixed serialVersionUID keeps serialized forms readable as long as field changes stay
     * compatible.
     */
    private static final long serialVersionUID = 1936076729355149138L;

    private String diseaseId;

    private String diseaseName;

    private int count;

    public void setDiseaseName(String diseaseName)
    {
        this.diseaseName = diseaseName;
    }

    public void setDiseaseId(String diseaseId)
    {
        this.diseaseId = diseaseId;
    }

    public void setCount(int count)
    {
        this.count = count;
    }
}
