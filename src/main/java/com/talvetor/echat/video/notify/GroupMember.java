/*
 * Serializable bean for one member of a group, with plain getters and setters for profile, group
 * and bookkeeping fields. An object starts empty, with only an id, or with all eighteen profile
 * fields, and parse fills eight fields from a JSON object and returns the same instance for
 * chaining. No constructor or parse touches level, isLatin, sortKey or compareKey.
 */
package com.talvetor.echat.video.notify;

import java.io.Serializable;

import org.json.JSONObject;

public class GroupMember implements Serializable {
  // Fields

  private Long id;
  /**
   * Boxed, so getAffiliation returns null until the full constructor, the setter or parse assigns
   * it.
   */
  private Integer affiliation;
  private String gmtCreated;
  private String gmtModified;
  private String groupId;
  private String groupName;
  private String lastAccessDate;
  private String memo;
  /**
   * Also boxed; parse always sets it, storing 0 when receState is missing.
   */
  private Integer messageReceiveState;
  private String userHeadPhoto;
  private String userId;
  private String userNickName;
  private String hospitalName;
  private String hospDeptName;
  private String name;
  private String techicalTitle;
  private String _expColumn;
  private String _expColumn2;
  
  /**
   * 层级, sdk 内部使用
   */
  private int level;
  
  private boolean isLatin;
  
  /**
   * 分组jey, sdk 内部使用， 不需要维护
   */
  private String sortKey;
  
  /**
   * 比较key,比如用于拼音的比较
   */
  private String compareKey;

  // Constructors

  /** default constructor */
  public GroupMember() {
  }

  /** minimal constructor */
  public GroupMember(Long id) {
    // Only id is set, so every other reference field stays null, level stays 0 and isLatin stays
    // false.
    this.id = id;
  }

  /** full constructor */
  public GroupMember(Long id, Integer affiliation, String gmtCreated, String gmtModified,
      String groupId, String groupName, String lastAccessDate, String memo,
      Integer receiveState, String headPhotoImgUrl, String uid,
      String nickName, String hospitalName, String hospitalDeptName,
      String name, String techicalTitle, String exColumn,
      String exclumn2) {
    this.id = id;
    this.affiliation = affiliation;
    this.gmtCreated = gmtCreated;
    this.gmtModified = gmtModified;
    this.groupId = groupId;
    this.groupName = groupName;
    this.lastAccessDate = lastAccessDate;
    this.memo = memo;
    // Several parameters have names that differ from their fields: receiveState, headPhotoImgUrl,
    // uid, nickName, hospitalDeptName, exColumn and exclumn2 go to messageReceiveState,
    // userHeadPhoto, userId, userNickName, hospDeptName, _expColumn and _expColumn2.
    this.messageReceiveState = receiveState;
    this.userHeadPhoto = headPhotoImgUrl;
    this.userId = uid;
    this.userNickName = nickName;
    this.hospitalName = hospitalName;
    this.hospDeptName = hospitalDeptName;
    this.name = name;
    this.techicalTitle = techicalTitle;
    this._expColumn = exColumn;
    this._expColumn2 = exclumn2;
  }

  // Property accessors

  public Long getId() {
    // Returns the boxed id, which is null after the default constructor.
    return this.id;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public Integer getAffiliation() {
    return this.affiliation;
  }

  public void setAffiliation(Integer affiliation) {
    this.affiliation = affiliation;
  }

  public String getGmtCreated() {
    return this.gmtCreated;
  }

  public void setGmtCreated(String gmtCreated) {
    this.gmtCreated = gmtCreated;
  }

  public String getGmtModified() {
    return this.gmtModified;
  }

  public void setGmtModified(String gmtModified) {
    this.gmtModified = gmtModified;
  }

  public String getGroupId() {
    return this.groupId;
  }

  public void setGroupId(String groupId) {
    this.groupId = groupId;
  }

  public String getGroupName() {
    return this.groupName;
  }

  public void setGroupName(String groupName) {
    this.groupName = groupName;
  }

  public String getLastAccessDate() {
    return this.lastAccessDate;
  }

  public void setLastAccessDate(String lastAccessDate) {
    this.lastAccessDate = lastAccessDate;
  }

  public String getMemo() {
    return this.memo;
  }

  public void setMemo(String memo) {
    this.memo = memo;
  }

  public Integer getMessageReceiveState() {
    return this.messageReceiveState;
  }

  public void setMessageReceiveState(Integer messageReceiveState) {
    this.messageReceiveState = messageReceiveState;
  }

  public String getUserHeadPhoto() {
    return this.userHeadPhoto;
  }

  public void setUserHeadPhoto(String userHeadPhoto) {
    this.userHeadPhoto = userHeadPhoto;
  }

  public String getUserId() {
    return this.userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getUserNickName() {
    return this.userNickName;
  }

  public void setUserNickName(String userNickName) {
    this.userNickName = userNickName;
  }

  public String getHospitalName() {
    return this.hospitalName;
  }

  public void setHospitalName(String hospitalName) {
    this.hospitalName = hospitalName;
  }

  public String getHospDeptName() {
    return this.hospDeptName;
  }

  public void setHospDeptName(String hospDeptName) {
    this.hospDeptName = hospDeptName;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getTechicalTitle() {
    return this.techicalTitle;
  }

  public void setTechicalTitle(String techicalTitle) {
    this.techicalTitle = techicalTitle;
  }

  public String get_expColumn() {
    return this._expColumn;
  }

  public void set_expColumn(String _expColumn) {
    this._expColumn = _expColumn;
  }

  public String get_expColumn2() {
    return this._expColumn2;
  }

  public void set_expColumn2(String _expColumn2) {
    this._expColumn2 = _expColumn2;
  }

  public int getLevel() {
    return level;
  }

  public boolean isLatin() {
    return isLatin;
  }

  public void setLatin(boolean isLatin) {
    this.isLatin = isLatin;
  }

  public String getSortKey() {
    return sortKey;
  }

  /**
   * sortKey, like compareKey, changes only through its setter.
   */
  public void setSortKey(String sortKey) {
    this.sortKey = sortKey;
  }

  public String getCompareKey() {
    return compareKey;
  }

  public void setCompareKey(String compareKey) {
    this.compareKey = compareKey;
  }

  /**
   * level changes only through this setter; no constructor or parse assigns it.
   */
  public void setLevel(int level) {
    this.level = level;
  }
  
  public GroupMember parse(JSONObject gm) {
    // The explicit "" defaults match what optString already returns for missing keys, so each
    // string field set here ends up non-null.
    setUserNickName(gm.optString("userNickName", ""));
    // The JSON key mucGroupId is stored as groupId.
    setGroupId(gm.optString("mucGroupId", ""));
    setUserId(gm.optString("uid"));
    setMemo(gm.optString("memo"));
    // optInt returns 0 for a missing or non-numeric value, and that 0 is boxed into the Integer
    // field.
    setAffiliation(gm.optInt("affiliation"));
    setMessageReceiveState(gm.optInt("receState"));
    // The lastAccessDate key is stored through setGmtModified, so the lastAccessDate field itself
    // keeps its previous value.
    this.setGmtModified(gm.optString("lastAccessDate"));
    // imgUrl maps to userHeadPhoto, and any field that parse does not name keeps its previous
    // value.
    this.setUserHeadPhoto(gm.optString("imgUrl"));
    return this;
  }
}
