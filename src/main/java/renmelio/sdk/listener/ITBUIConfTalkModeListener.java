package renmelio.sdk.listener;

public interface ITBUIConfTalkModeListener {
}
