package com.talvetor.talriro.consult.speedconsult.wait;

/**
 * @ClassName: SpeedConsultAcceptDoctorEntity
 * @Description:快速咨询时点击咨询按钮时，选择的，接受咨询的医生实体类
 */
public class SpeedConsultAcceptDoctorEntity {
}
