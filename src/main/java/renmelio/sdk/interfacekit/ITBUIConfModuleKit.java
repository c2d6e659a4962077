/*
 * Declares the conference control contract: setup and teardown from JSON settings, option updates,
 * pre-join, create, join, rejoin and leave calls that return int codes, and setters for five
 * listener types.
 */
package renmelio.sdk.interfacekit;

import renmelio.sdk.listener.ITBUIConfModuleListener;
import renmelio.sdk.listener.ITBUIConfRoleListener;
import renmelio.sdk.listener.ITBUIConfSYNCListener;
import renmelio.sdk.listener.ITBUIConfTalkModeListener;
import renmelio.sdk.listener.ITBUIUserStateChangeListener;

public interface ITBUIConfModuleKit{

    /**
     * Takes settings as a JSON string, the same form that setOption accepts.
     */
    int initModule(String jsonSettings);

    int unInitModule();

    int setOption(String jsonSettings);

    int preJoinConf(String url);

    int createConf(String url);

    int joinConf();
    int reJoinConf();

    int leaveConf(boolean bTerminate);

    void setConfUIListener(ITBUIConfModuleListener tbuiLisener);

    void setUserStateChangeListener(ITBUIUserStateChangeListener tbuiLisener);

    void setConfRoleListener(ITBUIConfRoleListener tbuiLisener);

    void setConfUISYNCListener(ITBUIConfSYNCListener sync_moduleListener);

    void setConfTalkModeListener(ITBUIConfTalkModeListener uiconftalkmodelistener);


}
