/*
 * A serializable marker type with no fields beyond its serial version.
 */
package com.talvetor.talriro.intelligent;

import java.io.Serializable;

public class DiagnoseClickAreaEntity$Part implements Serializable{

	private static final long serialVersionUID = 1L;
}
