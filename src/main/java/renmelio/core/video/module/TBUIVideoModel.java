package renmelio.core.video.module;

public class TBUIVideoModel {
}
