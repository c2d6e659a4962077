/*
 * Builds one entry of a doctor's feed from a JSON object. fromJson reads every known key with an
 * opt call that has a default, so a missing key leaves an empty string or 0 instead of throwing.
 * Only the photo has a getter in this class.
 */
package com.talvetor.talriro.doctor.trends;

import org.json.JSONObject;

public class DoctorTrends {
    private String expertId;
    private String doctorName;
    private String doctorPhoto;
    private String title;
    private String content;
    /**
     * publishId is a boxed Long, yet fromJson always stores a value in it, which is 0 when the key
     * is absent.
     */
    private Long   publishId;
    private String publishDate;
    private int contentType;
    private String contentTypeId;

    public void setExpertId(String expertId) {
        this.expertId = expertId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorPhoto() {
        return doctorPhoto;
    }

    public void setDoctorPhoto(String doctorPhoto) {
        this.doctorPhoto = doctorPhoto;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPublishId(Long publishId) {
        this.publishId = publishId;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setContentTypeId(String contentTypeId) {
        this.contentTypeId = contentTypeId;
    }

    public static DoctorTrends fromJson(JSONObject json) {
        DoctorTrends trend = new DoctorTrends();
        // optString returns the given fallback for a missing key, so an absent expertId becomes an
        // empty string rather than null.
        String id=json.optString("expertId", "");
        trend.setExpertId(id);
        trend.setDoctorName(json.optString("doctorName", ""));
        trend.setDoctorPhoto(json.optString("doctorPhoto", ""));
        trend.setTitle(json.optString("title", ""));
        trend.setContent(json.optString("content", ""));
        // optLong and optInt also accept numeric strings: "42" gives 42. A value that cannot be
        // read as a number falls back to 0.
        trend.setPublishId(json.optLong("publishId", 0));
        trend.setPublishDate(json.optString("publishDate", ""));
        trend.setContentType(json.optInt("contentType", 0));
        trend.setContentTypeId(json.optString("contentTypeId",""));
        return trend;
    }
}
