/*
 * Three appraisal codes, 5, 6 and 7, kept as public static int fields.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

public class ConsultEvaluateEntity {

	public static int appraiseCodeFive = 5;
	public static int appraiseCodeSix= 6;
	public static int appraiseCodeSeven = 7;

}
