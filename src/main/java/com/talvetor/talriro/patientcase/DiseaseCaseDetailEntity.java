/*
 * DiseaseCaseDetailEntity groups nested serializable classes for feedback, main complaint, clinic
 * and completion data. Of these, only CaseMainSuitEntity holds state: a public list of
 * SymptomEntity.
 */
package com.talvetor.talriro.patientcase;

import java.io.Serializable;
import java.util.ArrayList;

public class DiseaseCaseDetailEntity implements Serializable {
    private static final long serialVersionUID = -8305868274287162928L;

    public static class CaseFeedbackEntity implements Serializable {
        private static final long serialVersionUID = -8095775891193579544L;
    }

    public static class CaseMainSuitEntity implements Serializable {
        private static final long serialVersionUID = 6150525777123760214L;
        public ArrayList<SymptomEntity> symptoms;

        public CaseMainSuitEntity() {
            // The list is created here, so symptoms is never null right after construction and
            // callers can add entries at once. It stays public, so a caller can still replace it
            // or set it to null.
            symptoms = new ArrayList<SymptomEntity>();
        }
    }

    public static class CaseClinicEntity implements Serializable {
        private static final long serialVersionUID = 9008065297008323016L;
    }

    public static class CasePerfectEntity implements Serializable {
        private static final long serialVersionUID = -1792689368873628389L;

        public static class ReportEntity {
        }
    }

}
