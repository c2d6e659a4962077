/*
 * Scroll listener for the document thumbnail list. When scrolling comes to rest, it reads the
 * first and last visible adapter positions and reports them, with the scroll state, to the owning
 * module's item listener.
 */
package renmelio.core.antEx.docBrowse.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;

class DocumentsViewModule$1 extends RecyclerView.OnScrollListener {
    final DocumentsViewModule module;

    DocumentsViewModule$1(DocumentsViewModule module) {
        super();
        this.module = module;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state is reported; dragging and settling produce no callback.
        switch (newState){
            case RecyclerView.SCROLL_STATE_IDLE:{
                // The cast holds for the GridLayoutManager that setParent installs, because
                // GridLayoutManager extends LinearLayoutManager.
                int first = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int last = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // The listener field is read on every event, so a listener swapped in later by
                // setParent is the one notified.
                module.mTumbnailItemListener.ThumbnailView_ScrollListener(newState, first, last);
            }
            break;
        }
    }
}
