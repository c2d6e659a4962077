package renmelio.core.antEx.listener;

public interface ITBAntDocChangeListener {

	boolean TBAntDocChange_OnAntDocOrPageCountChange();
}
