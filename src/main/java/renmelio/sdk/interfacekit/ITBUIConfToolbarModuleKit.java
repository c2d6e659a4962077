package renmelio.sdk.interfacekit;

public interface ITBUIConfToolbarModuleKit {
}
