package renmelio.core.confcontrol;

public class ConfApi {
}
