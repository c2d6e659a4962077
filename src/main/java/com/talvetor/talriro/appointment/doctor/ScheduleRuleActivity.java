/*
 * Lists schedule sets passed in through intent extras as an accordion in which at most one row,
 * selectedIndex, is expanded. Tapping a row title goes through toggleItem, which collapses the
 * open row, expands a row whose rules are already cached, or starts GetScheduleRuleTask for that
 * position. The task reports back through onScheduleRuleLoaded or onScheduleRuleFailed, which
 * cache the rules and move the selection. The adapter and view holder read the activity's
 * schedules and selectedIndex directly and keep no state of their own. Each expanded row renders
 * its rules as HTML text.
 */
package com.talvetor.talriro.appointment.doctor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.text.Html;
import android.text.TextUtils;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseAppCompatActivity;
import com.talvetor.talriro.common.entity.ScheduleRule;
import com.talvetor.talriro.common.entity.ScheduleRuleResult;
import com.talvetor.talriro.common.server.task.GetScheduleRuleTask;
import com.talvetor.talriro.common.server.task.GetScheduleRuleTask.GetScheduleRuleListener;

import java.util.ArrayList;
import java.util.List;

public class ScheduleRuleActivity extends BaseAppCompatActivity implements GetScheduleRuleListener {
    /**
     * These keys are shared by createIntent, which writes the extras, and injectMembers, which
     * reads them back.
     */
    private static final String KEY_DATA = "KEY_DATA";
    private static final String KEY_INDEX = "KEY_INDEX";

    List<ScheduleSet> schedules;

    /**
     * Position of the expanded row, or -1 when every row is collapsed.
     */
    int selectedIndex;

    private RecyclerView recyclerView;

    private View emptyView;

    private InnerAdapter adapter;

    /**
     * The list goes in as a Serializable extra, so every ScheduleSet in it must be serializable
     * when the intent is written.
     */
    public static Intent createIntent(Context context, ArrayList<ScheduleSet> schedules,
                                      int selectedIndex) {
        Intent intent = new Intent(context, ScheduleRuleActivity.class);
        intent.putExtra(KEY_DATA, schedules);
        intent.putExtra(KEY_INDEX, selectedIndex);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.schedule_rule_activity);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        recyclerView = (RecyclerView) findViewById(R.id.list);
        emptyView = findViewById(R.id.empty);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InnerAdapter(this);
        recyclerView.setAdapter(adapter);

