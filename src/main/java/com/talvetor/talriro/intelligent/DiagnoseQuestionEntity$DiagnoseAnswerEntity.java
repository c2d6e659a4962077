/*
 * Serializable answer option: an id, a title, an isLast flag and a nextQuestionId link.
 */
package com.talvetor.talriro.intelligent;

import java.io.Serializable;

public class DiagnoseQuestionEntity$DiagnoseAnswerEntity implements Serializable {

    public long id;
    public String title;
    public boolean isLast;
    public long nextQuestionId;
}
