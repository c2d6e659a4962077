/*
 * Receives user state changes when a user moves to the background or foreground.
 */
package renmelio.sdk.listener;

import com.tb.conf.api.struct.CTBUserEx;

public interface ITBUIUserStateChangeListener{
    /*用户状态改变:在后台*/
    void ITBUIUserStateChangeListener_OnBackground(CTBUserEx user);

    /*用户状态改变:在前台*/
    void ITBUIUserStateChangeListener_OnForeground(CTBUserEx user);


}
