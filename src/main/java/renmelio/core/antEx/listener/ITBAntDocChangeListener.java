package renmelio.core.antEx.listener;

public interface ITBAntDocChangeListener {
}
