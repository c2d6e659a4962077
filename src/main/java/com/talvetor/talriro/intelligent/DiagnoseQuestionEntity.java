/*
 * Serializable question with an id, a title and its answer options; selectedIndex stays 0 until
 * set.
 */
package com.talvetor.talriro.intelligent;

import java.io.Serializable;
import java.util.List;

public class DiagnoseQuestionEntity implements Serializable {

    public List<DiagnoseQuestionEntity$DiagnoseAnswerEntity> answers;
    public int selectedIndex;
    public long id;
    public String title;

}
