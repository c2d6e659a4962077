/*
 * Serializable symptom record with public id and name fields and no logic.
 */
package com.talvetor.talriro.intelligent;

import java.io.Serializable;

public class SymptomEntity implements Serializable {

    public String id;
    public String name;

}
