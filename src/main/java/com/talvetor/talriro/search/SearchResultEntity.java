package com.talvetor.talriro.search;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResultEntity implements Serializable {

    private List<SearchResultEntity$ModuleShow> moduleShows = new ArrayList<SearchResultEntity$ModuleShow>();
    private SearchResultEntity$DiseaseInfo diseaseInfo;
    private ArrayList<SearchResultEntity$CommonDisease> commonDiseaseList = new ArrayList<SearchResultEntity$CommonDisease>();
    private ExpertGroup expertGroups;
    private ArrayList<Expert> expertList = new ArrayList<Expert>();
    private ArrayList<SearchHospEntity> hospitalList = new ArrayList<SearchHospEntity>();
    private ArrayList<SearchResultEntity$Consult> consultList = new ArrayList<SearchResultEntity$Consult>();
    private ExpertGroupAdv expertGroupAdvs;
    private ArrayList<RelativeMedicineEntity> medicineList = new ArrayList<RelativeMedicineEntity>();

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

    public ArrayList<SearchHospEntity> getHospitalList() {
        return hospitalList;
    }

    public void setHospitalList(ArrayList<SearchHospEntity> hospitalList) {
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

    public ArrayList<RelativeMedicineEntity> getMedicineList() {
        return medicineList;
    }

    public void setMedicineList(ArrayList<RelativeMedicineEntity> medicineList) {
        this.medicineList = medicineList;
    }

    /** 相关医生 */
    public static class Expert implements Serializable {
        public String doctorId;
        public String name;
        public String technical;
        public String hospital;
        public String department;
        public String photoUrl;
        public String groupName;
        public String skilled;
        public String diseaseName;
        public double score;
        public int orderCount;
        public int voteCount;
        public int hasConsult;
        public int hasOrder;
        public boolean hasPromotion;
        public boolean hasRecommend;
    }

    /** 专家团队 */
    public static class ExpertGroup implements Serializable {
        public String id;
        public String name;
        public String description;
        public String iconUrl;
        public String homeUrl;
        public String areaId;
        public List<DiseaseSkill> skills = new ArrayList<DiseaseSkill>();
        public List<String> memberPhotoUrls = new ArrayList<String>();
    }

    /** 专家团队推广 */
    public static class ExpertGroupAdv implements Serializable {
        public String name;
        public String introduction;
        public String iconUrl;
        public String areaId;
    }
}
