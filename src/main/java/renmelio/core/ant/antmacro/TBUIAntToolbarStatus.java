/*
 * Bit flags for the annotation toolbar state, each a distinct power of two from 0x01 up to 0x20,
 * so several states can be combined in one int with OR and tested with AND.
 */
package renmelio.core.ant.antmacro;

/**
 * 标注工具条状态
 */
public class TBUIAntToolbarStatus {

	public final static int ANT_TOOLBAR_STATUS_SHOW = 0x01; // 标注工具条显示
	@Deprecated
	public final static int ANT_TOOLBAR_STATUS_HIDE = 0x02; // 隐藏(已经显示了)
	public final static int ANT_TOOLBAR_STATUS_PULL = 0x04; // 标注工具条位于屏幕边缘
	@Deprecated
	public final static int ANT_TOOLBAR_STATUS_PUSH = ANT_TOOLBAR_STATUS_PULL << 1;//标注工具条不在屏幕边缘，4<<1 = 8
	public final static int ANT_TOOLBAR_STATUS_ENABLE = ANT_TOOLBAR_STATUS_PULL << 2;//共享，4<<2 = 16
	@Deprecated
	public final static int ANT_TOOLBAR_STATUS_DISABLE = ANT_TOOLBAR_STATUS_PULL << 3;
}
