package renmelio.core.antEx.paintboard;

public class AntBgImageModule {
}
