package renmelio.core.listener;

public interface ITBUserListModuleListener {
}
