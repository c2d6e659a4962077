/*
 * Builds a dialog with an optional title, message, up to three buttons and an optional check box.
 * The setters only store values in fields; onCreate inflates tb_dlg once and shows each part only
 * when its text is neither null nor empty, attaching the stored listeners to the buttons that are
 * shown. The views are filled from the fields only in onCreate, so all setters must run before
 * show(); later calls do not change a dialog that is already created. Which buttons are shown also
 * decides which spacer views stay visible and which rounded backgrounds the buttons get.
 */
package renmelio.base.ui.notification;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import tb.tbconfsdk.R;

public class TbDialog extends AlertDialog {
	private Context     context;
	/**
	 * onCreate treats "" and null the same way, so every text part starts hidden until its setter
	 * gives it text.
	 */
	private CharSequence	mszShowMsg        = "";
    private CharSequence    mszTitle          = "";
    private CharSequence    mszFirstBtnText   = "";
    private CharSequence    mszSecBtnText     = "";
    private CharSequence    mszThridBtnText   = "";
    /**
     * Defaults to false, so the check box stays hidden unless setCheckBox(true, ...) is called.
     */
    private boolean         mbShowCheckBox    = false;
    
    private View.OnClickListener mclickListnerFirst = null;
    private View.OnClickListener mclickListnerSec   = null;
    private View.OnClickListener mclickListnerThrid = null;
    private CompoundButton.OnCheckedChangeListener mckCheckedChange = null;
    
	public TbDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	public TbDialog(Context context) {
        super(context);
        this.context = context;
    }
	public void setShowMsg(CharSequence msg) {
		this.mszShowMsg = msg;
	}
	@Override
	public void setTitle(CharSequence title) {
		this.mszTitle = title;
	}
	
	/**
	 * The listener is attached only when the text is non-empty; a listener paired with empty text
	 * is never used.
	 */
	public void setFisrtBtnText(CharSequence msg, View.OnClickListener clickListener) {
		this.mszFirstBtnText = msg;
		this.mclickListnerFirst = clickListener;
	}
	public void setSecBtnText(CharSequence msg, View.OnClickListener clickListener) {
		this.mszSecBtnText = msg;
		this.mclickListnerSec = clickListener;
	}
	/**
	 * The listener is attached only when flag is true, because the box is hidden otherwise.
	 */
	public void setCheckBox(boolean flag, CompoundButton.OnCheckedChangeListener clickListener) {
	    this.mbShowCheckBox = flag;
        this.mckCheckedChange = clickListener;
    }
	public void setThridBtnText(CharSequence msg, View.OnClickListener clickListener) {
		this.mszThridBtnText = msg;
		this.mclickListnerThrid = clickListener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setWindowAnimations(R.style.TbDialogAnim);
		setContentView(R.layout.tb_dlg);
		// The first, second and third buttons are the cancel, ok and other views; blanket_2 and
		// blanket_3 are hidden or shown together with the buttons next to them.
		Button   cancelBt    = (Button)findViewById(R.id.dlg_tb_btn_cancel);
		View     blanket_2   = findViewById(R.id.dlg_tb_tv_blank_1);
		View     blanket_3   = findViewById(R.id.dlg_tb_tv_blank_2);
		Button   okBt        = (Button)findViewById(R.id.dlg_tb_btn_ok);
		TextView showMsgTv   = (TextView) findViewById(R.id.dlg_tb_tv_msg);
		CheckBox checkBox    = (CheckBox) findViewById(R.id.dlg_tb_ckbox_msg);
		TextView titleTv     = (TextView) findViewById(R.id.dlg_tb_tv_title);
		Button   thiridBt   = (Button)findViewById(R.id.dlg_tb_btn_other);
		
		//为空则不显示
		if ( mszShowMsg == null || mszShowMsg.equals("")) {
		    showMsgTv.setVisibility(View.GONE);
		} else {
			showMsgTv.setVisibility(View.VISIBLE);
			showMsgTv.setText(mszShowMsg);
        }
        if ( mszTitle == null || mszTitle.equals("")) {
           titleTv.setVisibility(View.GONE);
		} else {
			titleTv.setVisibility(View.VISIBLE);
			titleTv.setText(mszTitle);
        }

        if ( mszFirstBtnText == null || mszFirstBtnText.equals("")) {
            // Without a first button both blanket views are hidden; the third-button branch below
            // can make blanket_2 visible again.
            cancelBt.setVisibility(View.GONE);
            blanket_2.setVisibility(View.GONE);
            blanket_3.setVisibility(View.GONE);
		} else {
			cancelBt.setVisibility(View.VISIBLE);
			cancelBt.setText(mszFirstBtnText);
			cancelBt.setOnClickListener(mclickListnerFirst);
        }
        if ( mszSecBtnText == null || mszSecBtnText.equals("") ) {
           // With no second button, cancelBt takes the background rounded on both sides. Example:
           // texts "A", "", "" hide ok, other and both blanket views, leaving cancel alone.
           blanket_2.setVisibility(View.GONE);
           okBt.setVisibility(View.GONE);
           
           //for first
           cancelBt.setBackgroundResource(R.drawable.tbdialog_bt_left_right_corner_bg);
           
		} else {
			okBt.setVisibility(View.VISIBLE);
			okBt.setText(mszSecBtnText);
			okBt.setOnClickListener(mclickListnerSec);
        }
        if ( mszThridBtnText==null || mszThridBtnText.equals("") ) {
           // okBt gets the right-corner background whenever there is no third button, even if okBt
           // was already hidden above.
           thiridBt.setVisibility(View.GONE);
           blanket_3.setVisibility(View.GONE);
           //for sec
           okBt.setBackgroundResource(R.drawable.tbdialog_bt_right_corner_bg);
		} else {
			// This branch runs last, so making blanket_2 visible overrides any earlier GONE;
			// blanket_3 is never set VISIBLE here and keeps whatever the layout gives it.
			thiridBt.setVisibility(View.VISIBLE);
			thiridBt.setText(mszThridBtnText);
			thiridBt.setOnClickListener(mclickListnerThrid);
			/*
			 * 存在第三个按钮时，显示 blanket_2
			 */
			blanket_2.setVisibility(View.VISIBLE);
        }
        if (mbShowCheckBox) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnCheckedChangeListener(mckCheckedChange);
        } else {
            checkBox.setVisibility(View.GONE);
        }
	}
}
