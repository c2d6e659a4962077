package renmelio.sdk.interfacekit;

public interface ITBUIVideoScanerModuleKit {
}
