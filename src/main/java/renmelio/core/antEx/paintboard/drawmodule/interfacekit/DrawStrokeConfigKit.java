/*
 * Contract for setting and reading back stroke colour, integer width and type, plus setting a view
 * rotation in degrees and an arrow bitmap.
 */
package renmelio.core.antEx.paintboard.drawmodule.interfacekit;

import android.graphics.Bitmap;

public interface DrawStrokeConfigKit {
    public void setStrokeColor(int color);

    public void setStrokeWidth(int size);

    public void setStrokeType(int type);

    public void setAntViewRotation(int degrees);

    public void setArrowImage(Bitmap bitmapArrow);

    public int getStrokeColor();

    public int getStrokeWidth();

    public int getStrokeType();

}
