/*
 * Shows a list of string options in a PopWindowDialog over an activity and reports the choice to a
 * listener. The constructor only stores its inputs. showDialog builds the popup with an
 * OptionAdapter over this object and routes item clicks back to onItemClick. A click passes on the
 * chosen text, the preset selectedIndex, the caller's tag and the clicked position, then closes
 * the popup.
 */
package com.talvetor.talriro.common.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.talvetor.talriro.R;

import java.io.Serializable;
import java.util.List;

public class OptionSelectedDialog implements AdapterView.OnItemClickListener {

    Activity activity;
    List<String> options;
    private OptionSelectedDialog$OnOptionItemSeletedListener itemListener;
    private int selectedIndex = -1;
    private Serializable tag;

    public OptionSelectedDialog(Activity activity, List<String> options, int selectedIndex, Serializable tag, OptionSelectedDialog$OnOptionItemSeletedListener listener) {
    	this.activity = activity;
        this.options = options;
        this.itemListener = listener;
        this.selectedIndex = selectedIndex;
        this.tag = tag;
    }

    public void showDialog() {
        // Each call builds a new popup and replaces the stored reference.
        popWindow = new PopWindowDialog(this.activity, new OptionSelectedDialog$OptionAdapter(this));
        popWindow.getListView().setOnItemClickListener(this);
    }

    protected boolean shouldDismissOnClick() {
        return true;
    }

    protected int getItemColor(int position){
        return activity.getResources().getColor(R.color.text_color_deep);
    }
    
    protected int getItemSpan(int position) {
    	return 1;
    }
    @Override
    public void onItemClick(AdapterView<?> av, View view, int position, long id) {
    	// A position at or beyond options.size() only closes the popup, without notifying the
    	// listener.
    	if (position>=options.size())
    	{
    		popWindow.dismiss();
    	} else
    	{
            if (itemListener != null) {
            	// selectedIndex is the value given at construction; the clicked position is the
            	// last argument.
            	itemListener.onOptionItemSelected(options.get(position), selectedIndex, tag, position);
            }
    		popWindow.dismiss();
    	}
    }

    private PopWindowDialog popWindow;

}
