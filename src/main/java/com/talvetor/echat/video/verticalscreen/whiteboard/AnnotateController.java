/*
 * Holds one whiteboard container for a video call and fills it from the conference SDK when first
 * asked for. The container starts hidden. getAnnotateContainer puts the SDK's whiteboard view and
 * the toolbar items into it once the whiteboard kit exists. setOrientation turns the toolbar strip
 * to match the screen. destroyRes empties the container and hides it again. After destroyRes, the
 * next getAnnotateContainer call attaches everything anew, because mbAttached is the only guard on
 * attaching and destroyRes clears it.
 */
package com.talvetor.echat.video.verticalscreen.whiteboard;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import renmelio.sdk.RENMELIO;
import renmelio.sdk.interfacekit.ITBUIAntToolbarModuleKit;
import renmelio.sdk.interfacekit.ITBUIWBModuleKit;

/**
 * The whiteboard of a video call: a container (hidden until the conference shows a whiteboard or
 * document) holding the conference kit's whiteboard view and its annotation toolbar items.
 */
public class AnnotateController {

	private final Context mContext;
	private AnnotateContainer mContainer;
	/**
	 * True from a successful attach in getAnnotateContainer until destroyRes, so the SDK views are
	 * added at most once per attach cycle.
	 */
	private boolean mbAttached;
	private int mOrientation = Configuration.ORIENTATION_PORTRAIT;

	public AnnotateController(Context context) {
		mContext = context;
		mContainer = new AnnotateContainer(context) {
			// Shown or hidden by the call service, the board asks for a layout pass: the call screen
			// turns its toggle on the next one, and a visibility change alone brings none.
			@Override
			protected void onVisibilityChanged(View changedView, int visibility) {
				super.onVisibilityChanged(changedView, visibility);
				if (changedView == this) {
					requestLayout();
				}
			}
		};
		// INVISIBLE keeps the board's layout space, unlike GONE, so showing it later does not
		// resize the call screen.
		mContainer.setVisibility(View.INVISIBLE);
	}

	/** The container, with the whiteboard and toolbar put in once the SDK is running. */
	public View getAnnotateContainer() {
		// When the SDK has no whiteboard kit yet, the container is returned empty and mbAttached
		// stays false, so a later call tries again.
		if (!mbAttached && RENMELIO.getInstance().getWBUIModuleKit() != null) {
			ITBUIWBModuleKit wb = RENMELIO.getInstance().getWBUIModuleKit();
			wb.setWhiteBoardViewParentView(mContainer.getAnnotateContent());
			ITBUIAntToolbarModuleKit toolbar = RENMELIO.getInstance().getAntToolbarModuleKit();
			if (toolbar != null) {
				List<TextView> items = toolbar.createItems(0);
				ViewGroup panel = mContainer.getAnnotatePannel();
				// A null item list adds nothing. Each item is first taken out of any earlier
				// parent, because addView throws IllegalStateException for a view that already has
				// a parent.
				for (int i = 0; items != null && i < items.size(); i++) {
					View item = items.get(i);
					if (item.getParent() instanceof ViewGroup) {
						((ViewGroup) item.getParent()).removeView(item);
					}
					panel.addView(item);
				}
			}
			// Set even when the toolbar kit is null, so toolbar items are not added on later calls
			// until destroyRes resets the flag.
			mbAttached = true;
		}
		return mContainer;
	}

	/** Lays the toolbar out along the screen's short side: a row in portrait, a column in landscape. */
	public void setOrientation(int orientation) {
		mOrientation = orientation;
		Panel panel = mContainer.getAnnotatePannel();
		if (panel != null) {
			// For example, ORIENTATION_PORTRAIT gives a HORIZONTAL row, and ORIENTATION_LANDSCAPE,
			// or any other value, gives a VERTICAL column.
			panel.setOrientation(orientation == Configuration.ORIENTATION_PORTRAIT
					? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
		}
	}

	/**
	 * Closes the toolbar's pop-up windows (colour and more), which the kit's toolbar shows only while
	 * the conference shows the whiteboard: before a call joins and after it has left, the kit's
	 * paint board has no stroke module to take the pen colour.
	 */
	public void dismissPopWnd() {
		ITBUIAntToolbarModuleKit toolbar = RENMELIO.getInstance().getAntToolbarModuleKit();
		// Skipped while the container is hidden or invisible, which is when the kit's stroke
		// module may be absent.
		if (toolbar != null && mContainer.getVisibility() == View.VISIBLE) {
			toolbar.setStrokeColor(toolbar.getStrokeColor(0));
		}
	}

	public void destroyRes() {
		if (mbAttached) {
			// Both groups are emptied so the next attach can add the SDK views again without
			// hitting the one-parent rule.
			mContainer.getAnnotateContent().removeAllViews();
			mContainer.getAnnotatePannel().removeAllViews();
			mbAttached = false;
		}
		// Hidden even if nothing was attached, so the container is left in its starting state.
		mContainer.setVisibility(View.INVISIBLE);
	}
}
