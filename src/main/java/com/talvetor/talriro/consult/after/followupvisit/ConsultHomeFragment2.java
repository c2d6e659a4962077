/*
 * Builds the consult home screen: an auto-scrolling advertisement gallery with page dots, entry
 * buttons, a search bar and a list of recommended doctors. onViewCreated binds the views and then
 * starts two background tasks. GetExpertsTask fills recommendDoctors and calls
 * showRecommendDoctors. AdvertisementVp sets the gallery adapter, calls setupPoints, stores
 * advertisements and calls startAutoScroll. Auto scroll posts a runnable on handler every
 * scrollDelay ms; touching the gallery pauses it and releasing resumes it. Gallery positions can
 * exceed the ad count, so selection and clicks map them back with position modulo
 * advertisements.size().
 */
package com.talvetor.talriro.consult.after.followupvisit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.ImageDecorator;
import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.view.NewGallery;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.consult.before.alldepartment.image.SubmitConsultActivity;
import com.talvetor.talriro.consult.home.expert.ConsultExpertListActivity;
import com.talvetor.talriro.search.SearchEditActivity;
import com.talvetor.talriro.appointment.city.CityEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConsultHomeFragment2 extends BaseFragment implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Bound to the looper of the thread that constructs the fragment; scroll steps run there.
     */
    Handler handler = new Handler();
    /**
     * Last gallery position reported by onItemSelected; it can be far above the number of ads.
     */
    int currentPosition;
    /**
     * Delay between scroll steps in milliseconds, i.e. 4 seconds.
     */
    long scrollDelay = 4000L;
    NewGallery advertisementGallery;
    private int screenWidth = 0;
    /**
     * Starts empty so the size checks work before the advertisement task returns; replaced by that
     * task's result.
     */
    List<AdvertisementEntity> advertisements = new ArrayList();
    private TextView messageNumView;
    private ImageView backView;
    private View searchItem;
    private EditText searchEdit;
    private View quankeEntry;
    private View expertEntry;
    private View feelEntry;
    private LinearLayout recommendLayout;
    private LinearLayout pointsLayout;
    ArrayList<RecommendDoctor> recommendDoctors;
    private List<ImageView> pointViews;
    ITalriroServerStub serverStub;
    private MessageManager messageManager;
    private ImageLoader2 imageLoader;
    private ImageDecorator imageOptions;
    private LayoutInflater inflater;
    /**
     * Created once by startAutoScroll and reused, so removeCallbacks can find the pending step.
     */
    private Runnable scrollRunnable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.imageLoader = new ImageLoader2(getActivity());
        this.imageOptions = ImageDecoratorUtils.getDefaultDecorator(getActivity());
        return inflater.inflate(R.layout.consult_home_fragment2, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.backView = (ImageView) view.findViewById(R.id.iv_goBack);
        this.messageNumView = (TextView) view.findViewById(R.id.talriro_message_num);
        // Uses the serverStub set in injectMembers.
        this.messageManager = MessageManager.getInstanceLegacy(getActivity(), serverStub);
        this.searchItem = view.findViewById(R.id.itemSearch);
        this.searchEdit = ((EditText) view.findViewById(R.id.editSearch));
        this.advertisementGallery = ((NewGallery) view.findViewById(R.id.consult_advertisement));
        // Must run after the gallery is found, since it sizes the gallery and attaches this
        // fragment's listeners.
        setupGallery();
        this.quankeEntry = view.findViewById(R.id.consult_quanke);
        this.feelEntry = view.findViewById(R.id.consult_feel);
        this.expertEntry = view.findViewById(R.id.consult_expert);
        this.recommendLayout = ((LinearLayout) view.findViewById(R.id.consult_home_recommend));


        this.backView.setOnClickListener(this);
        this.quankeEntry.setOnClickListener(this);
        this.feelEntry.setOnClickListener(this);
        this.expertEntry.setOnClickListener(this);

        this.pointsLayout = ((LinearLayout) view.findViewById(R.id.consult_points));
        RelativeLayout.LayoutParams paramLayout = (RelativeLayout.LayoutParams) this.pointsLayout.getLayoutParams();
        paramLayout.addRule(12);
        this.pointsLayout.setLayoutParams(paramLayout);

        this.searchEdit.setOnClickListener(this);
        this.searchItem.setOnClickListener(this);
        // Both lists are created before the tasks start, because setupPoints clears pointViews and
        // the tasks call back into these lists.
        this.recommendDoctors = new ArrayList();
        this.pointViews = new ArrayList();

        ConsultHomeFragment2$GetExpertsTask getExpertsTask = new ConsultHomeFragment2$GetExpertsTask(this, getActivity(), true, true);
        getExpertsTask.execute();

        ConsultHomeFragment2$AdvertisementVp advertisementVp = new ConsultHomeFragment2$AdvertisementVp(this, getActivity());
        advertisementVp.execute();
        super.onViewCreated(view, savedInstanceState);
    }

    private void setupGallery() {
        DisplayMetrics dm = getActivity().getResources().getDisplayMetrics();

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.advertisementGallery.getLayoutParams();
        this.screenWidth = dm.widthPixels;
        params.width = this.screenWidth;
        // Height keeps an 80:23 width-to-height ratio, e.g. 1080 px wide gives 1080 * 23 / 80 =
        // 310 px after integer division.
        params.height = (dm.widthPixels * 23 / 80);
        this.advertisementGallery.setLayoutParams(params);

        this.advertisementGallery.setOnItemSelectedListener(this);
        this.advertisementGallery.setOnItemClickListener(this);
        this.advertisementGallery.setOnTouchListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    final void showRecommendDoctors() {
        // Rebuilds the list from scratch, so repeated calls do not add duplicate rows.
        this.recommendLayout.removeAllViews();
        this.inflater = LayoutInflater.from(getActivity());
        Iterator localIterator = this.recommendDoctors.iterator();
        while (localIterator.hasNext()) {
            RecommendDoctor recommendDoctor = (RecommendDoctor) localIterator.next();
            View convertView = this.inflater.inflate(R.layout.consult_recommed_expert, null);
            TextView nameView = (TextView) convertView.findViewById(R.id.consult_recommend_name);
            TextView deptView = (TextView) convertView.findViewById(R.id.consult_recommend_dept);
            ImageView photo = (ImageView) convertView.findViewById(R.id.consult_recommend_head);

            nameView.setText(recommendDoctor.getDoctorName());
            deptView.setText(recommendDoctor.getDepartmentName());
            // Photos load from the thumbnail URL with the default decorator.
            String url = ThumbnailUtils.getThumbnailUrl(recommendDoctor.getDoctorPhoto());
            this.imageLoader.displayImage(url, photo, this.imageOptions);
            this.recommendLayout.addView(convertView);
            convertView.setOnClickListener(new ConsultHomeFragment2$RecommendClick(this, recommendDoctor));
        }
    }

    /**
     * Creates one dot per ad. Only the first dot gets the selected image; the others keep the
     * layout's drawable.
     */
    final void setupPoints(int size) {
        this.pointViews.clear();
        this.pointsLayout.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView point = (ImageView) LayoutInflater.from(getActivity()).inflate(R.layout.consult_home_ad_points, null);
            if (i == 0) {
                point.setImageResource(R.drawable.point_selected);
            }
            this.pointViews.add(point);
            this.pointsLayout.addView(point);
        }
    }

    /**
     * Marks the dot at position as selected and every other dot as unselected; a position outside
     * the range leaves none selected.
     */
    private void selectPoint(int position) {
        int i = 0;
        for (int size = this.pointViews.size(); i < size; i++) {
            ImageView point = (ImageView) this.pointViews.get(i);
            if (i == position) {
                point.setImageResource(R.drawable.point_selected);
            } else {
                point.setImageResource(R.drawable.point_unselect);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.consult_quanke) {
            // The quanke entry requires login; the other entries open without checking.
            if (!this.serverStub.isLoggedIn()) {
                Intent intent = LoginActivity.createLoginIntent();
                startActivity(intent);
            } else {
                startActivity(SubmitConsultActivity.createIntent(getActivity()));
            }
        } else if(v.getId() == R.id.consult_feel) {
            startActivity(ConsultExpertListActivity.createIntent(getActivity(), true));
        } else if(v.getId() == R.id.consult_expert) {
            startActivity(ConsultExpertListActivity.createIntent(getActivity(),false));
        } else if(v.getId() == R.id.itemSearch){
            openSearch();
        } else if(v.getId() == R.id.editSearch){
            openSearch();
        } else if(v.getId() == R.id.iv_goBack){
            getActivity().finish();
        }
    }

    private void openSearch()
    {
        Activity local = getActivity();
        // Search opens with the city saved in the application and an empty query.
        CityEntity city = TalriroApplication.getInstance().getSavedCity();

        startActivity(SearchEditActivity.newIntentForCity(local, city, ""));
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        int size = this.advertisements.size();
        this.currentPosition = position;
        if (size > 0) {
            // Gallery positions can be larger than the list, e.g. position 1073741824 with 3 ads
            // selects dot 1073741824 % 3 = 1.
            selectPoint(position % size);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        this.currentPosition = 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.advertisements.size() > 0) {
            // Maps the gallery position to an ad the same way; nothing opens when the list is
            // empty.
            position %= this.advertisements.size();
            AdvertisementEntity entity = (AdvertisementEntity) this.advertisements.get(position);
            startActivity(WebShareActivity.createIntent(getActivity(), entity.getLinkUrl(), true, 0));
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressing pauses auto scroll, and lifting or cancelling restarts it with a full delay.
        // Returning false lets the gallery still handle the touch for swipes and clicks.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
            default:
                break;
        }
        return false;
    }

    final void startAutoScroll() {
        // Removing any pending step first keeps at most one step queued, so repeated touches do
        // not speed up scrolling.
        stopAutoScroll();
        // With zero or one ad, nothing is posted.
        if (this.advertisements.size() > 1) {
            if (this.scrollRunnable == null) {
                this.scrollRunnable = new ConsultHomeFragment2$1(this);
            }
            this.handler.postDelayed(this.scrollRunnable, this.scrollDelay);
        }
    }

    private void stopAutoScroll() {
        this.handler.removeCallbacks(this.scrollRunnable);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        this.serverStub = ((ITalriroServerStub) bind(ITalriroServerStub.class));
    }
}
