package renmelio.sdk.listener;

public interface ITBUIConfToolbarListenr {
}
