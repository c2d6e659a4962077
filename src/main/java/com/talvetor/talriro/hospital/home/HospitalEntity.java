/*
 * Serializable data holder for one hospital's details, with plain getters and setters that store
 * and return values as given. The server stub returns it from its detail request. HospitalBrief
 * passes it through Intent extras and saved state and reads name, level, intro, photo URL, patient
 * count and the two scores from it.
 */
package com.talvetor.talriro.hospital.home;

import java.io.Serializable;
import java.util.List;

public class HospitalEntity implements Serializable {
	/**
	 * Fixed so that instances written to an Intent or a saved Bundle can still be deserialized
	 * after compatible class changes.
	 */
	private static final long serialVersionUID = -453518509087369444L;
    private String name;
    private String alias;
    private String code;
    private String district;
    private String level;
    private String rank;
    private String category;
    private String subtitle;
    private String intro;
    private int commentCount;
    private String phone;
    private String email;
    private String website;
    private String photoUrl;
    private String region; // 所属区域
    /**
     * Kept as text. HospitalBrief parses it and shows the raw text when it is not an int.
     */
    private String patientNum;
    private long updateTime;

    /**
     * HospitalBrief reads this as a percentage and divides it by 100 for its chart bar. No range
     * is enforced here.
     */
    private int effectScore;
    private int attitudeScore;
    /**
     * The list getters return the stored list itself, so changes a caller makes to it show up in
     * this entity.
     */
    private List<String> photoList;
    private List<String> serviceList;
    private List<String> commentList;
    private String summary;
    
    private boolean edited = false;

    public List<String> getPhotoList() {
		return photoList;
	}

	/**
	 * Stores the caller's reference; a null argument makes getPhotoList return null.
	 */
	public void setPhotoList(List<String> photoList) {
		this.photoList = photoList;
	}

	public List<String> getServiceList() {
		return serviceList;
	}

	public void setServiceList(List<String> serviceList) {
		this.serviceList = serviceList;
	}

	public List<String> getCommentList() {
		return commentList;
	}

	public void setCommentList(List<String> commentList) {
		this.commentList = commentList;
	}
    
	
	
	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * May be null if never set. HospitalBrief passes it straight to toHalfWidth.
     */
    public String getIntro() {
        return intro;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }


    public void setEmail(String email) {
        this.email = email;
    }

    public int getEffectScore() {
        return effectScore;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }


    public int getAttitudeScore() {
        return attitudeScore;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Returns the raw value. HospitalBrief treats null and empty the same, as zero.
     */
    public String getPatientNum() {
        return patientNum;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setPatientNum(String patientNum) {
        this.patientNum = patientNum;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setEffectScore(int effectScore) {
        this.effectScore = effectScore;
    }

    public void setAttitudeScore(int attitudeScore) {
        this.attitudeScore = attitudeScore;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

}
