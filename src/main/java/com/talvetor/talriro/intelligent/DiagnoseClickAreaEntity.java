/*
 * Keeps one static list of parts, shared by every instance and empty at start.
 */
package com.talvetor.talriro.intelligent;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseClickAreaEntity {

	private static List<DiagnoseClickAreaEntity$Part> parts = new ArrayList<DiagnoseClickAreaEntity$Part>();
	
}
