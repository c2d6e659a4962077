package com.talvetor.talriro.consult.speedconsult.submit;

/**
 * @Description:向服务器提交的咨询单患者相关信息
 */
public class SpeedConsultPatientEntity {
}
