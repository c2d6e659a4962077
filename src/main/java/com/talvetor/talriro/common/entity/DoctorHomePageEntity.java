/*
 * Holds a doctor's home-page profile and fills it from one JSON object through parseFromJson. That
 * method reads scalar fields with fallback defaults and collects the team and hospital lists. It
 * then copies the first hospital and that hospital's first department into the flat hospitalId,
 * hospitalName, deptId and deptName fields. Comments, articles, notifications and the comment
 * filters are only ever assigned through setters. isOrderOpen and isRecipeOpen turn the raw
 * open-flag strings into booleans, so their answers depend on whether parsing has run.
 */
package com.talvetor.talriro.common.entity;

import com.talvetor.talriro.common.web.share.ShareEntity;
import com.talvetor.talriro.doctor.home.DoctorArticleEntity;
import com.talvetor.talriro.doctor.home.DoctorNotificationEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorHomePageEntity implements Serializable
{
    /**
     * Fixed version id, so serialized instances can still be read back after recompiling as long
     * as field changes stay compatible.
     */
    private static final long serialVersionUID = -3984001976475799444L;
    private String remark;
    private String doctorId;
    private String doctorName;
    private String doctorTechnicalTitle;
    private String doctorAcademicTitle;
    private String doctorPhoto;
    private String feature;
    private String introduction;
    private int followDoctor;
    private int orderCount;
    private int consultCount;
    /**
     * Collections start as empty lists, so callers can iterate them before any parse or setter
     * without a null check. The setters below replace the list object instead of copying into it.
     */
    private List<Comment> comments = new ArrayList<Comment>();
    private ArrayList<CommentListEntity$CommentType> commentTypes = new ArrayList<CommentListEntity$CommentType>();
    private ArrayList<CommentListEntity$CommentDisease> commentDiseases = new ArrayList<CommentListEntity$CommentDisease>();
    /**
     * Has no setter; parseFromJson appends to it, so parsing a second JSON object into the same
     * instance keeps the earlier groups too.
     */
    private List<ExpertGroup> expertGroups = new ArrayList<ExpertGroup>();
    /**
     * Raw open flags kept as strings. parseFromJson defaults each to "0" when its key is absent,
     * and the isXxxOpen methods read only the part before the first '|'.
     */
    private String openConsult;
    private String openOrder;
    private String openRecipe;
    private List<DoctorHomePageEntity$DoctorHospital> hospitals = new ArrayList<DoctorHomePageEntity$DoctorHospital>();
    private String commentScore;
    private int appUserFlag;
    private String doctorUserId;
    private ShareEntity share = new ShareEntity();
    private int doctorRank;
    private int sortOrder = 0;

    private int volunteerRemainCount;

    /**
     * Flat copies of the first hospital and its first department, filled at the end of
     * parseFromJson. They keep their previous values, null on a fresh instance, when the list is
     * empty.
     */
    private String hospitalId;
    private String hospitalName;
    private String deptId;
    private String deptName;

    private int doctorHaoYuan;

    /**
     * Stays null until parseTypeIds receives a hospitalTypeList array, so a response without that
     * key leaves it null rather than empty.
     */
    private List<Integer> typeIds;


    private int doctorHaoYuanType;

    /**
     * Final and created once, so the reference can never be swapped out; only its contents can
     * change.
     */
    private final List<ExpertLabel> expertLabels = new ArrayList<ExpertLabel>();

    private List<DoctPracticePointEntity> practicePoints = new ArrayList<DoctPracticePointEntity>();

    private List<DoctorArticleEntity> articles = new ArrayList<DoctorArticleEntity>();

    private List<DoctorNotificationEntity> notifications = new ArrayList<DoctorNotificationEntity>();

    public void setArticles(List<DoctorArticleEntity> articles)
    {
        this.articles = articles;
    }

    public void setNotifications(List<DoctorNotificationEntity> notifications)
    {
        this.notifications = notifications;
    }

    /**
     * Fills this instance in place and returns it, so the call can be chained after construction.
     * Missing or wrongly typed scalar keys fall back to the given default through optString and
     * optInt. The list keys go through getJSONArray and getJSONObject, which throw JSONException
     * on a present value of the wrong type, leaving the instance partly filled.
     */
    public DoctorHomePageEntity parseFromJson(JSONObject json) throws JSONException
    {

        setDoctorId(json.optString("doctorId", ""));
        setDoctorName(json.optString("doctorName", ""));
        setDoctorTechnicalTitle(json.optString("doctorTechnicalTitle", ""));
        setDoctorAcademicTitle(json.optString("doctorAcademicTitle", ""));
        setDoctorPhoto(json.optString("doctorPhoto", ""));
        setFeature(json.optString("feature", ""));
        setIntroduction(json.optString("introduction", ""));
        setOrderCount(json.optInt("orderCount", 0));
        setConsultCount(json.optInt("consultCount", 0));
        setCommentScore(json.optString("commentScore", ""));
        setOpenOrder(json.optString("openOrder","0"));
        setOpenRecipe(json.optString("openRecipe", "0"));
        setOpenConsult(json.optString("openConsult", "0"));
        setVolunteerRemainCount(json.optInt("volunteerRemainCount", 0));
        setFollowDoctor(json.optInt("followDoctor", 0));
        setAppUserFlag(json.optInt("appUserFlag", 0));
        setDoctorUserId(json.optString("doctorUserId", ""));
        setDoctorHaoYuan(json.optInt("doctorHaoYuan", 0));
        setRemark(json.optString("remark", ""));
        // The one-argument optInt falls back to 0, the same as the explicit 0 used for the other
        // ints.
        setDoctorHaoYuanType(json.optInt("doctorHaoYuanType"));

        //parse hospital type ids
        JSONArray hospitalTypeList = json.optJSONArray("hospitalTypeList");
        parseTypeIds(hospitalTypeList);

        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // skips the loop without an exception.
        if (!json.isNull("teamList"))
        {
            JSONArray teamList = json.getJSONArray("teamList");
            for (int i = 0; i < teamList.length(); i++)
            {
                JSONObject expertGroupJson = teamList.getJSONObject(i);
                expertGroups.add(ExpertGroup.fromJson(expertGroupJson));
            }
        }

        // Built in a fresh local list and assigned with setHospitals at the end. Unlike
        // expertGroups, a repeated parse therefore replaces the hospitals instead of appending to
        // them.
        List<DoctorHomePageEntity$DoctorHospital> hospitalList = new ArrayList<DoctorHomePageEntity$DoctorHospital>();
        if (!json.isNull("hospitalList"))
        {
            JSONArray jsonHospitals = json.getJSONArray("hospitalList");
            for (int i = 0; i < jsonHospitals.length(); i++)
            {
                JSONObject jsonHospital = jsonHospitals.getJSONObject(i);
                DoctorHomePageEntity$DoctorHospital doctorHospital = new DoctorHomePageEntity$DoctorHospital();
                doctorHospital.setHospitalId(jsonHospital.optString("hospitalId", ""));
                doctorHospital.setHospitalName(jsonHospital.optString("hospitalName", ""));

                // Every hospital gets a department list, empty when deptList is absent or null, so
                // the size check further down never meets a null list for hospitals built here.
                List<DoctorHomePageEntity$DoctorDeptertment> list = new ArrayList<DoctorHomePageEntity$DoctorDeptertment>();
                if (!jsonHospital.isNull("deptList"))
                {
                    JSONArray jsonDergerts = jsonHospital.getJSONArray("deptList");
                    for (int jj = 0; jj < jsonDergerts.length(); jj++)
                    {
                        JSONObject jsonDept = jsonDergerts.getJSONObject(jj);
                        DoctorHomePageEntity$DoctorDeptertment deptertment = new DoctorHomePageEntity$DoctorDeptertment();
                        deptertment.setDeptId(jsonDept.optString("deptId", ""));
                        deptertment.setDeptName(jsonDept.optString("deptName", ""));
                        // state and contract use the one-argument optInt and become 0 when missing
                        // or not numeric.
                        deptertment.setState(jsonDept.optInt("state"));
                        deptertment.setContract(jsonDept.optInt("contract"));
                        list.add(deptertment);
                    }
                }

                doctorHospital.setDeptList(list);
                hospitalList.add(doctorHospital);
            }
        }
        // Example: for hospitalList [{hospitalId h1, deptList [d1, d2]}, {hospitalId h2}], the
        // result is hospitalId h1 and deptId d1. If h1 had no departments, deptId and deptName
        // would keep their earlier values.
        if (hospitalList.size() > 0) {
            setHospitalId(hospitalList.get(0).getHospitalId());
            setHospitalName(hospitalList.get(0).getHospitalName());
            if (hospitalList.get(0).getDeptList().size() > 0) {
                setDeptId(hospitalList.get(0).getDeptList().get(0).getDeptId());
                setDeptName(hospitalList.get(0).getDeptList().get(0).getDeptName());
            }
        }

        setHospitals(hospitalList);
        return this;
    }

    /**
     * Appends each element's typeId to typeIds, or -1 when that element has no typeId, creating
     * the list on first use. Each element must be a JSON object, because optJSONObject returns
     * null otherwise and the chained optInt would then fail. A null array leaves typeIds
     * untouched, and a second call adds to the ids already there.
     */
    private void parseTypeIds(JSONArray hospitalTypeList) {
        if (hospitalTypeList != null) {
            if (typeIds == null) {
                typeIds = new ArrayList<Integer>();
            }
            for (int i = 0; i < hospitalTypeList.length(); i++) {
                typeIds.add(hospitalTypeList.optJSONObject(i).optInt("typeId", -1));
            }
        }
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public List<DoctorHomePageEntity$DoctorHospital> getHospitals()
    {
        return hospitals;
    }

    public void setHospitals(List<DoctorHomePageEntity$DoctorHospital> hospitals)
    {
        this.hospitals = hospitals;
    }

    public String getDoctorId()
    {
        return doctorId;
    }

    public void setDoctorId(String doctorId)
    {
        this.doctorId = doctorId;
    }

    public String getDoctorName()
    {
        return doctorName;
    }

    public void setDoctorName(String doctorName)
    {
        this.doctorName = doctorName;
    }

    public String getDoctorTechnicalTitle()
    {
        return doctorTechnicalTitle;
    }

    public void setDoctorTechnicalTitle(String doctorTechnicalTitle)
    {
        this.doctorTechnicalTitle = doctorTechnicalTitle;
    }

    public String getDoctorAcademicTitle()
    {
        return doctorAcademicTitle;
    }

    public void setDoctorAcademicTitle(String doctorAcademicTitle)
    {
        this.doctorAcademicTitle = doctorAcademicTitle;
    }

    public String getDoctorPhoto()
    {
        return doctorPhoto;
    }

    public void setDoctorPhoto(String doctorPhoto)
    {
        this.doctorPhoto = doctorPhoto;
    }

    public void setFeature(String feature)
    {
        this.feature = feature;
    }

    public void setIntroduction(String introduction)
    {
        this.introduction = introduction;
    }

    public int getFollowDoctor()
    {
        return followDoctor;
    }

    public void setFollowDoctor(int followDoctor)
    {
        this.followDoctor = followDoctor;
    }

    public void setDoctorHaoYuanType(int type) {
        doctorHaoYuanType = type;
    }

    public void setAppUserFlag(int appUserFlag)
    {
        this.appUserFlag = appUserFlag;
    }

    public int getOrderCount()
    {
        return orderCount;
    }

    public void setOrderCount(int orderCount)
    {
        this.orderCount = orderCount;
    }

    public void setConsultCount(int consultCount)
    {
        this.consultCount = consultCount;
    }

    public void setComments(List<Comment> comments)
    {
        this.comments = comments;
    }

    public List<ExpertGroup> getExpertGroups()
    {
        return expertGroups;
    }

    public void setCommentScore(String commentScore)
    {
        this.commentScore = commentScore;
    }

    public void setOpenConsult(String openConsult)
    {
        this.openConsult = openConsult;
    }

    public void setOpenOrder(String openOrder)
    {
        this.openOrder = openOrder;
    }

    // the flag is the part before the first '|'; treated as open when it cannot be read
    public boolean isOrderOpen()
    {
        String openOrderString = "1";
        try{
            // split takes a regular expression, so the bar is escaped; unescaped it would split
            // between every character. Example: "0|full" yields "0" and the method returns false,
            // while "1" alone yields "1" and returns true.
            String[] orderStrings = openOrder.split("\\|");
            openOrderString = orderStrings[0];
        }catch (Exception e){
            e.printStackTrace();
        }

        return openOrderString.equals("1");
    }

    /**
     * Applies the same rule as isOrderOpen to openRecipe: the text before the first '|' must equal
     * "1". After parseFromJson a missing openRecipe key becomes "0" and gives false. A field never
     * set is null, throws inside the try and gives true.
     */
    public boolean isRecipeOpen()
    {
        String openRecipeString = "1";
        try{
            String[] recipeString = openRecipe.split("\\|");
             openRecipeString = recipeString[0];
        }catch (Exception e){
            e.printStackTrace();

        }
        return openRecipeString.equals("1") ? true : false;
    }

    public void setOpenRecipe(String openRecipe)
    {
        this.openRecipe = openRecipe;
    }

    public void setVolunteerRemainCount(int volunteerRemainCount)
    {
        this.volunteerRemainCount = volunteerRemainCount;
    }

    public void setDoctorRank(int doctorRank)
    {
        this.doctorRank = doctorRank;
    }

    public String getDoctorUserId()
    {
        return doctorUserId;
    }

    public void setDoctorUserId(String doctorUserId)
    {
        this.doctorUserId = doctorUserId;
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

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }


    /**
     * Replaces the ShareEntity created at construction; passing null removes that non-null
     * default.
     */
    public void setShare(ShareEntity share)
    {
        this.share = share;
    }

    public void setCommentTypes(ArrayList<CommentListEntity$CommentType> commentTypes) {
        this.commentTypes = commentTypes;
    }

    public void setCommentDiseases(ArrayList<CommentListEntity$CommentDisease> commentDiseases) {
        this.commentDiseases = commentDiseases;
    }

    public void setDoctorHaoYuan(int doctorHaoYuan) {
        this.doctorHaoYuan = doctorHaoYuan;
    }

    public void setSortOrder(int sortOrder)
    {
        this.sortOrder = sortOrder;
    }
}
