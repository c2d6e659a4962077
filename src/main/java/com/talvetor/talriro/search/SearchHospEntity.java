/*
 * Serializable holder for one hospital in search results. It carries text details, a level and a
 * distance, lists of tags, features and services, a list of departments, and an expanded flag for
 * the display. It only keeps what its setters are given. Intro, openTime, level and departments
 * have no getters in this class.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchHospEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable while the fields stay
     * compatible.
     */
    private static final long serialVersionUID = -5179960282238919326L;
    private String hospitalName;
    private String address;
    private String phone;
    private String website;
    private String intro;
    private String openTime;
    private String notice;
    private String description;
    private int level;
    private int distance;
    private List<String> tags;
    private List<String> features;
    private List<String> services;
    /**
     * The expanded flag is display state rather than hospital data. It starts collapsed and,
     * because it is not transient, it is serialized along with the rest.
     */
    private boolean expanded = false;
    /**
     * departments starts as an empty list, while tags, features and services stay null until they
     * are set.
     */
    private List<SearchDoctDeptResEntity> departments = new ArrayList<SearchDoctDeptResEntity>();

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * The getters return the stored lists themselves, so changes made by callers show up in this
     * entity.
     */
    public List<String> getTags() {
        return tags;
    }

    /**
     * The setters keep the caller's list reference rather than a copy.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getFeatures() {
        return features;
    }

    public void setFeatures(List<String> features) {
        this.features = features;
    }

    public List<String> getServices() {
        return services;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String desc) {
        description = desc;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

}
