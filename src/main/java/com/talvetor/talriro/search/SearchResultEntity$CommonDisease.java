/*
 * Id and name of one common disease in the merged search result.
 */
package com.talvetor.talriro.search;

import java.io.Serializable;

public class SearchResultEntity$CommonDisease implements Serializable {

    public String id;
    public String name;
}
