/*
 * A single boolean-returning callback of the AS module kit.
 */
package renmelio.sdk.listener;

public interface ITBUIASModuleKitListener {

	boolean ITBUIASModuleKitListener_OnAsAntASContentPartialHiding();
}
