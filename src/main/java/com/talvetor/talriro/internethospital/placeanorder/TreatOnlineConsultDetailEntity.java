/*
 * Consult detail type with no fields or behavior.
 */
package com.talvetor.talriro.internethospital.placeanorder;

public class TreatOnlineConsultDetailEntity {
}
