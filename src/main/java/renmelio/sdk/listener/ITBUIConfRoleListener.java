package renmelio.sdk.listener;

public interface ITBUIConfRoleListener {
}
