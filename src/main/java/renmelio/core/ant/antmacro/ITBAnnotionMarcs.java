/*
 * Numeric constants shared by annotation code: 1440 twips per inch, a 1920 by 1080 whiteboard
 * background, pen and rubber widths, a 96 reference DPI and two result values.
 */
package renmelio.core.ant.antmacro;

public class ITBAnnotionMarcs {

	public final static int TWIPS_PER_INCH = 1440;
	public final static short WB_BKG_WIDTH = 1920;
	public final static short WB_BKG_HEIGHT = 1080;
	
	public final static short ANNOTATION_PEN_WIDTH_44  = 44;
	public final static short ANNOTATION_PEN_WIDTH_104 = 104;
	public final static short ANNOTATION_RUBBER_WIDTH_420 = 420;
	public final static short WINDOWS_DPI = 96;

	public final static int RESULT_S_ANT_WB_MAX_PAGENUMBER = 6;
	public final static int RESULT_S_ANT_DOC_MAX= 7;

}
