package renmelio.core.listener;

public interface ITBEDUModuleListener {
}
