/*
 * One no-argument callback; how the list reloads is left to the implementer.
 */
package com.talvetor.talriro.consult.after.followupvisit;

/**
 * Asked to reload the apply list after an apply was updated.
 */
public interface ConsultApplyListRefreshListener {
    void onRefresh();
}
