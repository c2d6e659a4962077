package com.talvetor.talriro.consult.speedconsult.submit;

import java.io.Serializable;

/**
 * @ClassName: SpeedConsultSubmitEntity
 * @Description:提交咨询单相关数据的数据结构
 */
public class SpeedConsultSubmitEntity implements Serializable {
}
