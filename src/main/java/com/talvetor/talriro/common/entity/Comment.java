package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class Comment implements Serializable {

    public String user;
    public String start;

}
