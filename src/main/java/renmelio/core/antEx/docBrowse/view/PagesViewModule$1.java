/*
 * Scroll listener for the page thumbnail list. It acts only when scrolling stops, then passes the
 * idle state and the first and last visible positions to the owning module's item listener.
 */
package renmelio.core.antEx.docBrowse.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.OnScrollListener;

class PagesViewModule$1 extends RecyclerView.OnScrollListener {
    final PagesViewModule module;

    PagesViewModule$1(PagesViewModule module) {
        super();
        this.module = module;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Dragging and settling states fall through the switch without any callback.
        switch (newState){
            case RecyclerView.SCROLL_STATE_IDLE:{
                // Works with the GridLayoutManager set in setParent, since that class is a
                // LinearLayoutManager.
                int first = ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int last = ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // The field is read on each event, so whatever listener setParent stored most
                // recently is called.
                module.mThumbnailItemListener.ThumbnailView_ScrollListener(newState, first, last);
            }
            break;
        }
    }
}
