/*
 * Pairs a commenting user with a start value kept as text.
 */
package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class Comment implements Serializable {

    public CommentUser user;
    public String start;

}
