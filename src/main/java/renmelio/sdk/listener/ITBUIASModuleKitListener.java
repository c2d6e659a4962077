package renmelio.sdk.listener;

public interface ITBUIASModuleKitListener {
}
