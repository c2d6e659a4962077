/*
 * Declares the document-share UI contract: a view under a caller-supplied parent, picture sharing,
 * rotation, a document-limit check and an ITBUIAntModuleKitListener setter.
 */
package renmelio.sdk.interfacekit;

import android.view.View;
import android.view.ViewGroup;

import renmelio.sdk.listener.ITBUIAntModuleKitListener;

public interface ITBUIDSModuleKit {

    void setDocShareViewParentView(ViewGroup parent);

    View getDocShareView();

    boolean isSuperMaxDocumentAmount();

    int sharePicture(String urlOrPath, int nPageCount, int docId);

    void rotateContentView(int degree);

    void setAntModuleKitListener(ITBUIAntModuleKitListener listener);
}
