/*
 * The four view rotation angles, in degrees, kept as plain int constants rather than an enum.
 */
package renmelio.core.ant.antmacro;

public class EnumAntViewRotation {

	public final static int viewRotation_0 = 0;
	public final static int viewRotation_90 = 90;
	public final static int viewRotation_180 = 180;
	public final static int viewRotation_270 = 270;
};
