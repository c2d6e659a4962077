package com.talvetor.talriro.common.entity;

import java.io.Serializable;

public class UploadImageEntity implements Serializable {

    public String url;

}
