/*
 * Declares the audio module contract: listener registration, output mode selection, and mute
 * control for output and input devices.
 */
package renmelio.sdk.interfacekit;

import renmelio.sdk.listener.ITBAudioModuleKitListener;

public interface ITBAudioModuleKit{
    /**
     * 设置音频模块监听器
     */
    void setAudioModuleListener(ITBAudioModuleKitListener listener);

    /**
     * Mute state comes in overloaded pairs, where the form with a boolean argument takes a value
     * and the no-argument form returns one.
     */
    boolean audioOutputDeviceMode(int modeIndex);

    void audioOutputDeviceMute(boolean isMute);

    boolean audioOutputDeviceMute();

    void audioInputDeviceMute(boolean isMute);

    boolean audioInputDeviceMute();

}
