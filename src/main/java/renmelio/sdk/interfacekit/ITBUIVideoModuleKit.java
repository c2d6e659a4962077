package renmelio.sdk.interfacekit;

public interface ITBUIVideoModuleKit {
}