        // This relies on schedules and selectedIndex already being filled from the extras by
        // injectMembers.
        if (ListUtils.isEmpty(schedules)) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // With no index passed in (-1), the first row opens.
            if (selectedIndex == -1) {
                selectedIndex = 0;
            }
            if (selectedIndex != -1) {
                int index = selectedIndex;
                // Clearing the selection first makes toggleItem treat the row as closed and take
                // the expand path. For example, with index 2 and cached rules, selectedIndex
                // becomes 2; otherwise a fetch starts and the row stays closed until its callback
                // arrives.
                selectedIndex = -1;
                toggleItem(index);
            }
        }
    }

    @Override
    public void onScheduleRuleLoaded(int selectedIndex, ScheduleRuleResult result) {
        // Caching the rules on the set lets later toggles of this row reopen it without another
        // fetch.
        schedules.get(selectedIndex).setRules(result.getRules());
        int oldIndex = this.selectedIndex;
        this.selectedIndex = selectedIndex;
        // Both the previous and the new row are rebound, so the old one collapses and the new one
        // expands.
        adapter.notifyItemChanged(oldIndex);
        adapter.notifyItemChanged(selectedIndex);
    }

    @Override
    public void onScheduleRuleFailed(int selectedIndex, Exception e) {
        // A failed fetch still opens the row; with no rules, bind shows the row's empty view.
        // Because nothing is cached, reopening the row later fetches again.
        int oldIndex = this.selectedIndex;
        this.selectedIndex = selectedIndex;
        adapter.notifyItemChanged(oldIndex);
        adapter.notifyItemChanged(selectedIndex);
    }


    /**
     * Tapping the open row closes it. Tapping another row with cached rules moves the selection at
     * once. Otherwise the rules are fetched, and the selection changes only in the task's
     * callback.
     */
    public void toggleItem(int position) {
        if (position == selectedIndex) {
            selectedIndex = -1;
            adapter.notifyItemChanged(position);
        } else {
            ScheduleSet set = schedules.get(position);
            if (set.getRules() != null && set.getRules().size() != 0) {
                int old = selectedIndex;
                selectedIndex = position;
                adapter.notifyItemChanged(old);
                adapter.notifyItemChanged(selectedIndex);
            } else {
                // The position travels with the task so the callback knows which set and row to
                // update; the activity serves as both context and listener.
                new GetScheduleRuleTask(this, set.getId(), set.getHospitalId(), set.getDepartmentId(), this, position).execute();
            }
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // The current field values are passed along with each key when the extras are read.
        schedules = bindExtra(KEY_DATA, false, schedules);
        selectedIndex = bindExtra(KEY_INDEX, false, selectedIndex);
    }

    static class InnerAdapter extends RecyclerView.Adapter<ViewHolder> {
        final ScheduleRuleActivity activity;

        InnerAdapter(ScheduleRuleActivity activity) {
            this.activity = activity;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(activity).inflate(R.layout.schedule_rule_item, parent, false);
            return new ViewHolder(activity, itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.bind(activity.schedules.get(position));
        }

        @Override
        public int getItemCount() {
            // A null list counts as no rows.
            return activity.schedules == null ? 0 : activity.schedules.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ScheduleRuleActivity activity;

        private View title;
        private TextView text;
        private View arrow;
        private TextView content;
        private View contentDivider;
        private View emptyView;

        public ViewHolder(ScheduleRuleActivity activity, View itemView) {
            super(itemView);

            this.activity = activity;

            title = itemView.findViewById(R.id.title);
            title.setOnClickListener(this);
            text = (TextView) itemView.findViewById(R.id.text);
            arrow = itemView.findViewById(R.id.arrow);
            content = (TextView) itemView.findViewById(R.id.content);
            contentDivider = itemView.findViewById(R.id.content_divider);
            emptyView = itemView.findViewById(R.id.empty);
        }

        public void bind(ScheduleSet set) {
            // Open state comes only from comparing this position with selectedIndex, which is why
            // each selection change notifies both affected positions.
            boolean open = getAdapterPosition() == activity.selectedIndex;
            List<ScheduleRule> scheduleRules = set.getRules();
            boolean hasRules = scheduleRules != null && scheduleRules.size() != 0;
            text.setText(set.getName());
            arrow.setRotation(open ? 180 : 0);
            contentDivider.setVisibility(open ? View.VISIBLE : View.GONE);
            // When a row is open, exactly one of content or the empty view shows; when it is
            // closed, neither does.
            content.setVisibility(open && hasRules ? View.VISIBLE : View.GONE);
            emptyView.setVisibility(open && !hasRules ? View.VISIBLE : View.GONE);

            // Builds one HTML block per named rule: the name with a fixed suffix in dark grey,
            // then an optional remark in blue after a full-width space, then hospital, department
            // and doctor sections in grey, each added only when its text is non-empty.
            StringBuffer html = new StringBuffer();
            for (int i = 0; i < ListUtils.size(scheduleRules); i++) {
                ScheduleRule rule = scheduleRules.get(i);
                String ruleName = rule.getName();
                // Rules without a name are left out entirely, including their remark and sections.
                if (TextUtils.isEmpty(ruleName)) {
                    continue;
                }
                if (i != 0) {
                    html.append("<br/><br/>");
                }
                html.append(String.format("<font color=#333333>%s预约规则</font>", ruleName));
                String ruleDesc = rule.getRemark();
                if (!TextUtils.isEmpty(ruleDesc)) {
                    html.append(String.format("　<font color=#3872f4>(%s)</font>", ruleDesc));
                }
                String hospty = rule.getHospitalRule();
                if (!TextUtils.isEmpty(hospty)) {
                    html.append(String.format("<br/><br/>医院规则<br/><font color=#999999>%s</font>", hospty));
                }
                String department = rule.getDepartmentRule();
                if (!TextUtils.isEmpty(department)) {
                    html.append(String.format("<br/><br/>科室规则<br/><font color=#999999>%s</font>", department));
                }
                String doctor = rule.getDoctorRule();
                if (!TextUtils.isEmpty(doctor)) {
                    html.append(String.format("<br/><br/>医生规则<br/><font color=#999999>%s</font>", doctor));
                }
            }
            // The text is set even for collapsed rows, where content is hidden, so expanding a row
            // only needs a visibility change on rebind.
            content.setText(Html.fromHtml(html.toString()));
        }

        @Override
        public void onClick(View v) {
            // Passes the current adapter position, so the correct row toggles even after the list
            // shifts.
            activity.toggleItem(getAdapterPosition());
        }
    }
}
