/*
 * Serializable consult detail with public fields; status, mode and acceptClauseFlag are ints whose
 * meaning is set by callers.
 */
package com.talvetor.talriro.internethospital.consulting;

import java.io.Serializable;

public class OnlineConsultingDetailEntity implements Serializable {

    public String headImageUrl;
    public String department;
    public int status;
    public int mode;
    public String avatarUrl;
    public String photoUrl;
    public int acceptClauseFlag;

}
