package renmelio.core.confcontrol;

public class ConfBitrateReportModule {
}
