/*
 * Shows a doctor's video consultation home page: a header with the doctor's details, a consult
 * count and an availability bar, above a paged list of patient comments. newInstance stores the
 * doctor entity in the arguments and onCreate reads it back. createAdapter builds the header and
 * registers a pinned copy of the availability bar with the paged list view. The loader fetches
 * comments page by page from the server stub, passes the page totals to the list view, and updates
 * the comment-count label on the UI thread. updateSchedule, onClick and onHoldChanged keep the
 * in-header bar and the pinned bar in step, so the header must be built before updateSchedule
 * runs.
 */
package com.talvetor.talriro.doctor.apply.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.common.base.PagedItemListFragment;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.base.ThrowableLoader;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.entity.Comment;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.view.GIFDrawable;
import com.talvetor.talriro.common.view.PagedItemListView$IHoldListener;
import com.talvetor.talriro.consult.base.ConsultCommentListAdapter;
import com.talvetor.talriro.consult.base.ConsultCountEntity;
import com.talvetor.talriro.consult.base.GetConsultCountEntityListener;
import com.talvetor.talriro.consult.base.GetConsultCountEntityTask;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 这里是医生的视频问诊的主页
 */
public class DoctorOnlineHomeFragment extends
        PagedItemListFragment<Comment> implements
        View.OnClickListener, PagedItemListView$IHoldListener {

    /**
     * Number of comments asked for in each server request.
     */
    private final int pageSize = 10;
    /**
     * Read from the arguments in onCreate. Its user id is used for the consult count, its doctor
     * id for comments and the schedule screen, and the other fields fill the header.
     */
    DoctorHomePageEntity doctorEntity;
    private ImageLoader2 imageLoader;
    private ImageView doctorPhoto;
    private TextView doctorName;
    private TextView technicalTitle;
    private TextView academicTitle;
    private TextView hospitalName;
    private TextView deptName;
    private TextView consultNumber;
    private LinearLayout doctorInfoLayout;
    private LinearLayout onlineLayout;

    /**
     * Sits inside the list header and is shown when there are no comments, so the header stays
     * visible instead of being swapped out for the base empty view.
     */
    private LinearLayout emptyLayout;

    private ImageView onlineNext;
    private TextView onlineMsg;
    private TextView onlineMsg1;
    private ImageView onlineIcon;

    /**
     * A separate copy of the availability bar that the paged list view shows pinned while
     * onlineLayout is held (see onHoldChanged). Its icon, text and colours are set alongside the
     * in-header bar.
     */
    private LinearLayout holdHeaderView;
    private TextView holdOnlineMsg;
    private TextView holdOnlineMsg1;
    private ImageView holdOnlineIcon;
    private ImageView holdOnlineNext;

    /**
     * Stays null until updateSchedule is called. onClick treats null the same as status 1 and
     * shows the toast instead of opening the schedule.
     */
    private DoctorOnlineScheduleEntity scheduleEntity;

    /**
     * Bound in injectMembers and used by the comment loader and by onClick.
     */
    ITalriroServerStub serverStub;
    TextView patientCommentNumber;

    public static DoctorOnlineHomeFragment newInstance(
            DoctorHomePageEntity doctorEntity) {
        // Use this factory rather than the constructor, because onCreate reads "doctorEntity"
        // straight from the arguments and fails without them.
        DoctorOnlineHomeFragment fragment = new DoctorOnlineHomeFragment();
        Bundle args = new Bundle();
        args.putSerializable("doctorEntity", doctorEntity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doctorEntity = (DoctorHomePageEntity) getArguments().getSerializable("doctorEntity");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A transparent selector stops rows from showing a highlight when pressed.
        getPagedListView().setSelector(getResources().getDrawable(
                android.R.color.transparent));
        // Starts as soon as the view exists. The result lands in consultNumber, which
        // initHeaderView creates, so the header has to be built before the task reports back.
        loadConsultCount();
    }

    private void loadConsultCount() {
        // Failures are only printed, so the consult count keeps whatever text the layout gave it.
        GetConsultCountEntityListener listener = new GetConsultCountEntityListener() {

            @Override
            public void onConsultCountLoaded(ConsultCountEntity result) {
                showConsultCount(result);
            }

            @Override
            public void onConsultCountFailed(Exception e) {
                e.printStackTrace();
            }
        };
        try {
            // The doctor's user id, not the doctor id, is boxed into a Long for the count task.
            // Any exception from creating or starting the task is caught and printed.
            GetConsultCountEntityTask task = new GetConsultCountEntityTask(
                    getActivity(), new Long(doctorEntity.getDoctorUserId()), listener);
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showConsultCount(ConsultCountEntity entity) {
        // Fills the consult_number string resource with the diagnosis count from the result.
        consultNumber.setText(getString(R.string.consult_number,
                entity.getDiagnosisCount()));
    }

    @Override
    public ThrowableLoader<List<Comment>> createLoader(int id,
                                                       Bundle args) {
        // The loader is seeded with the current items, and its loadData simply calls loadComments.
        return new ThrowableLoader<List<Comment>>(getActivity(), items) {
            @Override
            public List<Comment> loadData() throws OperationFailedException, IOException, ParseException, JSONException {
                return loadComments();
            }

            public List<Comment> loadComments() throws OperationFailedException, IOException, ParseException, JSONException {
                List<Integer> hospitalLevelList = new ArrayList<Integer>();
                hospitalLevelList.add(1);
                // Asks for the page after the list's current page, so a current page of 2 requests
                // page 3, holding up to 10 comments. The last argument is a list holding only 1.
                ResultListEntity<Comment> resultList = serverStub.getComments(doctorEntity.getDoctorId(), pageSize, getPagedListView().getCurrentPage() + 1, hospitalLevelList);
                // The total page count and record count are handed to the paged list view so it
                // can decide whether more pages remain.
                listView.setTotalPageNumber(resultList.getTotalPage());
                listView.setRecordCount(resultList.getRecordCount());
                // 此处更新评价数目
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, 23 comments over 3 pages shows the label with "23". A total
                        // of 0 pages hides the label.
                        if (resultList.getTotalPage() > 0) {
                            patientCommentNumber.setVisibility(View.VISIBLE);
                            patientCommentNumber.setText(patientCommentNumber.getResources().getString(R.string.patient_appraise_num, resultList.getRecordCount() + ""));
                        } else {
                            patientCommentNumber.setVisibility(View.GONE);
                        }
                    }
                });

                return resultList.getList();
            }
        };
    }

    @Override
    protected void configureList(Activity activity, ListView listView) {
        // Divider and scrollbar are set before the base configuration runs.
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        super.configureList(activity, listView);
    }

    @Override
    protected BaseItemListAdapter<Comment> createAdapter(
            List<Comment> items) {
        // The header must be built first, because setHoldViews needs holdHeaderView and
        // onlineLayout, which initHeaderView creates. This fragment is passed as the
        // IHoldListener.
        initHeaderView();
        listView.setHoldViews(holdHeaderView, onlineLayout, this);
        return new ConsultCommentListAdapter(getActivity(), items);
    }

    private void initHeaderView() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflates the header without a parent; it is attached to the list later, through
        // addHeaderView at the end of this method.
        View headerView = inflater.inflate(
                R.layout.doctor_online_home_headview, null);
        doctorInfoLayout = (LinearLayout) headerView.findViewById(R.id.doctor_info_layout);
        doctorPhoto = (ImageView) headerView.findViewById(R.id.doctor_photo);
        doctorName = (TextView) headerView.findViewById(R.id.doctor_name);
        technicalTitle = (TextView) headerView.findViewById(R.id.doctor_techical);
        academicTitle = (TextView) headerView.findViewById(R.id.doctor_academic);
        hospitalName = (TextView) headerView.findViewById(R.id.hosp_name);
        deptName = (TextView) headerView.findViewById(R.id.dept_name);
        consultNumber = (TextView) headerView.findViewById(R.id.consult_number);
        patientCommentNumber = (TextView) headerView.findViewById(R.id.video_patient_comment_number);
        onlineLayout = (LinearLayout) headerView.findViewById(R.id.online_layout);
        emptyLayout = (LinearLayout)headerView.findViewById(R.id.empty_layout);

        holdHeaderView = (LinearLayout) inflater.inflate(
                R.layout.doctor_online_home_hold_headview, null);

        // Both the in-header bar and the pinned bar go to onClick.
        onlineLayout.setOnClickListener(this);
        holdHeaderView.setOnClickListener(this);
        ImageView doctorHoldHeaderPicMark =(ImageView) headerView.findViewById(R.id.doctor_hold_header_pic_mark);


        onlineMsg = (TextView) headerView.findViewById(R.id.online_msg);
        onlineMsg1 = (TextView) headerView.findViewById(R.id.online_msg1);
        onlineNext = (ImageView) headerView.findViewById(R.id.online_next);
        onlineIcon = (ImageView) headerView.findViewById(R.id.online_icon);

        holdOnlineMsg = (TextView) holdHeaderView.findViewById(R.id.holdonline_msg);
        holdOnlineMsg1 = (TextView) holdHeaderView.findViewById(R.id.holdonline_msg1);
        holdOnlineNext = (ImageView)holdHeaderView.findViewById(R.id.holdonline_next);
        holdOnlineIcon = (ImageView)holdHeaderView.findViewById(R.id.holdonline_icon);

            // Gives consultNumber a looping animated background, because setOneShot(false) makes
            // it repeat.
            GIFDrawable gifDrawable = new GIFDrawable();
            consultNumber.setBackgroundDrawable(gifDrawable);
            gifDrawable.setOneShot(false);
            gifDrawable.start();

        imageLoader = ImageLoader2.getInstance(getActivity());
        imageLoader.displayImage(ThumbnailUtils.getThumbnailUrl(doctorEntity.getDoctorPhoto()), doctorPhoto,
                ImageDecoratorUtils.getDefaultDecorator(getActivity()));

        doctorName.setText(doctorEntity.getDoctorName());
        // The technical and academic titles are joined by two spaces in technicalTitle, and the
        // academic title is also shown on its own in academicTitle.
        technicalTitle.setText(doctorEntity.getDoctorTechnicalTitle() + "  " + doctorEntity.getDoctorAcademicTitle());
        academicTitle.setText(doctorEntity.getDoctorAcademicTitle());
        hospitalName.setText(doctorEntity.getHospitalName());
        deptName.setText(doctorEntity.getDeptName());

        // The mark in the header is shown only when the doctor has recipes open.
        doctorHoldHeaderPicMark.setVisibility(doctorEntity.isRecipeOpen() ? View.VISIBLE : View.GONE);

        // Passing false makes the header non-selectable, so taps on it do not act as list item
        // clicks.
        getPagedListView().addHeaderView(headerView, null, false);
    }

    /**
     * Shows the availability bar and styles both copies the same way. Status 1 shows the online
     * icon, the "can accept now" text and the online background colour, and hides the second line
     * and the arrow. Any other status shows the offline icon, both lines and the arrow on a white
     * background. This needs initHeaderView to have run already.
     */
    public void updateSchedule(DoctorOnlineScheduleEntity entity) {
        scheduleEntity = entity;
        onlineLayout.setVisibility(View.VISIBLE);
        if (entity.getStatus() == 1) {
            onlineIcon.setImageResource(R.drawable.online_icon);
            onlineMsg.setText("医生现在可接诊");
            onlineMsg1.setVisibility(View.GONE);
            onlineNext.setVisibility(View.GONE);

            holdOnlineIcon.setImageResource(R.drawable.online_icon);
            holdOnlineMsg.setText("医生现在可接诊");
            holdOnlineMsg1.setVisibility(View.GONE);
            holdOnlineNext.setVisibility(View.GONE);

            onlineLayout.setBackgroundColor(getResources().getColor(R.color.schedule_online_bg));
            holdHeaderView.setBackgroundColor(getResources().getColor(R.color.schedule_online_bg));

        } else {
            onlineIcon.setImageResource(R.drawable.offline_icon);
            onlineMsg.setText("医生现在不可接诊");
            onlineMsg1.setVisibility(View.VISIBLE);
            onlineNext.setVisibility(View.VISIBLE);

            holdOnlineIcon.setImageResource(R.drawable.offline_icon);
            holdOnlineMsg.setText("医生现在不可接诊");
            holdOnlineMsg1.setVisibility(View.VISIBLE);
            holdOnlineNext.setVisibility(View.VISIBLE);

           onlineLayout.setBackgroundColor(getResources().getColor(R.color.white));
           holdHeaderView.setBackgroundColor(getResources().getColor(R.color.white));

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The pinned bar and the in-header bar share one path. Users who are not logged in go
            // to login. Logged-in users get a toast when no schedule is set or its status is 1;
            // otherwise the schedule screen opens for this doctor's id.
            case R.id.hold_layout:
            case R.id.online_layout:
                if(serverStub.isLoggedIn()) {
                    if(null == scheduleEntity || scheduleEntity.getStatus() == 1) {
                        Toast.makeText(getActivity(), "当前不可查看该医生的排版！", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = DoctorOnlineScheduleActivity.createIntent(getActivity(), doctorEntity.getDoctorId());
                        getActivity().startActivity(intent);
                    }
                } else {
                    getActivity().startActivity(LoginActivity.createLoginIntent());
                }
                break;
        }
    }

    @Override
    public PagedItemListFragment<Comment> setListShown(boolean fromStart, boolean withAnim) {
        // Overrides the base visibility logic so that an empty comment list with a header present
        // keeps the list, and its header, on screen and shows emptyLayout instead of the base
        // empty view.
        if (isUsable()) {
            // The shown state is not changing, so only the empty or non-empty content is
            // refreshed. When there are no items but a header is present, emptyLayout is shown and
            // the list is told that loading has finished.
            if (fromStart == listShown) {
                if (fromStart) {
                    if (items.isEmpty() && getPagedListView().getHeaderViewsCount() == 0) {
                        hide(listView);
                        show(emptyView);
                    } else if (items.isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        listView.onLoadFinished();
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        hide(emptyView);
                        show(listView);
                    }
                }
            } else {
                // The shown state is changing. Showing picks either the base empty view, used only
                // when there are no items and no header, or the list faded in with emptyLayout
                // toggled by item count. Hiding shows the progress bar instead.
                listShown = fromStart;
                if (fromStart) {
                    if (items.isEmpty() && getPagedListView().getHeaderViewsCount() == 0) {
                        hide(progressBar);
                        hide(listView);
                        fadeIn(emptyView, withAnim);
                        show(emptyView);
                    } else {
                        if (items.isEmpty()) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                        }
                        hide(progressBar);
                        hide(emptyView);

                        fadeIn(listView, withAnim);
                        show(listView);
                    }
                } else {

                    hide(listView);
                    hide(emptyView);
                    show(progressBar);
                }
            }
        }
        return this;
    }

    @Override
    protected String getEmptyText() {
        // No text is given, because an empty comment list is shown through emptyLayout in the
        // header (see setListShown).
        return "";
    }

    @Override
    public void onHoldChanged(boolean isHold) {
        // While held, the pinned bar is shown and the doctor info is made INVISIBLE rather than
        // GONE, so it keeps its space and the header height does not change. When released, the
        // two switch back.
        if(isHold){
            holdHeaderView.setVisibility(View.VISIBLE);
            doctorInfoLayout.setVisibility(View.INVISIBLE);
        }else{
            holdHeaderView.setVisibility(View.GONE);
            doctorInfoLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();

        // Binds the server stub, which the comment loader and the login check in onClick both use.
        serverStub = bind(ITalriroServerStub.class);
    }
}
