/*
 * Stand-in, with MaxLinesFlowLayout, for the library fork's listener told when a FlowLayout holds
 * more lines than its line limit shows.
 */
package org.apmem.tools.layouts;

public interface HasMoreListener {

    void onHasMore();
}
