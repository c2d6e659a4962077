/*
 * Callback that receives stroke colour, float width and type settings.
 */
package renmelio.core.antEx.paintboard.drawmodule.interfacekit;

public interface AntStrokeConfigListener {
    void setStrokeColor(int color);

    void setStrokeWidth(float size);

    void setStrokeType(int type);
}
