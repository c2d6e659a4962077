/*
 * Collects the answers of a comment form and serializes them with toJson() into the request body.
 * Which fields appear depends on hasVisit: star ratings for a visit, optional reasons otherwise.
 * The UI comment type is remapped to the server's code.
 */
package com.talvetor.talriro.personal.me;

import com.talvetor.talriro.common.entity.ScoreStar;
import com.talvetor.talriro.message.StringUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交评价请求参数
 */
public class CommentReqEntity implements Serializable {
    
    private static final long serialVersionUID = -1063205460713322060L;

    private String orderNo;
    
    /**
     * 0 means visited and 2 means not visited, as written by setVisited. The default 0 makes a
     * fresh instance count as visited.
     */
    private int hasVisit;
    
    /**
     * Holds the UI-side type; toJson translates it rather than sending it as-is.
     */
    private int commentType;
    
    private String clinicReason;
    
    private String notVisitReason;
    
    private String notVisitDesc;
    
    // 诊疗评价 有就诊
    private ScoreStar guideService = ScoreStar.STAR_NONE;
    
    private ScoreStar waitingTime = ScoreStar.STAR_NONE;
    
    private ScoreStar doctorAttitude = ScoreStar.STAR_NONE;
    
    // 诊疗效果 选填
    private ScoreStar treatmentEffect = ScoreStar.STAR_NONE;
    
    //疾病ID，选填
    private String diseaseId;
    
    // 评价内容，选填
    private String comment;
    
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("orderNo", orderNo);
        // org.json's put with a null value removes the key, so a null diseaseId or clinicReason is
        // simply absent from the output.
        json.put("diseaseId", diseaseId);
        json.put("clinicReason", clinicReason);
        // An empty but non-null comment is still sent; only null leaves it out.
        if (comment != null) {
            json.put("comment", comment);
        }
        json.put("hasVisit", hasVisit);
        
        // Star ratings are sent only for a visit, and the not-visited reasons only otherwise, so
        // the two groups never appear together.
        if (isVisited()) {
            json.put("guideService", guideService.getValue());
            json.put("waitingTime", waitingTime.getValue());
            json.put("doctorAttitude", doctorAttitude.getValue());
            // Treatment effect is optional and is sent only when its value is positive.
            if(treatmentEffect.getValue() > 0){
            	json.put("treatmentEffect", treatmentEffect.getValue());
            }
        } else {
            // StringUtils.isEmpty filters out the reasons that have no text, so only filled-in
            // reasons are sent.
            if (!StringUtils.isEmpty(notVisitReason)) {
                json.put("notVisitReason", notVisitReason);
            }
            if (!StringUtils.isEmpty(notVisitDesc)) {
                json.put("notVisitDesc", notVisitDesc);
            }
        }
        
        // Maps the UI type to the sent code: 1 becomes 0, 2 becomes 9, 3 becomes 8, and any other
        // value also becomes 0. For example, setCommentType(3) yields "commentType": 8.
        switch (commentType) {
        case 1:
        	json.put("commentType", 0);
        	break;
        case 2:
        	json.put("commentType", 9);
        	break;
        case 3:
        	json.put("commentType", 8);
        	break;
        default:
        	json.put("commentType", 0);
        	break;
        }
        
        return json;
    }
    
    /**
     * @return the orderNo
     */
    public String getOrderNo() {
        return orderNo;
    }

    /**
     * @param orderNo the orderNo to set
     */
    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


    /**
     * @return the isVisited
     */
    public boolean isVisited() {
        return hasVisit == 0;
    }

    /**
     * @param isVisited the isVisited to set
     */
    public void setVisited(boolean isVisited) {
        // true stores 0 and false stores 2, matching isVisited's test of hasVisit == 0.
        this.hasVisit = isVisited ? 0 : 2;
    }

    /**
     * @param notVisitDesc the notVisitDesc to set
     */
    public void setNotVisitDesc(String notVisitDesc) {
        this.notVisitDesc = notVisitDesc;
    }

    /**
     * @param notVisitReason the notVisitReason to set
     */
    public void setNotVisitReason(String notVisitReason) {
        this.notVisitReason = notVisitReason;
    }

    public void setGuideService(ScoreStar evaluationGuidance) {
        this.guideService = evaluationGuidance;
    }

    public void setWaitingTime(ScoreStar evaluationWait) {
        this.waitingTime = evaluationWait;
    }

    public void setDoctorAttitude(ScoreStar evaluationAttitude) {
        this.doctorAttitude = evaluationAttitude;
    }

    public void setDiseaseId(String evaluationCheckCondition) {
        this.diseaseId = evaluationCheckCondition;
    }

    public void setClinicReason(String evaluationVisitReason) {
        this.clinicReason = evaluationVisitReason;
    }

    public void setTreatmentEffect(ScoreStar evaluationTherapyEffect) {
        this.treatmentEffect = evaluationTherapyEffect;
    }

    public void setComment(String evaluationContent) {
        this.comment = evaluationContent;
    }

	public void setCommentType(int currentType) {
		this.commentType = currentType;
	}
    
	
}
