/*
 * Vertical LinearLayout that inflates its own children once and afterwards only toggles the
 * visibility of three of them. Both constructors run initViews, so the child references are set
 * before bind can be called. Each bind call sets all three states, so a reused row never keeps the
 * flags of its previous message.
 */
package com.talvetor.talriro.internethospital.consulting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.talvetor.talriro.R;

/**
 * Footer of an online consulting message: the consult-ended tip, the accept-clause entry and the
 * video entry, each shown only when its flag is set.
 */
public class OnlineConsultingItemBottomView extends LinearLayout {

    private View endTipView;
    private View acceptClauseView;
    private View toVideoView;

    public OnlineConsultingItemBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OnlineConsultingItemBottomView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setOrientation(VERTICAL);
        // attachToRoot true adds the inflated children straight into this view, which is why the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.online_consulting_item_bottom_view, this, true);
        endTipView = findViewById(R.id.online_consulting_end_tip);
        acceptClauseView = findViewById(R.id.online_consulting_accept_clause);
        toVideoView = findViewById(R.id.online_consulting_to_video);
    }

    public void bind(long consultId, boolean showConsultEndTip, boolean toVideoEntryEnabled,
                     boolean acceptClauseEntryEnabled) {
        // GONE rather than INVISIBLE, so hidden entries take no space and the footer shrinks to
        // what is shown; with all three flags false it has no visible children.
        endTipView.setVisibility(showConsultEndTip ? VISIBLE : GONE);
        toVideoView.setVisibility(toVideoEntryEnabled ? VISIBLE : GONE);
        acceptClauseView.setVisibility(acceptClauseEntryEnabled ? VISIBLE : GONE);
    }
}
