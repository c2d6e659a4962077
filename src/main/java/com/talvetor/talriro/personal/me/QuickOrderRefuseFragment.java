package com.talvetor.talriro.personal.me;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;

/**
 * Shows the refusal feedback text passed in the fragment arguments under a header line.
 */
public class QuickOrderRefuseFragment extends BaseFragment {
    private TextView refuseInfoView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quick_order_refuse, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refuseInfoView = (TextView)view.findViewById(R.id.quick_order_refuse_info);
        // Builds an HTML-style string and parses it with Html.fromHtml so the font tags are
        // rendered as styling. A missing argument is appended as "null";
        // getArguments() must not be null.
        String refuseInfo = "<font color=#666666><big> 精准预约反馈\u3000</big></font>"
                +  getArguments().getString(
                "QuickOrderRefuseFragment.QUICK_REFUSE_INFO");
        refuseInfoView.setText(Html.fromHtml(refuseInfo));
    }
}
