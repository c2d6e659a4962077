package renmelio.sdk.interfacekit;

/** Document camera (scanner) video kit; the SDK hands none out yet (RENMELIO.getVideoScanerModuleKit). */
public interface ITBUIVideoScanerModuleKit {
}
