/*
 * Extends the paged result type with three extra fields read alongside the comments. Every field
 * is null until its setter runs, because none has an initial value.
 */
package com.talvetor.talriro.common.entity;

import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.doctor.home.DoctorArticleEntity;
import com.talvetor.talriro.doctor.home.DoctorNotificationEntity;

import java.util.List;

/**
 * One page of comments, with the doctor's feature text and latest articles and notices.
 */
public class CommentListEntity<T> extends ResultListEntity<T> {

    private String feature;
    /**
     * The setters store the given list itself, so later changes made by the caller show up here.
     */
    private List<DoctorArticleEntity> articles;
    private List<DoctorNotificationEntity> notifications;

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public List<DoctorArticleEntity> getArticles() {
        return articles;
    }

    public void setArticles(List<DoctorArticleEntity> articles) {
        this.articles = articles;
    }

    public List<DoctorNotificationEntity> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<DoctorNotificationEntity> notifications) {
        this.notifications = notifications;
    }
}
