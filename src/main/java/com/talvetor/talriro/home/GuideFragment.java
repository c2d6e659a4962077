/*
 * Shows one guide page. newInstance puts its resource ids and exit flag in the fragment arguments,
 * so they survive re-creation by the framework, and onViewCreated reads them back. The page shows
 * the content image and wires the skip button to this fragment's click handler.
 */
package com.talvetor.talriro.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvetor.talriro.R;

public class GuideFragment extends Fragment implements View.OnClickListener {

	private int imgRes;
	private int imgContentRes;
	private boolean isShow=true;

	public static GuideFragment newInstance(int img, int imgContent,boolean isShow) {
		GuideFragment f = new GuideFragment();
		Bundle args = new Bundle();
		args.putInt("img", img);
		args.putInt("imgContent", imgContent);
		args.putBoolean("isShow", isShow);
		f.setArguments(args);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.gh_fragment_guide, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The fields are refilled from the arguments each time the view is created. They therefore
		// match the values given to newInstance even after the framework rebuilds the fragment.
		imgRes = getArguments().getInt("img");
		imgContentRes = getArguments().getInt("imgContent");
		isShow = getArguments().getBoolean("isShow");
		ImageView imgContentView = (ImageView) view
				.findViewById(R.id.img_content);
		TextView btnPassGuide = (TextView) view
				.findViewById(R.id.btnPassGuide);
		btnPassGuide.setOnClickListener(this);
		imgContentView.setImageResource(imgContentRes);

	}

	@Override
	public void onClick(View v) {
		// Any id other than the skip button falls to default and does nothing.
		switch (v.getId()) {
		case R.id.btnPassGuide:// 跳过
			// Leaves the guide as the back key does: home opens unless the guide was shown over it.
			if (isShow) {
				startActivity(new Intent(getActivity(), HomeActivity.class));
			}
			getActivity().finish();
			break;

		default:
			break;
		}
	}
}
