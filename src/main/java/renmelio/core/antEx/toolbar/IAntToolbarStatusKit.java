/*
 * Defines how the annotation toolbar's status is switched: register a listener, then show, hide,
 * open or close it with a layout flag.
 */
package renmelio.core.antEx.toolbar;

import renmelio.sdk.listener.ITBUIAntToolbarModuleKitListener;

public interface IAntToolbarStatusKit
{
    void setAntBarModuleKitListener(ITBUIAntToolbarModuleKitListener l);

    void showAnnotateBar(boolean horizontalLayout);

    void hideAnnotateBar(boolean horizontalLayout);

    void closeAnnotateBar(boolean horizontalLayout);

    void openAnnotateBar(boolean horizontalLayout);
}
