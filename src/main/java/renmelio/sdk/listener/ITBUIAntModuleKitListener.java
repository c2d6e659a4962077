/*
 * Receives notice that the current page index changed within a document.
 */
package renmelio.sdk.listener;

public interface ITBUIAntModuleKitListener{
    void TBUIAntModuleKit_OnCurrentPageIndexChanged(int docID, int pageIndex);

}
