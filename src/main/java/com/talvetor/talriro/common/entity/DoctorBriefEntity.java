/*
 * Serializable summary of one doctor, filled by fromJson from a JSON object. Scalar fields are
 * copied with defaults for missing keys, the consultList array becomes a list of
 * DoctorBriefEntity$PriceEntity, and the same instance is returned for chaining. equals and
 * hashCode both depend only on the doctor, department and hospital ids. So the same doctor listed
 * under different departments or hospitals gives distinct keys in sets and maps. Several fields
 * have setters but no getters.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorBriefEntity implements Serializable {
    private static final long serialVersionUID = -3192073106575221681L;

    private String doctorId;
    private String doctorName;
    private String doctorTechnicalTitle;
    private String doctorAcademicTitle;
    private String doctorPhoto;
    private String feature;
    private String hospitalId;
    private String hospitalName;
    private String departmentId;
    private String departmentName;
    private String patientCount;
    /**
     * Both flags default to false and are set by fromJson from integer 0/1 values.
     */
    private boolean order = false;
    private boolean follow = false;

    //付费信息
    private List<DoctorBriefEntity$PriceEntity> consultList;

    /**
     * 医源状态码
     */
    private int haoyuanDetailStatus;
    /**
     * 医源状态的扩展状态码
     */
    private int extraState;

    /**
     * 医源状态的扩展状态描述
     */
    private String extraStateDesc;


    /**
     * These boxed counts stay null until fromJson runs, which fills each one with 0 when its key
     * is missing.
     */
    private Integer orderCount;

    private Integer consultOrderCount;

    private Integer totalOrderCount;

    private String score;


    /**
     * 团队名称
     */
    private String teamName;

    /**
     * 距离活动结束名额
     */
    private int volunteerRemainCount;

    /**
     * 百分比阈值
     */
    private int volunteerThreshold;

    /**
     * 志愿者活动名称
     */
    private String activityName;

    private int consult;//签约服务用户数
    private int contract;//续约服务用户数
    private String doctorLevel;

    public void setDoctorLevel(String doctorLevel) {
        this.doctorLevel = doctorLevel;
    }

    public boolean isOrder() {
        return order;
    }

    public void setOrder(boolean order) {
        this.order = order;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public int getConsult() {
        return consult;
    }

    public void setConsult(int consult) {
        this.consult = consult;
    }

    public int getContract() {
        return contract;
    }

    public void setContract(int contract) {
        this.contract = contract;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorTechnicalTitle() {
        return doctorTechnicalTitle;
    }

    public void setDoctorTechnicalTitle(String doctorTechnicalTitle) {
        this.doctorTechnicalTitle = doctorTechnicalTitle;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setDoctorAcademicTitle(String doctorAcademicTitle) {
        this.doctorAcademicTitle = doctorAcademicTitle;
    }

    public String getDoctorPhoto() {
        return doctorPhoto;
    }

    public void setDoctorPhoto(String doctorPhoto) {
        this.doctorPhoto = doctorPhoto;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setPatientCount(String patientCount) {
        this.patientCount = patientCount;
    }

    public void setHaoyuanDetailStatus(int haoyuanDetailStatus) {
        this.haoyuanDetailStatus = haoyuanDetailStatus;
    }

    public void setOrderCount(Integer orderCount) {
        this.orderCount = orderCount;
    }

    public Integer getConsultOrderCount() {
        return consultOrderCount;
    }

    public void setConsultOrderCount(Integer consultOrderCount) {
        this.consultOrderCount = consultOrderCount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public Integer getTotalOrderCount() {
        return totalOrderCount;
    }

    public void setTotalOrderCount(Integer totalOrderCount) {
        this.totalOrderCount = totalOrderCount;
    }

    public int getVolunteerRemainCount() {
        return volunteerRemainCount;
    }

    public void setVolunteerRemainCount(int volunteerRemainCount) {
        this.volunteerRemainCount = volunteerRemainCount;
    }

    public int getVolunteerThreshold() {
        return volunteerThreshold;
    }

    public void setVolunteerThreshold(int volunteerThreshold) {
        this.volunteerThreshold = volunteerThreshold;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public List<DoctorBriefEntity$PriceEntity> getConsultList() {
        return this.consultList;
    }

    public void setConsultList(List<DoctorBriefEntity$PriceEntity> consultList) {
        this.consultList = consultList;
    }

    /**
     * Private, so only fromJson sets the extra state fields.
     */
    private void setExtraState(int extraState) {
        this.extraState = extraState;
    }

    private void setExtraStateDesc(String extraStateDesc) {
        this.extraStateDesc = extraStateDesc;
    }

    /**
     * doctorId is read with getString, so a missing doctorId throws JSONException before any field
     * is set; every other key is optional. Missing keys fall back to these defaults:
     * haoyuanDetailStatus 5, volunteerThreshold 3, score "0.0", counts 0 and most strings "".
     */
    public DoctorBriefEntity fromJson(JSONObject jsonObject) throws JSONException {
        setDoctorId(jsonObject.getString("doctorId"));
        setDoctorName(jsonObject.optString("doctorName"));
        setDoctorTechnicalTitle(jsonObject.optString("doctorTechnicalTitle"));
        setDoctorAcademicTitle(jsonObject.optString("doctorAcademicTitle"));
        setFeature(jsonObject.optString("feature"));
        setDoctorPhoto(jsonObject.optString("doctorPhoto"));
        setDepartmentId(jsonObject.optString("departmentId"));
        setDepartmentName(jsonObject.optString("departmentName"));
        setHospitalId(jsonObject.optString("hospitalId"));
        setHospitalName(jsonObject.optString("hospitalName"));
        setPatientCount(jsonObject.optString("patientCount"));
        setHaoyuanDetailStatus(jsonObject.optInt("haoyuanDetailStatus", 5));
        setOrderCount(jsonObject.optInt("orderCount", 0));
        setConsultOrderCount(jsonObject.optInt("consultOrderCount", 0));
        setTotalOrderCount(jsonObject.optInt("totalOrderCount", 0));
        setScore(jsonObject.optString("score", "0.0"));
        setTeamName(jsonObject.optString("teamName", ""));
        setVolunteerRemainCount(jsonObject.optInt("volunteerRemainCount", 0));
        setVolunteerThreshold(jsonObject.optInt("volunteerThreshold", 3));
        setActivityName(jsonObject.optString("activityName", ""));
        setContract(jsonObject.optInt("consult", 0));
        setConsult(jsonObject.optInt("contract", 0));
        // A flag is true only when its value is exactly 1; any other number, or a missing key,
        // gives false.
        setOrder(jsonObject.optInt("isOrder", 0) == 1);
        setFollow(jsonObject.optInt("isFollow", 0) == 1);
        setExtraState(jsonObject.optInt("extraState"));
        setExtraStateDesc(jsonObject.optString("extraStateDesc"));
        setDiseaseVoteCount(jsonObject.optInt("diseaseVoteCount", 0));
        setDiseaseName(jsonObject.optString("diseaseName", ""));

        // An absent or empty consultList array produces an empty list, never null, so
        // getConsultList can be iterated after fromJson. getJSONObject throws if any element is
        // not an object.
        List<DoctorBriefEntity$PriceEntity> list = new ArrayList<DoctorBriefEntity$PriceEntity>();
        JSONArray priceArray = jsonObject.optJSONArray("consultList");
        if (priceArray != null && priceArray.length() > 0) {
            for (int i = 0; i < priceArray.length(); i++) {
                JSONObject pe = priceArray.getJSONObject(i);
                list.add(new DoctorBriefEntity$PriceEntity().fromJson(pe));
            }
        }
        setConsultList(list);

        return this;
    }

    /**
     * check two object by doctor id, department id and hospital id; these params must be same
     *
     * @param object a object to check
     * @return boolean -- result
     */
    @Override
    public boolean equals(final Object object) {
        // Object.equals handles the identity case first. Otherwise the other object must be a
        // DoctorBriefEntity whose three ids all match these. The other entity's ids are
        // dereferenced, so they must be non-null. fromJson guarantees this, because doctorId is
        // required and the other two become at least "".
        boolean result;
        result = super.equals(object);
        if (!result) {
            if (object instanceof DoctorBriefEntity) {
                DoctorBriefEntity entity = (DoctorBriefEntity) object;

                if (entity.getDoctorId().equals(this.getDoctorId())
                        && entity.getDepartmentId().equals(this.getDepartmentId())
                        && entity.getHospitalId().equals(this.getHospitalId())) {
                    result = true;
                } else {
                    result = false;
                }
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        // Hashes the same three ids that equals compares, so equal entities get the same hash.
        // Arrays.hashCode also accepts null ids.
        return Arrays.hashCode(new Object[]{doctorId, departmentId, hospitalId});
    }

    //疾病人气相关
    private int diseaseVoteCount = 0;//疾病得票数
    /**
     * These disease fields start as 0 and "". fromJson overwrites them using the same fallbacks.
     */
    private String diseaseName = "";//疾病名称

    public int getDiseaseVoteCount() {
        return diseaseVoteCount;
    }

    public void setDiseaseVoteCount(int diseaseVoteCount) {
        this.diseaseVoteCount = diseaseVoteCount;
    }

    public String getDiseaseName() {
        return diseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        this.diseaseName = diseaseName;
    }
}
