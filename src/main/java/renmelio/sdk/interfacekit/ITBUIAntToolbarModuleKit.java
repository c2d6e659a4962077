package renmelio.sdk.interfacekit;

public interface ITBUIAntToolbarModuleKit {
}
