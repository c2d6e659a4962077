/*
 * Empty serializable type carrying only its stream version.
 */
package com.talvetor.talriro.personal.me;

import java.io.Serializable;

public class QuickOrderDetailEntity$RecommendGroup implements Serializable{

        private static final long serialVersionUID = 6540723733746833615L;
	}
