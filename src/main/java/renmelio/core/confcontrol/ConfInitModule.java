package renmelio.core.confcontrol;

public class ConfInitModule {
}
