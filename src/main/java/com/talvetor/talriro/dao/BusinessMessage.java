/*
 * Holds one row of the business message table as plain fields. BusinessMessageDao reads and writes
 * these fields through the getters, the setters and the all-fields constructor. All fields are
 * boxed or reference types, so a missing column value stays null instead of turning into 0.
 */
package com.talvetor.talriro.dao;

/**
 * Entity mapped to table "BUSINESS_MESSAGE".
 */
public class BusinessMessage {

    /**
     * Row key. It is null until the entity is inserted, and then the DAO stores the generated
     * rowid here.
     */
    private Long id;
    /**
     * Stored in a column with a UNIQUE constraint, so two messages with the same non-null value
     * cannot both be inserted.
     */
    private String unique;
    private String module;
    /**
     * The only numeric field besides id. It is stored as INTEGER, while homeType next to it is
     * text.
     */
    private Integer type;
    private String homeType;
    private String title;
    private String content;
    private String business;
    private String img;
    private String detailUrl;
    private String date;
    private String _expColumn1;
    private String _expColumn2;

    public BusinessMessage() {
    }

    /**
     * Sets only the key and leaves every other field null.
     */
    public BusinessMessage(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the table's column order because BusinessMessageDao.readEntity
     * passes cursor columns 0 to 12 by position. Reordering these parameters without changing the
     * DAO would put values in the wrong fields.
     */
    public BusinessMessage(Long id, String unique, String module, Integer type, String homeType, String title, String content, String business, String img, String detailUrl, String date, String _expColumn1, String _expColumn2) {
        this.id = id;
        this.unique = unique;
        this.module = module;
        this.type = type;
        this.homeType = homeType;
        this.title = title;
        this.content = content;
        this.business = business;
        this.img = img;
        this.detailUrl = detailUrl;
        this.date = date;
        this._expColumn1 = _expColumn1;
        this._expColumn2 = _expColumn2;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUnique() {
        return unique;
    }

    public void setUnique(String unique) {
        this.unique = unique;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getHomeType() {
        return homeType;
    }

    public void setHomeType(String homeType) {
        this.homeType = homeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String get_expColumn1() {
        return _expColumn1;
    }

    public void set_expColumn1(String _expColumn1) {
        this._expColumn1 = _expColumn1;
    }

    public String get_expColumn2() {
        return _expColumn2;
    }

    public void set_expColumn2(String _expColumn2) {
        this._expColumn2 = _expColumn2;
    }

}
