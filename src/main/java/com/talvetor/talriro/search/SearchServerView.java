/*
 * A filter panel with three rows (all, order, consult), each holding a label and a check icon.
 * Tapping a row, or calling selectConsult or selectOrder, shows only that row's icon, colors its
 * label blue and the others gray, and stores a code with a label string. Only a tap passes the new
 * code and label to the registered listener. getServer reads the stored code.
 */
package com.talvetor.talriro.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class SearchServerView extends LinearLayout implements View.OnClickListener {

    private LayoutInflater inflater;
    private Resources resources;

    private TextView allText;
    private ImageView allIcon;
    private View allItem;

    private TextView orderText;
    private ImageView orderIcon;
    private View orderItem;

    private TextView consultText;
    private ImageView consultIcon;
    private View consultItem;

    /**
     * Selection code: 0 for the all row, 1 for order, 2 for consult. It starts at 0 to match
     * serverName, but the starting icons and colors come only from the layout.
     */
    private int server = 0;

    private String serverName = "全部服务";

    /**
     * Stays null until setIServerListener is called, and onClick skips the callback while it is
     * null.
     */
    private SearchServerView$IServerListener listener;

    public SearchServerView(Context context) {
        super(context);

        inflater = LayoutInflater.from(context);
        resources = context.getResources();
        initViews();
    }

    private void initViews() {
        // The layout is inflated with no parent, and addView below gives it MATCH_PARENT width and
        // WRAP_CONTENT height.
        View root = inflater.inflate(R.layout.search_filter_server, null);

        allText = (TextView) root.findViewById(R.id.filter_server_all);
        allIcon = (ImageView) root.findViewById(R.id.filter_server_all_selected);
        allItem = root.findViewById(R.id.filter_server_all_item);

        orderText = (TextView) root.findViewById(R.id.filter_server_order);
        orderIcon = (ImageView) root.findViewById(R.id.filter_server_order_selected);
        orderItem = root.findViewById(R.id.filter_server_order_item);

        consultText = (TextView) root.findViewById(R.id.filter_server_consult);
        consultIcon = (ImageView) root.findViewById(R.id.filter_server_consult_selected);
        consultItem = root.findViewById(R.id.filter_server_consult_item);

        // All three rows share this view as their click handler, and onClick tells them apart by
        // view id, so these ids must match the ones checked there.
        allItem.setOnClickListener(this);
        orderItem.setOnClickListener(this);
        consultItem.setOnClickListener(this);

        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View view) {
        // Both colors are read from resources on every click rather than cached in fields.
        int blueColor = resources.getColor(R.color.gh_common_text_blue_color);
        int grayColor = resources.getColor(R.color.text_color_gray_light);
        int id = view.getId();
        // Each branch shows one icon and sets the other two to GONE so they take no space. It then
        // colors its own label blue and the rest gray, and stores the row's code and label.
        if (id == R.id.filter_server_all_item) {
            allIcon.setVisibility(View.VISIBLE);
            orderIcon.setVisibility(View.GONE);
            consultIcon.setVisibility(View.GONE);

            allText.setTextColor(blueColor);
            orderText.setTextColor(grayColor);
            consultText.setTextColor(grayColor);
            server = 0;
            serverName = "全部服务";
        } else if (id == R.id.filter_server_order_item) {
            allIcon.setVisibility(View.GONE);
            orderIcon.setVisibility(View.VISIBLE);
            consultIcon.setVisibility(View.GONE);

            allText.setTextColor(grayColor);
            orderText.setTextColor(blueColor);
            consultText.setTextColor(grayColor);
            server = 1;
            serverName = "预约挂号";
        } else if (id == R.id.filter_server_consult_item) {
            allIcon.setVisibility(View.GONE);
            orderIcon.setVisibility(View.GONE);
            consultIcon.setVisibility(View.VISIBLE);

            allText.setTextColor(grayColor);
            orderText.setTextColor(grayColor);
            consultText.setTextColor(blueColor);
            server = 2;
            serverName = "在线问诊";
        }
        // Runs after the fields are updated, so a listener that calls getServer already sees the
        // new code.
        if (listener != null) {
            listener.onServerSelected(server, serverName);
        }
    }

    /**
     * Gives the same state as tapping the consult row (code 2) but never calls the listener.
     */
    public void selectConsult() {
        int blueColor = resources.getColor(R.color.gh_common_text_blue_color);
        int grayColor = resources.getColor(R.color.text_color_gray_light);

        allIcon.setVisibility(View.GONE);
        orderIcon.setVisibility(View.GONE);
        consultIcon.setVisibility(View.VISIBLE);

        allText.setTextColor(grayColor);
        orderText.setTextColor(grayColor);
        consultText.setTextColor(blueColor);
        server = 2;
        serverName = "在线问诊";

    }

    /**
     * Gives the same state as tapping the order row (code 1), and likewise never calls the
     * listener.
     */
    public void selectOrder() {
        int blueColor = resources.getColor(R.color.gh_common_text_blue_color);
        int grayColor = resources.getColor(R.color.text_color_gray_light);

        allIcon.setVisibility(View.GONE);
        orderIcon.setVisibility(View.VISIBLE);
        consultIcon.setVisibility(View.GONE);

        allText.setTextColor(grayColor);
        orderText.setTextColor(blueColor);
        consultText.setTextColor(grayColor);
        server = 1;
        serverName = "预约挂号";

    }

    public int getServer() {
        return server;
    }

    public void setIServerListener(SearchServerView$IServerListener listener) {
        this.listener = listener;
    }
}
