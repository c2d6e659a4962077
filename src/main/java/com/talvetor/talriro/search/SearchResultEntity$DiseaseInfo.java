/*
 * Disease details in the merged search result: name, department and description.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;

public class SearchResultEntity$DiseaseInfo implements Serializable {

    public String name;
    public String department;
    public String description;
}
