/*
 * Footer panel of the doctor share screen: it shows a doctor's photo, name, title, department and
 * hospital, and its cancel view closes the host activity. The DoctorHomePageEntity travels in the
 * fragment arguments and is read back in onCreateView. After that, initView fills the views that
 * injectViews bound, so both the entity and the views must be in place when onViewCreated runs.
 */
package com.talvetor.talriro.common.web.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;

public class DoctorShareFooterFragment extends BaseFragment implements View.OnClickListener {

    private ImageView photoIv;
    private TextView nameTv, professionalTv, depertmentTv, hospitalTv, cancleTv;
    private DoctorHomePageEntity entity;

    private static final String KEY_DOCTOR = "KEY_DOCTOR";

    /**
     * Build the fragment through this factory rather than the constructor, because onCreateView
     * reads the entity from the arguments set here.
     */
    public static DoctorShareFooterFragment createInstance(DoctorHomePageEntity entity) {
        DoctorShareFooterFragment fragment = new DoctorShareFooterFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_DOCTOR, entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        entity = (DoctorHomePageEntity) getArguments().getSerializable(KEY_DOCTOR);
        return inflater.inflate(R.layout.doctor_share_footer, null);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        cancleTv.setOnClickListener(DoctorShareFooterFragment.this);
        nameTv.setText(entity.getDoctorName());
        professionalTv.setText(entity.getDoctorTechnicalTitle());
        depertmentTv.setText(entity.getDeptName());
        hospitalTv.setText(entity.getHospitalName());

        // The photo field is turned into a thumbnail URL before the image loader fetches it into
        // photoIv.
        String url = ThumbnailUtils.getThumbnailUrl(entity.getDoctorPhoto());

        ImageLoader2.getInstance(getActivity()).displayImage(url, photoIv, ImageDecoratorUtils.getDisplayOptions(getActivity()));
    }


    @Override
    public void onClick(View v) {
        // Only the cancel view gets this listener, so clicks from other ids do nothing.
        if (v.getId() == R.id.doctor_share_cancle) {
            // This finishes the host activity, not just the fragment, and uses push_bottom_out as
            // its exit animation.
            getActivity().overridePendingTransition(0, R.anim.push_bottom_out);
            getActivity().finish();
        }
    }


    @Override
    protected void injectViews() {
        super.injectViews();
        // initView uses every view bound here, so these ids must exist in the doctor_share_footer
        // layout.
        photoIv = bindView(R.id.doctor_share_photo);
        nameTv = bindView(R.id.doctor_share_name);
        professionalTv = bindView(R.id.doctor_share_professional);
        depertmentTv = bindView(R.id.doctor_share_depertment);
        hospitalTv = bindView(R.id.doctor_share_hospital);
        cancleTv = bindView(R.id.doctor_share_cancle);
    }
}
