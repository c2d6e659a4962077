package com.talvetor.talriro.common.entity;

import java.io.Serializable;
import java.util.List;

public class CommentListEntity<T> implements Serializable {

    private List list;
    private String feature;
    private List articles;
    private List notifications;

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public List getArticles() {
        return articles;
    }

    public void setArticles(List articles) {
        this.articles = articles;
    }

    public List getNotifications() {
        return notifications;
    }

    public void setNotifications(List notifications) {
        this.notifications = notifications;
    }

}
