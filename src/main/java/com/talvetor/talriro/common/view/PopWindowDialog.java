/*
 * Wraps a Dialog that slides a list picker up from the bottom of the screen and shows it as soon
 * as the object is constructed. The constructor inflates the layout, places the window at the
 * bottom at full width, sizes the content to the screen width and half the screen height, and
 * hands the adapter to the list. Callers keep the instance to reach the list or the top text, or
 * to dismiss it.
 */
package com.talvetor.talriro.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class PopWindowDialog {
    Dialog dialog;
    private View contentView;
    private TextView titleView;
    private ListView listView;
    private TextView topText;

    public TextView getTopText() {
        return topText;
    }

    /**
     * Forces the top line visible on every call, so text set here shows even if the layout starts
     * it hidden.
     */
    public void setTopText(String str) {
        topText.setVisibility(View.VISIBLE);
        topText.setText(str);
    }

    public PopWindowDialog(Context context, BaseAdapter adapter) {
        super();
        LayoutInflater inflater = LayoutInflater.from(context);
        contentView = inflater.inflate(R.layout.pop_windows_layout, null);

        dialog = new Dialog(context, R.style.transparentFrameWindowStyle);

        dialog.setContentView(contentView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();

        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Offsets the window by the full display height so that it rests against the bottom edge.
        wl.y = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        topText = (TextView) contentView.findViewById(R.id.topText);
        titleView = ((TextView) contentView.findViewById(R.id.pop_window_title));
        // Tapping the title closes the dialog, in addition to the outside-tap cancel set below.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        listView = (ListView) contentView.findViewById(R.id.listView);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        LinearLayout linearLayout = (LinearLayout) contentView
                .findViewById(R.id.linearlayout);
        // 宽度
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(wm
                .getDefaultDisplay().getWidth(), wm.getDefaultDisplay()
                .getHeight() / 2));
        listView.setAdapter(adapter);
        // 设置属性
        dialog.onWindowAttributesChanged(wl);
        // 点击外围消失
        dialog.setCanceledOnTouchOutside(true);
        // 显示对话框
        dialog.show();

    }

    public void dismiss() {
        // Guards the dismiss call, although the constructor creates the dialog before returning.
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    public ListView getListView() {
        return listView;
    }
}
