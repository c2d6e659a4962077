/*
 * Plain in-memory row for the HOME_MESSAGE table, filled and read by HomeMessageDao through its
 * constructors and accessors. Every field is a nullable wrapper or string, and a null field is
 * stored as SQL NULL because the DAO skips binding it. The id can stay null until the row is
 * inserted, when the DAO writes the new row id back through setId.
 */
package com.talvetor.talriro.dao;

/**
 * Entity mapped to table "HOME_MESSAGE".
 */
public class HomeMessage {

    /**
     * Primary key mapped to _id; when it is null on insert, SQLite picks the row id and the DAO
     * copies it back here.
     */
    private Long id;
    private String title;
    private String module;
    /**
     * The column is UNIQUE, so two stored rows cannot share the same non-null homeType.
     */
    private String homeType;
    private String content;
    private String business;
    private String icon;
    private Integer count;
    private String date;
    private String _expColumn1;
    private String _expColumn2;

    public HomeMessage() {
    }

    public HomeMessage(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the column order that HomeMessageDao.readEntity uses, from id at
     * column 0 to _expColumn2 at column 10.
     */
    public HomeMessage(Long id, String title, String module, String homeType, String content, String business, String icon, Integer count, String date, String _expColumn1, String _expColumn2) {
        this.id = id;
        this.title = title;
        this.module = module;
        this.homeType = homeType;
        this.content = content;
        this.business = business;
        this.icon = icon;
        this.count = count;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getHomeType() {
        return homeType;
    }

    public void setHomeType(String homeType) {
        this.homeType = homeType;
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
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
