package renmelio.core.antEx.module;

public class TBUIAntModule {
}
