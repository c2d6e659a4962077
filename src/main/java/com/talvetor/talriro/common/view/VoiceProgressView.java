/*
 * A voice-message indicator with two mirrored halves, one for the my type and one for every other
 * type, each holding a stop icon and a progress image. applyType picks which half is visible and
 * resets both halves to the stop icon. showLoading and showStop then swap the icon and the
 * progress image inside whichever half the stored type selects.
 */
package com.talvetor.talriro.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvetor.talriro.R;

public class VoiceProgressView extends LinearLayout {
	private ViewGroup myLayout;
	private ImageView myProgressView;
	private ImageView myStopView;

	private ViewGroup otherLayout;
	private ImageView otherProgressView;
	private ImageView otherStopView;

	/**
	 * Starts as my, so showLoading and showStop act on the my half before any type is applied.
	 */
	private VoiceType type = VoiceType.my;

	private Context context;


	public VoiceProgressView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public VoiceProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public VoiceProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		View pv = LayoutInflater.from(context).inflate(R.layout.view_voice_progress, null);
		myStopView = (ImageView) pv.findViewById(R.id.view_voice_progress_my_stop_Iv);
		myProgressView = (ImageView) pv.findViewById(R.id.view_voice_progress_my_pb);
		myLayout = (ViewGroup) pv.findViewById(R.id.view_voice_my_layout);

		otherStopView = (ImageView) pv.findViewById(R.id.view_voice_progress_other_stop_Iv);
		otherProgressView = (ImageView) pv.findViewById(R.id.view_voice_progress_other_pb);
		otherLayout = (ViewGroup) pv.findViewById(R.id.view_voice_other_layout);

		this.addView(pv);
	}

	public void applyType(VoiceType type){
		this.type = type;

		int myVisibility = type == VoiceType.my ? View.VISIBLE : View.GONE;
		int otherVisibility = type == VoiceType.my ? View.GONE : View.VISIBLE;
		
		otherLayout.setVisibility(otherVisibility);
		// Both halves, visible or not, are reset to the stopped state, so no progress image
		// carries over from an earlier state.
		otherProgressView.setVisibility(View.GONE);
		otherStopView.setVisibility(View.VISIBLE);
		
		myLayout.setVisibility(myVisibility);
		myProgressView.setVisibility(View.GONE);
		myStopView.setVisibility(View.VISIBLE);
	}

	public void showLoading(){
		// Any type other than my selects the other half's views.
		setViewVisibility(type == VoiceType.my ? myStopView : otherStopView , View.GONE);
		setViewVisibility(type == VoiceType.my ? myProgressView : otherProgressView, View.VISIBLE);
	}

	private void setViewVisibility(View view ,int visibility){
		view.setVisibility(visibility);
	}

	public void showStop(){
		setViewVisibility(type == VoiceType.my ? myStopView : otherStopView, View.VISIBLE);
		setViewVisibility(type == VoiceType.my ? myProgressView : otherProgressView , View.GONE);
	}

	/**
	 * Unlike applyType, this changes only the stored type and leaves visibility alone, so the half
	 * on screen stays as it was while later showLoading or showStop calls target the new half.
	 */
	public void setType(VoiceType type) {
		this.type = type;
	}
}
