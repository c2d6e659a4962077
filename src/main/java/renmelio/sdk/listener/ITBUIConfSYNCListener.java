/*
 * Asks for a module to be shown, with sync and no-document flags.
 */
package renmelio.sdk.listener;

public interface ITBUIConfSYNCListener {

	void TbConfNotification_showModule(int moduleId, boolean isSynchr, boolean noDoc);
}
