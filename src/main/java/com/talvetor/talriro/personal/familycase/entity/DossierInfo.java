/*
 * Generic type with parameter E and no members.
 */
package com.talvetor.talriro.personal.familycase.entity;

public class DossierInfo<E> {
}
