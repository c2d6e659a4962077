/*
 * Serializable holder for an expert group's details. Its list fields start as empty ArrayLists, so
 * a freshly built object returns empty lists rather than null. The setters store whatever
 * reference they get, including null.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExpertGroupEntity implements Serializable {
	/**
	 * A fixed serialization version keeps stored entities readable after compatible field changes.
	 */
	private static final long serialVersionUID = -8096807990317012647L;
	private String name;
    private String code;
    private long groupId;
    private String intro;
    private int count;
    private String summary;
    /**
     * When this list is non-empty, each DiseaseSkill must be Serializable or serializing the
     * entity throws NotSerializableException.
     */
    private List<DiseaseSkill> diseaseSkills = new ArrayList<DiseaseSkill>();
    private String note;
    private List<String> tags = new ArrayList<String>() ;


    public String getName() {

        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this entity.
     */
    public List<DiseaseSkill> getDiseaseSkills() {
        return diseaseSkills;
    }

    /**
     * Stores the reference without copying, so later changes to the caller's list show here.
     */
    public void setDiseaseSkills(List<DiseaseSkill> diseaseSkills) {
        this.diseaseSkills = diseaseSkills;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    /**
     * Returns the live list, so adding to it changes this entity's tags.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
