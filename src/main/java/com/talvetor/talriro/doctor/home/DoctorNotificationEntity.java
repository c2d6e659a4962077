/*
 * A serializable notification record with a title, content text and a numeric time, filled only
 * through setters.
 */
package com.talvetor.talriro.doctor.home;

import java.io.Serializable;

public class DoctorNotificationEntity implements Serializable {

  private String title;

  private long time;

  private String content;

  public void setTitle(String title) {
    this.title = title;
  }

  public void setTime(long time) {
    this.time = time;
  }

  public void setContent(String content) {
    this.content = content;
  }

}
