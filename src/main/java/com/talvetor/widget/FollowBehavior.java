/*
 * Positions a view just below the last visible item of the RecyclerView with id list inside a
 * CoordinatorLayout. layoutDependsOn ties the child to that list. Both onDependentViewChanged,
 * called when the list changes, and onLayoutChild, called during layout, set the child's Y to the
 * list's Y plus the bottom of its last visible row plus 16 dp. The list's layout manager must be a
 * LinearLayoutManager, because it is cast without a check.
 */
package com.talvetor.widget;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.DisplayUtil;

import java.util.List;

public class FollowBehavior extends CoordinatorLayout.Behavior<View> {

    private Context context;

    public FollowBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Matching is by id alone, which is why onDependentViewChanged checks that the dependency
        // is a RecyclerView before casting.
        return dependency.getId() == R.id.list;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof RecyclerView) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) dependency).getLayoutManager();
            int lastVisibleitemPos = layoutManager.findLastVisibleItemPosition();
            int itemCount = layoutManager.getItemCount();

            // findViewByPosition looks the child up by adapter position, so it stays correct once
            // the list has scrolled.
            View lastVisiableView = layoutManager.findViewByPosition(lastVisibleitemPos);
            int top = 0;
            if (lastVisiableView != null) {
                // Example: a last row with top 300 and height 100, plus 16 dp at density 2, gives
                // top 432 below the list's Y. If no row is found, top stays 0 and the child sits
                // at the list's top.
                top = lastVisiableView.getTop() + lastVisiableView.getHeight() + DisplayUtil.dpToPx(context, 16.0f);
            }
            child.setY(dependency.getY() + top);
        }
        // Returns true every time, telling CoordinatorLayout that the child's position may have
        // changed.
        return true;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        // The parent's default layout runs first, and the Y set below overrides the position it
        // gives.
        parent.onLayoutChild(child, layoutDirection);

        List<View> dependencies = parent.getDependencies(child);
        if (dependencies.isEmpty()) {
            return true;
        }
        RecyclerView recyclerView = null;
        // If several dependencies are RecyclerViews, the last one in the list is used.
        for (int i = 0; i < dependencies.size(); i++) {
            recyclerView = dependencies.get(i) instanceof RecyclerView ? (RecyclerView) dependencies.get(i) : recyclerView;
        }
        if (recyclerView == null) {
            return true;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastVisibleitemPos = layoutManager.findLastVisibleItemPosition();
        int itemCount = layoutManager.getItemCount();

        View lastVisiableView = layoutManager.findViewByPosition(lastVisibleitemPos);
        int top = 0;
        if (lastVisiableView != null) {
            top = lastVisiableView.getTop() + lastVisiableView.getHeight() + DisplayUtil.dpToPx(context, 16.0f);
        }
        child.setY(recyclerView.getY() + top);
        return true;
    }
}
