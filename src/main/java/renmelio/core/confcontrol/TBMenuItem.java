package renmelio.core.confcontrol;

public class TBMenuItem {
}
