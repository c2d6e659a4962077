/*
 * Inflates the annotation container layout into this frame and returns its content group and panel
 * by id on each call. Once a gesture listener is set, every touch dispatched to the container is
 * shown to a GestureDetector first and then passed on through normal dispatch, so the detector
 * only observes touches and children still receive them.
 */
package com.talvetor.echat.video.verticalscreen.whiteboard;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talvetor.echat.R;

public class AnnotateContainer extends FrameLayout {

	private GestureDetector mContainerGesture = null;
	public AnnotateContainer(Context context) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		layoutInflater.inflate(R.layout.gh_base_video_ant_container, this);
		
	}

	public ViewGroup getAnnotateContent() {
		return  (ViewGroup) findViewById(R.id.annotate_content);
	}
	
	public Panel getAnnotatePannel() {
		return (Panel)findViewById(R.id.annotate_panel);
	}
	
	public void setSimpleOnGestureListener(GestureDetector.SimpleOnGestureListener listener) {

		// Each call builds a new detector, so the last listener set is the only one in use.
		mContainerGesture = new GestureDetector(getContext(), listener);
	}
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		
		// The detector's result is ignored, so a recognised gesture does not stop the event from
		// reaching children.
		if (mContainerGesture != null) mContainerGesture.onTouchEvent(event);
		
		return super.dispatchTouchEvent(event);
	}
}
