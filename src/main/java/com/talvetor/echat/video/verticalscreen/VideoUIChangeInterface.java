/*
 * Callbacks a video screen implements to react to the other party's camera, network quality and
 * local video changes; it declares only methods and holds no state.
 */
package com.talvetor.echat.video.verticalscreen;

public interface VideoUIChangeInterface {
    
    public void oppOpenCamera();
    
    public void oppCloseCamera();
    
    public void oppNetIsBad();
    
    public void netStable();
    
    public void showButton();
    
    public void closeLocalWhenChange();
    
    public void oppHasNotOpenCamera();
    
    public void closeLocal();
    
    public void openLocalVideoSuccess();
    
    public void openLocalVideoFailed();
}
