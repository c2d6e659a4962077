package com.talvetor.talriro.search;

import java.io.Serializable;
import java.util.List;

public class SearchResultEntity implements Serializable {

    private List moduleShows;
    private String diseaseInfo;
    private List commonDiseaseList;
    private List expertGroups;
    private List expertList;
    private List hospitalList;
    private List consultList;
    private List expertGroupAdvs;
    private List medicineList;

    public List getModuleShows() {
        return moduleShows;
    }

    public void setModuleShows(List moduleShows) {
        this.moduleShows = moduleShows;
    }

    public String getDiseaseInfo() {
        return diseaseInfo;
    }

    public void setDiseaseInfo(String diseaseInfo) {
        this.diseaseInfo = diseaseInfo;
    }

    public List getCommonDiseaseList() {
        return commonDiseaseList;
    }

    public void setCommonDiseaseList(List commonDiseaseList) {
        this.commonDiseaseList = commonDiseaseList;
    }

    public List getExpertGroups() {
        return expertGroups;
    }

    public void setExpertGroups(List expertGroups) {
        this.expertGroups = expertGroups;
    }

    public List getExpertList() {
        return expertList;
    }

    public void setExpertList(List expertList) {
        this.expertList = expertList;
    }

    public List getHospitalList() {
        return hospitalList;
    }

    public void setHospitalList(List hospitalList) {
        this.hospitalList = hospitalList;
    }

    public List getConsultList() {
        return consultList;
    }

    public void setConsultList(List consultList) {
        this.consultList = consultList;
    }

    public List getExpertGroupAdvs() {
        return expertGroupAdvs;
    }

    public void setExpertGroupAdvs(List expertGroupAdvs) {
        this.expertGroupAdvs = expertGroupAdvs;
    }

    public List getMedicineList() {
        return medicineList;
    }

    public void setMedicineList(List medicineList) {
        this.medicineList = medicineList;
    }

}
