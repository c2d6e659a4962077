/*
 * Holds one patient contact, filled from server JSON by fromJson, written back by toJson and
 * checked for required fields by isInfoComplete. fromJson fills every field through the setters,
 * so the setters' rules also apply to parsed data. When no positive age is stored, age is derived
 * from the card number through RegexUtil. A manual-completion flag lets an entry count as complete
 * whatever its fields hold.
 */
package com.talvetor.talriro.contact;

import android.text.TextUtils;

import com.talvetor.talriro.common.enums.ContactRelation;
import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.message.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 就诊人实体
 * 
 */
public class ContactEntity implements Serializable {

    private static final long serialVersionUID = -5543396418221851050L;

    private String id;
    private String name;
    private String cardNo;
    private String mobile;
    private ContactRelation relation;
    private Gender gender;
    /**
     * 1 marks the default contact; isDefault() treats every other value as false.
     */
    private int isDefault;
    /**
     * Defaults to "1", but fromJson overwrites it with "" when the key is missing, since optString
     * falls back to an empty string.
     */
    private String cardType = "1";
    private String healthCard;
    private String provinceId;
    /**
     * Province and city names start as "" and keep that value when their setters reject "null".
     */
    private String provinceName = "";
    private String cityId;
    private String cityName = "";
    private String areaId;
    private String areaName;
    private String address;
    private String birthday;
    private int age;
    private int verified;
    private int realNameStatus;
    private String realNameStatusDesc;

    /** 标识用户是否手动完善信息 */
    private boolean manuallyCompleted = false;

    // 控制就诊人的可见性，默认为true表示可见
    private boolean visible = true;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        // The literal text "null", in any letter case, is ignored and the previous value kept; the
        // same rule holds for the province name and the city id and name, but not for the area
        // fields.
        if (!"null".equalsIgnoreCase(provinceId))
            this.provinceId = provinceId;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setProvinceName(String provinceName) {
        if (!"null".equalsIgnoreCase(provinceName))
            this.provinceName = provinceName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        if (!"null".equalsIgnoreCase(cityId))
            this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        if (!"null".equalsIgnoreCase(cityName))
            this.cityName = cityName;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRelation(ContactRelation relation) {
        this.relation = relation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public String toString() {
        return "ContactEntity [id=" + id + ", name=" + name + ", cardNo=" + cardNo + ", mobile=" + mobile
                + ", relation=" + relation + "]";
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setHealthCard(String healthCard) {
        this.healthCard = healthCard;

    }

    public void setVerified(int verified) {
        this.verified = verified;
    }

    public boolean isDefault() {
        return isDefault == 1;
    }

    public int getAge() {
        // A positive stored age wins; otherwise, with a non-empty card number, the age is derived
        // from that number. A zero or negative age with no card number is returned as stored.
        if (age <= 0 && cardNo != null && !"".equals(cardNo)) {
            return calculateAge();
        } else {
            return age;
        }
    }

    public int calculateAge() {
        int ageByCard = RegexUtil.getAgeByIdCard(cardNo);
        // Non-positive results from the card parser are reported as 0, so this path never yields a
        // negative age.
        return ageByCard <= 0 ? 0 : ageByCard;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(int realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public void setRealNameStatusDesc(String realNameStatusDesc) {
        this.realNameStatusDesc = realNameStatusDesc;
    }

    /**
     * Writes the id under the "id" key only when it is non-empty.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        if (!TextUtils.isEmpty(id)) {
            json.put("id", id);
        }
        // In org.json, putting a null value removes the key, so unset fields are left out of the
        // output rather than written as null.
        json.put("name", name);
        json.put("cardNo", cardNo);
        json.put("cardType", cardType);
        json.put("mobile", mobile);
        // Gender and relation are written as their numeric values, and only when set.
        if (gender != null) {
            json.put("sex", gender.getValue());
        }
        json.put("provinceId", provinceId);
        json.put("cityId", cityId);
        json.put("areaId", areaId);
        json.put("address", address);
        json.put("birthday", birthday);
        json.put("healthCard", healthCard);

        if (relation != null) {
            json.put("relation", relation.getValue());
        }
        // Province, city and area names, age, verification and real-name status are not written.
        json.put("isDefault", isDefault);
        return json;
    }

    /**
     * Fills this instance in place and returns it for chaining; missing string keys become "" and
     * missing numbers 0, except that "null" texts leave the province and city fields unchanged.
     */
    public ContactEntity fromJson(JSONObject json) {

        setId(json.optString("id"));
        setName(json.optString("name"));
        setMobile(json.optString("mobile"));
        setCardNo(json.optString("cardNo"));

        setCardType(json.optString("cardType"));
        setProvinceId(json.optString("provinceId"));
        setProvinceName(json.optString("provinceName"));
        setCityId(json.optString("cityId"));
        setCityName(json.optString("cityName"));
        setAreaId(json.optString("areaId"));
        setAreaName(json.optString("areaName"));
        setAddress(json.optString("address"));
        setHealthCard(json.optString("healthCard"));
        setBirthday(json.optString("birthday"));

        // sex and relation map through the enums' fromValue; an absent key is read as 0.
        setGender(Gender.fromValue(json.optInt("sex")));
        setRelation(ContactRelation.fromValue(json.optInt("relation", 0)));
        setVerified(json.optInt("verified"));
        setAge(json.optInt("age", 0));
        setIsDefault(json.optInt("isDefault"));
        setRealNameStatus(json.optInt("realNameStatus"));
        setRealNameStatusDesc(json.optString("realNameStatusDesc"));
        return this;
    }

    /**
     * 判定该就诊人信息是否完整
     *
     * @return true 信息完整
     */
    public boolean isInfoComplete() {
        // Complete when the manual flag is set, or when name, mobile, card number and birthday are
        // all non-empty and the gender is known. Example: every field filled but gender UNKNOWN
        // gives false unless the flag is set.
        return manuallyCompleted
                || !(StringUtils.isEmpty(name) || isUnknownGender(gender) || StringUtils
                .isEmpty(mobile) || StringUtils.isEmpty(cardNo) || StringUtils.isEmpty(birthday));
    }

    /**
     * 手动完善就诊人信息
     */
    public void setManuallyCompleted(boolean bool) {
        manuallyCompleted = bool;
    }

    /** 判断是不是未知性别 */
    private boolean isUnknownGender(Gender gender) {
        // A null gender counts as unknown.
        return gender == null ? true : gender.equals(Gender.UNKNOWN);
    }
}
