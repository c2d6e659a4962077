/*
 * Public fields without accessors; the date stays as the server's text and is never parsed here.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

/**
 * Who left a comment, when, and what was written.
 */
public class CommentUser implements Serializable {

    public String userName;
    public String date;
    public String content;

}
