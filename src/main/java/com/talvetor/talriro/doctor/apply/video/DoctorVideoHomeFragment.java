/*
 * Shows a doctor's video-consultation home page: a scrolling header with the doctor's details,
 * consult count and next schedule, followed by paged patient comments. newInstance stores the
 * doctor entity in the arguments, and onCreate reads it back. createAdapter inflates the header
 * and hands a second, compact header to the paged list. The list then calls onHoldChanged to swap
 * between the compact header and the doctor info as it scrolls. The loader fetches one comment
 * page per call through the server stub, and a separate task fills in the video consult count.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.FormatUtils;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.view.GIFDrawable;
import com.talvetor.talriro.common.view.PagedItemListView;
import com.talvetor.talriro.common.view.PagedItemListView$IHoldListener;
import com.talvetor.talriro.consult.base.ConsultCommentListAdapter;
import com.talvetor.talriro.consult.base.ConsultCountEntity;
import com.talvetor.talriro.consult.base.GetConsultCountEntityListener;
import com.talvetor.talriro.consult.base.GetConsultCountEntityTask;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultScheduleActivity;
import com.talvetor.talriro.consult.before.expert.video.VideoConsultScheduleListEntity;
import com.talvetor.talriro.consult.before.expert.video.VideoScheduleEntity;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class DoctorVideoHomeFragment extends PagedItemListFragment<Comment> implements
        View.OnClickListener, PagedItemListView$IHoldListener {

    /**
     * Read from the arguments in onCreate; every header text and every request reads this entity,
     * so it must be set before the view is built.
     */
    DoctorHomePageEntity doctorEntity;
    private ImageView doctorPhoto;
    private ImageView holdDoctorPhoto;
    private ImageLoader2 imageLoader;
    private TextView doctorName;
    private TextView holdDoctorName;
    private TextView techTitle;
    private TextView academicTitle;
    private TextView hospitalName;
    private TextView deptName;
    private TextView consultNumber;
    private TextView scheduleNumber;
    private LinearLayout scrollLayout;
    private TextView scheduleDate;
    private TextView scheduleDay;
    private TextView scheduleTime;
    private TextView holdScheduleTime;
    private TextView holdScheduleNumber;
    /**
     * Number of comments asked for in each page request.
     */
    private final int pageSize = 10;
    /**
     * Compact header inflated on its own and never added to the list; listView receives it through
     * setHoldViews, and onHoldChanged toggles it.
     */
    private LinearLayout holdHeaderView;

    private LinearLayout doctorInfoLayout;

    private LinearLayout emptyLayout;

    private ImageView remindIcon;

    /**
     * Bound in injectMembers and used by the loader to fetch comments.
     */
    ITalriroServerStub serverStub;

    TextView patientCommentNumber;

    /**
     * The entity is stored under the key "doctorEntity", which onCreate reads back, so the two
     * keys must match.
     */
    public static DoctorVideoHomeFragment newInstance(DoctorHomePageEntity entity) {
        DoctorVideoHomeFragment fragment = new DoctorVideoHomeFragment();

        Bundle args = new Bundle();
        args.putSerializable("doctorEntity", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        serverStub = bind(ITalriroServerStub.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only filled when the fragment was built by newInstance; without it this
        // line throws.
        doctorEntity = (DoctorHomePageEntity) getArguments().getSerializable("doctorEntity");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A transparent selector means comment rows show no highlight when pressed.
        getListView().setSelector(getResources()
                .getDrawable(android.R.color.transparent));
        // Starts the consult count request once the view exists.
        loadConsultCount();
    }

    private void loadConsultCount() {
        GetConsultCountEntityListener callback = new GetConsultCountEntityListener() {
            @Override
            public void onConsultCountLoaded(ConsultCountEntity countEntity) {
                showConsultCount(countEntity);
            }

            // Failures are ignored, so consultNumber keeps whatever the layout shows.
            @Override
            public void onConsultCountFailed(Exception ex) {

            }
        };
        // Any exception while creating or starting the task is only printed, and the count stays
        // unset.
        try {
            new GetConsultCountEntityTask(getActivity(), new Long(doctorEntity.getDoctorUserId()),
                    callback).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes to consultNumber, which exists only after initHeaderView has run. The video count is
     * passed as the format argument of R.string.consult_number.
     */
    protected void showConsultCount(ConsultCountEntity ce) {
        consultNumber.setText(getString(R.string.consult_number, ce.getVideoCount()));
    }

    @Override
    public ThrowableLoader<List<Comment>> createLoader(final int id, final Bundle args) {
        return new ThrowableLoader<List<Comment>>(getActivity(), items) {
            @Override
            public List<Comment> loadData() throws OperationFailedException, IOException, ParseException, org.json.JSONException {
                // Every request passes a one-element tag list holding 1.
                List<Integer> tagIds = new ArrayList<Integer>();
                tagIds.add(1);
                // Asks for the page after the list view's current one: with current page 2, page 3
                // is requested, with pageSize comments.
                ResultListEntity<Comment> resultListEntity = serverStub.getComments(
                        doctorEntity.getDoctorId(), pageSize, listView.getCurrentPage() + 1,
                        tagIds);
                // The server's totals are copied onto the list view, which uses them for paging.
                listView.setTotalPageNumber(resultListEntity.getTotalPageNumber());
                listView.setRecordCount(resultListEntity.getRecordCount());
                // The label is changed through runOnUiThread, so the view is touched on the main
                // thread whichever thread loadData runs on.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Visibility depends on the page count. With 0 pages the label is hidden;
                        // otherwise it shows the record count, for example 23.
                        if (resultListEntity.getTotalPageNumber() > 0) {
                            patientCommentNumber.setVisibility(View.VISIBLE);
                            patientCommentNumber.setText(patientCommentNumber.getResources().getString(R.string.patient_appraise_num, "" + resultListEntity.getRecordCount()));
                        } else {
                            patientCommentNumber.setVisibility(View.GONE);
                        }
                    }
                });
                // Only this page's comments are returned.
                return resultListEntity.getResultList();
            }
        };
    }

    /**
     * Fills both the full and the compact header, so initHeaderView must have run. The remaining
     * count appears as a bare number in the full header and through R.string.video_remain_number
     * in the compact one.
     */
    public void showSchedule(VideoConsultScheduleListEntity scheduleEntity) {
        scheduleDate.setText(scheduleEntity.getDate());
        scheduleDay.setText(FormatUtils.formatWeekDay(scheduleEntity.getWeekDay()));
        // With start "09:00" and end "11:00" this gives "09:00 - 11:00", shared by both time
        // labels.
        String ScheduleTimeString = scheduleEntity.getStartTime() + " - " + scheduleEntity.getEndTime();
        scheduleTime.setText(ScheduleTimeString);
        scheduleNumber.setText("" + scheduleEntity.getRemainCount());
        holdScheduleTime.setText(ScheduleTimeString);
        holdScheduleNumber.setText(getString(R.string.video_remain_number, scheduleEntity.getRemainCount()));
    }

    @Override
    protected void configureList(Activity activity, ListView lv) {
        // The divider is removed and the scrollbar hidden before the superclass applies its own
        // list setup.
        lv.setDivider(null);
        lv.setVerticalScrollBarEnabled(false);
        super.configureList(activity, lv);
    }

    @Override
    protected BaseItemListAdapter<Comment> createAdapter(List<Comment> list) {
        // The header must be built first, because setHoldViews receives the holdHeaderView and
        // scrollLayout it creates.
        initHeaderView();
        listView.setHoldViews(holdHeaderView, scrollLayout, this);
        return new ConsultCommentListAdapter(getActivity(), list);
    }

    private void initHeaderView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        // Inflated without a parent; the list supplies its layout when the view is added as a
        // header below.
        View headerView = layoutInflater.inflate(R.layout.doctor_video_home_headview, null);
        doctorInfoLayout = (LinearLayout) headerView.findViewById(R.id.doctor_info_layout);
        doctorPhoto = (ImageView) headerView.findViewById(R.id.doctor_photo);
        doctorName = (TextView) headerView.findViewById(R.id.doctor_name);
        techTitle = (TextView) headerView.findViewById(R.id.doctor_techical);
        academicTitle = (TextView) headerView.findViewById(R.id.doctor_academic);
        hospitalName = (TextView) headerView.findViewById(R.id.hosp_name);
        deptName = (TextView) headerView.findViewById(R.id.dept_name);
        consultNumber = (TextView) headerView.findViewById(R.id.consult_number);
        scheduleNumber = (TextView) headerView.findViewById(R.id.schedule_number);
        remindIcon = (ImageView) headerView.findViewById(R.id.doctor_remind);
        patientCommentNumber = (TextView) headerView.findViewById(R.id.video_patient_comment_number);
        // Taps on the schedule area reach onClick under R.id.schedule_layout.
        headerView.findViewById(R.id.schedule_layout).setOnClickListener(this);
        scheduleDate = (TextView) headerView.findViewById(R.id.schedule_date);
        scheduleDay = (TextView) headerView.findViewById(R.id.schedule_day);
        scheduleTime = (TextView) headerView.findViewById(R.id.schedule_time);
        scrollLayout = (LinearLayout) headerView.findViewById(R.id.scroll_layout);
        emptyLayout = (LinearLayout) headerView.findViewById(R.id.empty_layout);

        holdHeaderView = (LinearLayout) layoutInflater.inflate(R.layout.doctor_video_home_hold_headview, null);
        // onClick opens the schedule for this view only if its root id is R.id.hold_layout.
        holdHeaderView.setOnClickListener(this);
        holdScheduleNumber = (TextView) holdHeaderView.findViewById(R.id.hold_schedule_number);
        holdScheduleTime = (TextView) holdHeaderView.findViewById(R.id.hold_schedule_time);
        holdDoctorPhoto = (ImageView) holdHeaderView.findViewById(R.id.hold_doctor_photo);
        holdDoctorName = (TextView) holdHeaderView.findViewById(R.id.hold_doctor_name);
        // Looked up in the main header; shown only when the doctor's isRecipeOpen flag is set.
        ImageView holdPicMark = (ImageView) headerView.findViewById(R.id.doctor_hold_header_pic_mark);
        // The same asset font is applied to both schedule time labels.
        Typeface typeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DS-DIGI.TTF");
        holdScheduleTime.setTypeface(typeFace);
        scheduleTime.setTypeface(typeFace);
        // The animated drawable loops (one-shot off) behind the consult count once started.
        GIFDrawable drawable = new GIFDrawable();
        consultNumber.setBackgroundDrawable(drawable);
        drawable.setOneShot(false);
        drawable.start();
        imageLoader = ImageLoader2.getInstance(getActivity());
        // The same photo thumbnail is loaded into both the full and the compact header.
        imageLoader.displayImage(ThumbnailUtils.getThumbnailUrl(doctorEntity.getDoctorPhoto()), doctorPhoto,
                ImageDecoratorUtils.createDecorator(getActivity()));
        imageLoader.displayImage(ThumbnailUtils.getThumbnailUrl(doctorEntity.getDoctorPhoto()), holdDoctorPhoto,
                ImageDecoratorUtils.createDecorator(getActivity()));
        holdDoctorName.setText(doctorEntity.getDoctorName());
        doctorName.setText(doctorEntity.getDoctorName());
        // The technical and academic titles are joined by two spaces; the academic title also gets
        // its own label.
        techTitle.setText(doctorEntity.getDoctorTechnicalTitle() + "  "
                + doctorEntity.getDoctorAcademicTitle());
        academicTitle.setText(doctorEntity.getDoctorAcademicTitle());
        hospitalName.setText(doctorEntity.getHospitalName());
        deptName.setText(doctorEntity.getDeptName());
        holdPicMark.setVisibility(doctorEntity.isRecipeOpen() ? View.VISIBLE : View.GONE);

        // Added as a non-selectable header; this makes getHeaderViewsCount non-zero, which
        // setListShown checks.
        getListView().addHeaderView(headerView, null, false);

    }

    @Override
    public void onClick(View view) {
        // Both schedule entry points open the same screen; any other id does nothing.
        switch (view.getId()) {
            case R.id.schedule_layout:
            case R.id.hold_layout:
                openSchedule();
                break;

        }
    }

    private void openSchedule() {
        startActivity(VideoConsultScheduleActivity.createIntent(getActivity(), doctorEntity.getDoctorId(), doctorEntity.getDoctorName()));
    }

    /**
     * Here true means show the content and false means show the progress bar. A repeat call with
     * the same value only refreshes when true, and a repeat false does nothing. Example: header
     * present, no items, value true on a state change: emptyLayout becomes visible, the progress
     * bar and emptyView are hidden, and the list fades in.
     */
    @Override
    public PagedItemListFragment<Comment> setListShown(boolean isLoading, boolean animated) {
        if (!isUsable())
            return this;

        // With header views present the list stays visible and the empty layout is toggled instead
        if (isLoading == listShown) {
            if (isLoading) {
                if (items.isEmpty() && getListView().getHeaderViewsCount() == 0) {
                    hide(listView);
                    show(emptyView);
                } else if (items.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    // Only this repeat-call empty case tells the list its load has finished.
                    listView.onLoadFinished();
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    hide(emptyView);
                    show(listView);
                }
            }
        } else {
            // The new state is recorded before the views are toggled, so the next call with the
            // same value takes the refresh branch.
            listShown = isLoading;

            if (isLoading) {
                if (items.isEmpty() && getListView().getHeaderViewsCount() == 0) {
                    hide(progressBar);
                    hide(listView);
                    fadeIn(emptyView, animated);
                    show(emptyView);
                } else {
                    if (items.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                    hide(progressBar);
                    hide(emptyView);
                    fadeIn(listView, animated);
                    show(listView);
                }
            } else {
                // The loading state hides the content and shows only the progress bar.
                hide(listView);
                hide(emptyView);
                show(progressBar);
            }
        }
        return this;
    }

    @Override
    protected String getErrorMessage(Exception exception) {
        // Every exception maps to an empty message.
        return "";
    }

    @Override
    public void onHoldChanged(boolean holdState) {
        if (holdState) {
            holdHeaderView.setVisibility(View.VISIBLE);
            doctorInfoLayout.setVisibility(View.INVISIBLE);
        } else {
            holdHeaderView.setVisibility(View.GONE);
            doctorInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setOnlineStatus(int onlineStatus) {
        // Only 1 counts as online; any other value shows the offline icon.
        if (onlineStatus == 1) {
            remindIcon.setImageResource(R.drawable.online_icon);
        } else {
            remindIcon.setImageResource(R.drawable.offline_icon);
        }
    }
}
