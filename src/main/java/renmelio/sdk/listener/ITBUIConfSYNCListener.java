package renmelio.sdk.listener;

public interface ITBUIConfSYNCListener {
}
