/*
 * Declares the annotation UI module contract: its view and parent container, a listener, and
 * accessors returning the toolbar, document-browse, DS, WB and AS sub-kits. Several methods here
 * (sharePicture, rotateContentView, isSuperMaxDocumentAmount) have the same signatures as those on
 * the DS sub-kit.
 */
package renmelio.sdk.interfacekit;

import android.view.View;
import android.view.ViewGroup;

import renmelio.sdk.listener.ITBUIAntModuleKitListener;

public interface ITBUIAntModuleKit{

    View annotationView();

    void setAnnotationParentView(ViewGroup parent);

    void setAntModuleKitListener(ITBUIAntModuleKitListener listener);

    ITBUIAntToolbarModuleKit getAntToolbarModuleKit();

    ITBUIDocBrowseModuleKit getDocBrowseModuleKit();

    int addNewWhiteBoardPage();

    /**
     * Has the same three-argument signature as sharePicture on ITBUIDSModuleKit and
     * ITBUIWBModuleKit.
     */
    int sharePicture(String urlOrPath,int nPageCount,int docId);

    void rotateContentView(int degree);

    void rotateAS(int degree);

    ITBUIDSModuleKit getDsUIModuleKit();

    ITBUIWBModuleKit getWbUIModuleKit();

    ITBUIASModuleKit getAsUIModuleKit();

    boolean isSuperMaxDocumentAmount();


}
