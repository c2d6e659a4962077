/*
 * Shows a full-screen popup centred over an activity's content view, with an info text and up to
 * two buttons. The constructor inflates the layout, finds the views and shows the popup at once,
 * so setPopupContent fills an already visible popup. A click on either button dismisses the popup
 * and then calls onSure or onCancel on the stored listener.
 */
package com.talvetor.talriro.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class CenterPopupView implements View.OnClickListener{
	/**
	 * The context must be an Activity, because showPopup casts it to reach the content view; any
	 * other context throws ClassCastException.
	 */
	public CenterPopupView(Context context) {
		this.context = context;
		initViews();
		showPopup();
		// Assigned only after the popup is already shown.
		this.resources = context.getResources();
	}

	private Context context;
    /**
     * Never reassigned in this class, so initViews always inflates center_popup_view.
     */
    private int layoutId = -1;

	private TextView infoText;
	private TextView sureButton;
	private TextView cancelButton;
	private TextView lineView;
	
	private PopupWindow popupWindow;
	private View contentView;

	private Resources resources;
    private CenterPopupView$PopupListener popupListener;
	
	
	/**
	 * A null argument hides the matching view, and a hidden button never gets this class as its
	 * click listener. The divider shows only when both buttons are given; for example, (info,
	 * "OK", null) shows one button and no line.
	 */
	public void setPopupContent(String info,String surebutton,String cancleButton,CenterPopupView$PopupListener listener){
	    this.popupListener = listener;
		if(info != null){
			infoText.setText(info);
		} else{
		    infoText.setVisibility(View.GONE);
		}
		if(surebutton != null){
			sureButton.setText(surebutton);
			sureButton.setOnClickListener(this);
		} else{
		    sureButton.setVisibility(View.GONE);
		}
		if(cancleButton != null){
		    cancelButton.setText(cancleButton);
		    cancelButton.setOnClickListener(this);
		}else {
            cancelButton.setVisibility(View.GONE);
        }
		
		if(surebutton != null && cancleButton != null ){
		    lineView.setVisibility(View.VISIBLE);
		}else{
		  lineView.setVisibility(View.GONE);
		}
	}
	
	private void showPopup() {
		// MATCH_PARENT in both directions makes the popup cover the whole window.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		View parent = ((Activity) context).getWindow().getDecorView()
				.findViewById(android.R.id.content);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

	}
	
	/**
	* @Description:初始化view
	*/
	private void initViews() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
        if(layoutId != -1)
            contentView = layoutInflater.inflate(layoutId, null);
        else
            contentView = layoutInflater.inflate(R.layout.center_popup_view, null);
		
		infoText = (TextView) contentView.findViewById(R.id.center_popup_info);
		sureButton = (TextView) contentView.findViewById(R.id.center_popup_sure);
		cancelButton = (TextView) contentView.findViewById(R.id.center_popup_cancle);
		lineView = (TextView) contentView.findViewById(R.id.center_popup_line);
    }
	
	
	@Override
	public void onClick(View v) {
		// Dismissed before the id check, so a click on either button closes the popup even when no
		// listener is set.
		popupWindow.dismiss();
		int id = v.getId();
		if (id == R.id.center_popup_sure) {
		    if(popupListener != null){
		        popupListener.onSure();
		    }
		} else if (id == R.id.center_popup_cancle) {
            if(popupListener != null){
		        popupListener.onCancel();
            }
		}
		

	}

}
