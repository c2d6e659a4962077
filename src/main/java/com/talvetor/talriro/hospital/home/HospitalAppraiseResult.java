package com.talvetor.talriro.hospital.home;

// 医院评价结果
public class HospitalAppraiseResult {
}
