/*
 * A serializable record of one article for the doctor home screen, holding id, title, link,
 * status, author, summary, date text and cover. Each field is filled only through its setter, with
 * no checks.
 */
package com.talvetor.talriro.doctor.home;

import java.io.Serializable;

public class DoctorArticleEntity implements Serializable {

  private long id;

  private String title;

  private String url;

  private int status;

  private String author;

  private String summary;

  /**
   * The date is kept as plain text and is not parsed, so its format is whatever the caller
   * supplies.
   */
  private String date;

  private String cover;

  public void setId(long id) {
    this.id = id;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public void setSummary(String summary) {
    this.summary = summary;
  }

  public void setDate(String date) {
    this.date = date;
  }

  public void setCover(String cover) {
    this.cover = cover;
  }

}
