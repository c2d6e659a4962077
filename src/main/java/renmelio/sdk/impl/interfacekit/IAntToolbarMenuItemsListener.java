/*
 * Declares a single callback that reports an annotation mode change made while a stroke is being
 * drawn, giving the old mode and a boolean flag.
 */
package renmelio.sdk.impl.interfacekit;

public interface  IAntToolbarMenuItemsListener{
    void IAntToolbarMenuItemsListener_isAnnotationModeChangedWhenStroking(int oldMode, boolean isOriented);
}
