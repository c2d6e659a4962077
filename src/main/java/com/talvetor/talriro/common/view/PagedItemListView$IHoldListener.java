/*
 * Implemented by whoever reacts when the hold state flips; it receives the new state.
 */
package com.talvetor.talriro.common.view;

/**
 * Told whether the hold view has scrolled above the header's first screen position.
 */
public interface PagedItemListView$IHoldListener {
    void onHoldChanged(boolean holdState);
}
