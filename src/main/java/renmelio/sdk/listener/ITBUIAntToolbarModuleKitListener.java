package renmelio.sdk.listener;

public interface ITBUIAntToolbarModuleKitListener {
}
