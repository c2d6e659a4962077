/*
 * Declares the application-share UI contract: a share view placed under a caller-supplied parent,
 * a listener setter and view rotation in degrees.
 */
package renmelio.sdk.interfacekit;

import android.view.View;
import android.view.ViewGroup;

import renmelio.sdk.listener.ITBUIASModuleKitListener;

public interface ITBUIASModuleKit{

    void setAppShareViewParentView(ViewGroup parent);

    View getAppShareView();

    void setITBUIASModuleKitListener(ITBUIASModuleKitListener uias_moduleListener);

    void rotateContentView(int degree);


}
