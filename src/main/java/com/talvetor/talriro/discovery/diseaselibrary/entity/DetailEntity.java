/*
 * Declares an empty entity class with no fields or methods.
 */
package com.talvetor.talriro.discovery.diseaselibrary.entity;

public class DetailEntity {
}
