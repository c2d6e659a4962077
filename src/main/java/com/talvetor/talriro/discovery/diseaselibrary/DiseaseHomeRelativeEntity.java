/*
 * Declares an empty serializable entity with no fields or methods.
 */
package com.talvetor.talriro.discovery.diseaselibrary;

import java.io.Serializable;

public class DiseaseHomeRelativeEntity implements Serializable {
}
