package renmelio.sdk.impl.confset;

public class TBUIConfSetMainModuleKitImpl {
}
