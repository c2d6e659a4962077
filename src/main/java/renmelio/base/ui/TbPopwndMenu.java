/*
 * Shows a three-item control menu whose layout is inflated in the constructor, which in turn wires
 * each item's click to this class. Every item click is forwarded unchanged to one registered
 * OnActionItemListener, which tells the items apart by the clicked view.
 */
package renmelio.base.ui;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import tb.tbconfsdk.R;

public class TbPopwndMenu extends BasePopupWindows implements View.OnClickListener,
		PopupWindow.OnDismissListener {
	/**
	 * Distinct single-bit values, so they can be combined with bitwise OR into one mask.
	 */
	public final static int MENU_ITEM_SETHOST = 0x01; // 设主持人
	public final static int MENU_ITEM_SETPRESENTER = 0x02; // 设共享人
	public final static int MENU_ITEM_KICKOUT = 0x04; // 踢人

	private OnActionItemListener mlistenerItem;

	public static final int VERTICAL = 1;
	public static final int HORIZONTAL = 0;

	public TbPopwndMenu(Context context) {
		this(context, VERTICAL);
	}

	public TbPopwndMenu(Context context, int orientation) {
		super(context);

		setContentView(R.layout.tb_popwnd_conf_control_permission);
	}

	@Override
	public void onShow(View anchor) {
		// Moves the menu above the anchor instead of below it. With an anchor 40 tall and a
		// measured menu 120 tall the offset is -155, so the menu's bottom sits 5 pixels over the
		// anchor's top edge.
		mwndPop.showAsDropDown(anchor, 0,
				-(getPopHeight() + anchor.getHeight()) + 5);
	}

	@Override
	public void onViewCreate(View contentView) {
		contentView.findViewById(R.id.popwnd_tv_set_host).setOnClickListener(
				this);
		contentView.findViewById(R.id.popwnd_tv_set_presenter)
				.setOnClickListener(this);
		contentView.findViewById(R.id.popwnd_tv_kickout).setOnClickListener(
				this);
	}

	@Override
	public void onDismiss() {

	}

	@Override
	public void onClick(View v) {
		// Clicks are silently dropped until setOnActionItemClickListener has been called.
		if (mlistenerItem != null) {
			mlistenerItem.onItemClick(this, v);
		}
	}

	public interface OnActionItemListener {
		abstract void onItemCheckChanged(TbPopwndMenu dialog, View v,
				boolean isChecked);

		abstract void onItemClick(TbPopwndMenu dialog, View v);
	}

	public void setOnActionItemClickListener(OnActionItemListener listener) {
		mlistenerItem = listener;
	}
}
