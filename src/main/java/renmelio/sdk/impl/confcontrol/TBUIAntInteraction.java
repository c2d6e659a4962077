package renmelio.sdk.impl.confcontrol;

public class TBUIAntInteraction {
}
