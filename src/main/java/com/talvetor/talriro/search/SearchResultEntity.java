/*
 * Serializable container filled only through setters. Every list and object stays null until it is
 * set, so readers must check each one before use. moduleShows says which sections appear and with
 * what titles. The other fields hold each section's data. Three nested classes describe one
 * expert, the expert group and the group advert.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of the merged search: which modules to show and the data of each.
 */
public class SearchResultEntity implements Serializable {

    /**
     * Only names, titles and flags are here. The data of each module sits in the fields below.
     */
    private List<SearchResultEntity$ModuleShow> moduleShows;
    private SearchResultEntity$DiseaseInfo diseaseInfo;
    private ArrayList<SearchResultEntity$CommonDisease> commonDiseaseList;
    /**
     * Holds one ExpertGroup, not a list.
     */
    private ExpertGroup expertGroups;
    private ArrayList<Expert> expertList;
    /**
     * Raw list whose element type is not fixed by this class, so readers cast each item.
     */
    private List hospitalList;
    private ArrayList<SearchResultEntity$Consult> consultList;
    /**
     * One advert object, not a list.
     */
    private ExpertGroupAdv expertGroupAdvs;
    /**
     * Raw like hospitalList, so callers cast its elements.
     */
    private List medicineList;

    public List<SearchResultEntity$ModuleShow> getModuleShows() {
        return moduleShows;
    }

    public void setModuleShows(List<SearchResultEntity$ModuleShow> moduleShows) {
        this.moduleShows = moduleShows;
    }

    public SearchResultEntity$DiseaseInfo getDiseaseInfo() {
        return diseaseInfo;
    }

    public void setDiseaseInfo(SearchResultEntity$DiseaseInfo diseaseInfo) {
        this.diseaseInfo = diseaseInfo;
    }

    public ArrayList<SearchResultEntity$CommonDisease> getCommonDiseaseList() {
        return commonDiseaseList;
    }

    public void setCommonDiseaseList(ArrayList<SearchResultEntity$CommonDisease> commonDiseaseList) {
        this.commonDiseaseList = commonDiseaseList;
    }

    public ExpertGroup getExpertGroups() {
        return expertGroups;
    }

    public void setExpertGroups(ExpertGroup expertGroups) {
        this.expertGroups = expertGroups;
    }

    public ArrayList<Expert> getExpertList() {
        return expertList;
    }

    public void setExpertList(ArrayList<Expert> expertList) {
        this.expertList = expertList;
    }

    public List getHospitalList() {
        return hospitalList;
    }

    public void setHospitalList(List hospitalList) {
        this.hospitalList = hospitalList;
    }

    public ArrayList<SearchResultEntity$Consult> getConsultList() {
        return consultList;
    }

    public void setConsultList(ArrayList<SearchResultEntity$Consult> consultList) {
        this.consultList = consultList;
    }

    public ExpertGroupAdv getExpertGroupAdvs() {
        return expertGroupAdvs;
    }

    public void setExpertGroupAdvs(ExpertGroupAdv expertGroupAdvs) {
        this.expertGroupAdvs = expertGroupAdvs;
    }

    public List getMedicineList() {
        return medicineList;
    }

    public void setMedicineList(List medicineList) {
        this.medicineList = medicineList;
    }

    /**
     * One expert in the result: who the doctor is, where they work, score and counts, and the
     * disease and skills shown with them.
     */
    public static class Expert implements Serializable {
        public String doctorId;
        public String name;
        public String photoUrl;
        public String groupName;
        public String hospital;
        public String department;
        public String technical;
        public float score;
        public int orderCount;
        public int voteCount;
        public String diseaseName;
        public String skilled;
        public boolean hasPromotion;
        public boolean hasRecommend;
        /**
         * hasOrder and hasConsult are ints, unlike hasPromotion and hasRecommend. This class does
         * not fix what each value means.
         */
        public int hasOrder;
        public int hasConsult;
    }

    /**
     * Expert group data: text, icon, home link, area, skill tags and member photo urls.
     */
    public static class ExpertGroup implements Serializable {
        public String name;
        public String description;
        public String iconUrl;
        public String homeUrl;
        public String areaId;
        public List<DiseaseSkill> skills;
        public List<String> memberPhotoUrls;
    }

    /**
     * Advert for an expert group: name, introduction, icon and area.
     */
    public static class ExpertGroupAdv implements Serializable {
        public String name;
        public String introduction;
        public String iconUrl;
        public String areaId;
    }
}
