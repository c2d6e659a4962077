/*
 * Holds the int constants for the two conference modes: 0 for interactive and 1 for CDN.
 */
package renmelio.sdk.interfacekit;

/**
 * FilePath renmelio.sdk.interfacekit
 * IntroduceConf的相关参数
 */
public class ETBCONFERENCEMODE {
    public final static  int TBCONFERENCEMODE_INTERACT = 0;    /*会议实时互动模式*/
    public final static  int TBCONFERENCEMODE_CDN = 1;         /*会议CDN模式(点播模式)*/
}
