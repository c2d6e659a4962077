/*
 * Told of the conference's talk mode, as an integer, whenever it arrives.
 */
package renmelio.sdk.listener;

public interface ITBUIConfTalkModeListener {

	void TbConfTalkMode_OnRecvTalkMode(int mode);
}
