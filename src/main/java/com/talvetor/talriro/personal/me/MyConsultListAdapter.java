/*
 * Backs the patient's consult list: each consult row shows doctor details, a status label and
 * action buttons chosen by order status and consult type, and a trailing footer row appears while
 * the list reports more pages. getView routes by view type to createConsultView, which fills a
 * recycled ViewHolder and calls bindActions. Most buttons share this adapter as their click
 * listener and carry their row position as tag, while the phone entry button carries the consult
 * id and has its own listener. Phone entry countdowns live in three maps keyed by consult id,
 * shared by the adapter and ConsultEntryTimerTask across the UI and timer threads. Cancel and
 * delete each go through a confirmation dialog, then a request, then the refresh listener.
 */
package com.talvetor.talriro.personal.me;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.apptrack.AppTrackManager;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.pay.entity.CanShare;
import com.talvetor.talriro.common.pay.entity.request.GetShareInfoRequest;
import com.talvetor.talriro.common.pay.entity.request.GetShareInfoRequest$Listener;
import com.talvetor.talriro.common.pay.entity.response.GetShareInfoResponse;
import com.talvetor.talriro.common.server.okhttp.JSONResponse;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.common.web.share.ShareEntity;
import com.talvetor.talriro.common.web.share.SharePopActivity;
import com.talvetor.talriro.consult.before.expert.phone.AccessPhoneConsultTask;
import com.talvetor.talriro.consult.before.expert.phone.CancelPhoneConsultByConsultIdTask;
import com.talvetor.talriro.consult.common.ConsultCommonDeleteRequest;
import com.talvetor.talriro.consult.common.SimplifyJSONListener;
import com.talvetor.talriro.internethospital.consulting.OnlineConsultingActivity;
import com.talvetor.talriro.internethospital.visivtfinish.visivtresult.DiagnosisAndPrescriptionActivity;
import com.talvetor.talriro.message.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Timer;

public class MyConsultListAdapter extends BaseItemListAdapter implements
                View.OnClickListener, GetShareInfoRequest$Listener {
    //自定义数据
    ConsultListEntity consultList;
    //倒计时
    HashMap<Long, Long> countdowns = new HashMap<Long, Long>();

    //定时器类
    HashMap<Long, Timer> timers = new HashMap<Long, Timer>();

    //接入入口
    HashMap<Long, TextView> entryViews = new HashMap<Long, TextView>();
    /**
     * Host activity, used for inflating, strings, colours, dialogs and starting screens; the timer
     * task also posts its UI updates through it, and delete and share cast it to BaseActivity.
     */
    Activity activity;
    //刷新接口
    MyConsultListAdapter$RefreshListener refreshListener;

    private BaseFragment fragment;

    /**
     * Delegates to getEntity, so the footer position returns null.
     */
    @Override
    public Object getItem(int position) {

        return getEntity(position);
    }

    /**
     * The same consult list goes to the base adapter; consultList must be non-null because
     * getConsults is called on it here.
     */
    public MyConsultListAdapter(Activity context, ConsultListEntity consultList, BaseFragment fragment) {
        super(context, consultList.getConsults());
        activity = context;
        this.fragment = fragment;
        this.consultList = consultList;
    }

    public void setRefreshListener(MyConsultListAdapter$RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Example: 10 consults with hasMore true give 11 rows, the last being the footer; a null list
     * or a null consult collection gives 0.
     */
    @Override
    public int getCount() {
        if (consultList != null && consultList.getConsults() != null) {
            int size;
            size = consultList.getConsults().size();
            if (consultList.hasMore()) {
                size += 1;
            }
            return size;
        } else {
            return 0;
        }
    }

    /**
     * A position equal to the list size is the footer slot and yields null; other positions are
     * cast to MyConsultEntity.
     */
    public MyConsultEntity getEntity(int position) {
        return position == consultList.getConsults().size() ? null : (MyConsultEntity)
                        consultList.getConsults().get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {

        return 0;
    }

    /**
     * Type 0 is the footer and type 1 a consult row; getViewTypeCount must stay 2 to match.
     */
    @Override
    public int getItemViewType(int position) {
        return position == consultList.getConsults().size() ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Dispatching on view type means a convertView is reused only for a row of the same layout.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemViewType(position) == 1 ? createConsultView(position, convertView, parent)
                        : (getItemViewType(position) == 0 ? createMoreView(position,
                                        convertView, parent) : null);
    }

    private View createConsultView(int position, View convertView, ViewGroup parent) {

        MyConsultListAdapter$ViewHolder holder = null;
        // Child views are looked up only when a row is first inflated; the holder then travels in
        // the view's tag for later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(
                            R.layout.my_consult_list_item, parent, false);
            holder = new MyConsultListAdapter$ViewHolder(this);
            convertView.setTag(holder);
            //状态标志
            holder.readIcon = (ImageView) convertView.findViewById(R.id.order_isread_iv);
            //医生头像
            holder.doctorPhoto = (ImageView) convertView.findViewById(R.id.doctor_photo_iv);
            //医生 姓名
            holder.doctorName = (TextView) convertView.findViewById(R.id.doctor_name);
            //科室 职称
            holder.deptTitle = (TextView) convertView.findViewById(R.id.dept_title);
            //时间
            holder.time = (TextView) convertView.findViewById(R.id.time);
            //订单 状态
            holder.status = (TextView) convertView.findViewById(R.id.order_status);

            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            //分割线
            holder.divider = convertView.findViewById(R.id.line_top);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.buttons = (RelativeLayout) convertView.findViewById(R.id.btns);
            //取消bth
            holder.cancelButton = (TextView) convertView.findViewById(R.id.button_cancel_consult);
            //删除bth
            holder.deleteButton = (TextView) convertView.findViewById(R.id.button_delete_consult);
            //推荐bth
            holder.recommendButton = (TextView) convertView.findViewById(R.id.button_recommend);
            //填写预问诊
            holder.wanshanButton = (TextView) convertView.findViewById(R.id.button_wanshan);
            //电话咨询接入入口
            holder.phoneConsultButton = (TextView) convertView
                            .findViewById(R.id.button_phone_to_consult);
            //处方单详细信息
            holder.prescriptionButton = (TextView) convertView.findViewById(R.id.button_prescription);
            //补充信息
            holder.supplementButton = (TextView) convertView.findViewById(R.id.button_supplementary_information);
            //优惠券
            holder.couponButton = (TextView) convertView.findViewById(R.id.button_coupon);
        } else {
            holder = (MyConsultListAdapter$ViewHolder) convertView.getTag();
        }

        // The divider is hidden only on the first row.
        if (position != 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        MyConsultEntity entity = getEntity(position);
        // Object 0 gets a fixed generic name and drawable with the department hidden. Objects 1
        // and 3 reset the photo to the default head before loading the thumbnail, so a recycled
        // row does not keep another doctor's photo while loading. Other values only load the
        // photo.
        switch (entity.getConsultObject()) {
            case 0:
                holder.doctorName.setText("全科医生");
                holder.deptTitle.setVisibility(View.INVISIBLE);
                holder.doctorPhoto.setImageResource(R.drawable.back);
                break;
            case 1: {
                holder.doctorName.setText(entity.getDoctorName());
                holder.deptTitle.setVisibility(View.VISIBLE);
                holder.doctorPhoto.setImageResource(R.drawable.doctor_head_default_round);
                ImageLoader2.getInstance(activity).displayImage(
                                ThumbnailUtils.getThumbnailUrl(entity
                                                .getDoctorHeadPhoto()),
                                holder.doctorPhoto,
                                ImageDecoratorUtils.getDisplayOptions(activity));
                break;
            }
            case 3:
                // Accept status 0 or 1 shows a placeholder name instead of the doctor's; any other
                // value shows the real name.
                int acceptStatus = entity.getAcceptStatus();//0 待接诊 1，待确认，默认是待回复
                if (acceptStatus == 0) {
                    holder.doctorName.setText("接诊医生");
                } else if (acceptStatus == 1) {
                    holder.doctorName.setText("接诊医生");
                } else {
                    holder.doctorName.setText(entity.getDoctorName());
                }
                holder.deptTitle.setVisibility(View.VISIBLE);
                holder.doctorPhoto.setImageResource(R.drawable.doctor_head_default_round);
                ImageLoader2.getInstance(activity).displayImage(
                                ThumbnailUtils.getThumbnailUrl(entity
                                                .getDoctorHeadPhoto()),
                                holder.doctorPhoto,
                                ImageDecoratorUtils.getDisplayOptions(activity));
                break;

            default:
                ImageLoader2.getInstance(activity).displayImage(
                                ThumbnailUtils.getThumbnailUrl(entity
                                                .getDoctorHeadPhoto()),
                                holder.doctorPhoto,
                                ImageDecoratorUtils.getDisplayOptions(activity));
                break;
        }

        // Shows the unread marker when patientRead is 0.
        if (entity.getPatientRead() == 0)
            holder.readIcon.setVisibility(View.VISIBLE);
        else
            holder.readIcon.setVisibility(View.GONE);
        holder.time.setText(formatTime(entity.getOrderTime()));
        holder.content.setText(entity.getContent());
        holder.deptTitle.setText(entity.getHospDeptName() + "");
        bindActions(holder, entity);
        // Tags are reset on every bind because rows are recycled; onClick reads them back as
        // Integer positions.
        holder.cancelButton.setTag(Integer.valueOf(position));
        holder.wanshanButton.setTag(Integer.valueOf(position));
        holder.recommendButton.setTag(Integer.valueOf(position));
        // This tag is the consult id, which the countdown task compares against to detect
        // recycling, so this button gets its own listener below rather than the Integer-casting
        // onClick.
        holder.phoneConsultButton.setTag(entity.getConsultId());
        holder.deleteButton.setTag(Integer.valueOf(position));
        holder.supplementButton.setTag(Integer.valueOf(position));
        holder.prescriptionButton.setTag(Integer.valueOf(position));

        holder.cancelButton.setOnClickListener(this);
        holder.wanshanButton.setOnClickListener(this);
        holder.recommendButton.setOnClickListener(this);
        holder.prescriptionButton.setOnClickListener(this);
        holder.supplementButton.setOnClickListener(this);

        // A new listener on each bind captures this holder, so the countdown targets the button of
        // the row that was clicked.
        holder.phoneConsultButton.setOnClickListener(new MyConsultListAdapter$1(this, holder));

        holder.deleteButton.setOnClickListener(this);
        // Coupon visibility is set here, not in bindActions; the button is visible, and so
        // clickable, only when isShareable finds the order.
        holder.couponButton.setVisibility(isShareable(entity) ? View.VISIBLE : View.GONE);
        holder.couponButton.setOnClickListener(this);
        holder.couponButton.setTag(Integer.valueOf(position));
        return convertView;
    }

    /**
     * Example: an order whose share entry has showButton 1 returns true; a null map, a missing key
     * or any other value returns false.
     */
    private boolean isShareable(final MyConsultEntity entity) {
        HashMap<String, CanShare> shareInfo = consultList.getShareMap();
        int showButton = 0;
        if (shareInfo != null && shareInfo.containsKey(entity.getOrderNo())) {
            showButton = shareInfo.get(entity.getOrderNo()).showButton;
        }
        return showButton == 1;
    }

    /**
     * Footer rows reuse any convertView of type 0 as is, since they hold no per-row data.
     */
    private View createMoreView(int position, View convertView, ViewGroup parent) {

        return convertView == null ? LayoutInflater
                        .from(activity).inflate(R.layout.more_cell, parent, false)
                        : convertView;
    }

    /**
     * Reformats a year-month-day hour:minute string as month.day hour:minute; a parse failure is
     * logged and yields an empty string.
     */
    private CharSequence formatTime(String time) {
        SimpleDateFormat destDf = new SimpleDateFormat("MM.dd HH:mm");
        SimpleDateFormat sourceDf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String result = "";
        try {
            result = destDf.format(sourceDf.parse(time));
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return result;
    }

    /**
     * Every button this method controls starts hidden, because a recycled row carries the previous
     * consult's visibility; each order-status case then shows only its own buttons, and
     * commentStatus decides the recommend button afterwards.
     */
    private void bindActions(final MyConsultListAdapter$ViewHolder holder, MyConsultEntity entity) {
        holder.cancelButton.setVisibility(View.GONE);
        holder.wanshanButton.setVisibility(View.GONE);
        holder.supplementButton.setVisibility(View.GONE);
        holder.recommendButton.setVisibility(View.GONE);
        holder.phoneConsultButton.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        holder.prescriptionButton.setVisibility(View.GONE);

        setTypeIcon(holder.icon, entity.getConsultType(),
                        entity.getConsultObject());

        String statusText = "";

        int consultType = entity.getConsultType();
        // Consult types 0 and 4 are treated alike for label and colour; consult object 3 changes
        // the label text.
        switch (entity.getOrderStatus()) {
            case 0:
                if (entity.getConsultType() == 0
                                || entity.getConsultType() == 4) {
                    statusText = (entity.getConsultObject() == 3) ? "问诊中"
                                    : "已回复";
                    holder.status
                                    .setTextColor(activity
                                                    .getResources()
                                                    .getColor(
                                                                    R.color.my_consult_state_color_orange));
                } else {
                    statusText = "进行中";
                    holder.status
                                    .setTextColor(activity
                                                    .getResources()
                                                    .getColor(
                                                                    R.color.my_consult_state_color_green));
                }

                // Consult type 3 gets the supplementary-information button in order status 0 and
                // 1.
                if (consultType == 3) {//补充资料按钮
                    holder.supplementButton.setVisibility(View.VISIBLE);
                }

                // Phone consults (type 1) override the colour to blue and show the entry button,
                // which reflects any countdown still running.
                if (consultType == 1) {
                    holder.phoneConsultButton.setVisibility(View.VISIBLE);
                    holder.status.setTextColor(activity.getResources().getColor(R.color.common_blue_talriro));
                    long countdown;
                    try {
                        // Unboxing a missing entry throws and is caught as -1, so a consult that
                        // was never counted down shows an enabled button.
                        countdown = countdowns.get(entity.getConsultId());
                    } catch (Exception e) {
                        e.printStackTrace();
                        countdown = -1;
                    }
                    if (countdown <= 0) {
                        holder.phoneConsultButton.setEnabled(true);
                        holder.phoneConsultButton
                                        .setText(activity
                                                        .getString(R.string.phone_consult_list_entry));
                    } else {
                        holder.phoneConsultButton.setEnabled(false);
                        holder.phoneConsultButton.setText(activity.getString(
                                        R.string.phone_consult_entry_time, countdown + ""));

                        // Example: a saved 12 with no timer starts a new task that resumes from
                        // 12; if a timer already exists it keeps running and only this label is
                        // refreshed here.
                        long consultId = entity.getConsultId();
                        Timer timer = timers.get(consultId);
                        if (timer == null) {
                            timer = new Timer();
                            entryViews.put(consultId, holder.phoneConsultButton);
                            timers.put(consultId, timer);
                            timer.schedule(new MyConsultListAdapter$ConsultEntryTimerTask(this, timer, consultId),
                                            0, 1000);
                        }
                    }
                }
                break;

            case 1:
                if (entity.getConsultType() == 0
                                || entity.getConsultType() == 4) {
                    // Accept status 0, 1 and any other value select three different pending
                    // labels.
                    if (entity.getConsultObject() == 3) {//获取订单状态，待接诊状态
                        statusText = (entity.getAcceptStatus() == 0) ? "待接诊" : entity.getAcceptStatus() == 1 ? "待确认" : "待回复";
                    } else {
                        statusText = "待回复";
                    }

                    holder.status
                                    .setTextColor(activity
                                                    .getResources()
                                                    .getColor(
                                                                    R.color.my_consult_state_color_blue));
                } else {
                    statusText = "待开始";
                    holder.status
                                    .setTextColor(activity
                                                    .getResources()
                                                    .getColor(
                                                                    R.color.my_consult_state_color_blue));
                }

                if (consultType == 3) {//补充资料按钮
                    holder.supplementButton.setVisibility(View.VISIBLE);
                }

                // A pending phone consult can be cancelled, and shows the wanshan button only
                // while no content has been entered.
                if (consultType == 1) {//电话咨询
                    if (StringUtils.isEmpty(entity.getContent())) {
                        holder.wanshanButton.setVisibility(View.VISIBLE);
                    } else {
                        holder.wanshanButton.setVisibility(View.GONE);
                    }

                    holder.cancelButton.setVisibility(View.VISIBLE);
                }
                break;

            case 2:
                statusText = "已完成";
                holder.status
                                .setTextColor(activity
                                                .getResources()
                                                .getColor(
                                                                R.color.my_consult_state_color_gray));
                // Completed consults show the prescription button only when a prescription id
                // exists, and the delete button unless commentStatus is 1.
                if (!TextUtils.isEmpty(entity.getPrescriptionId())) {
                    holder.prescriptionButton.setVisibility(View.VISIBLE);
                }
                if (entity.getCommentStatus() != 1)
                    holder.deleteButton.setVisibility(View.VISIBLE);
                else
                    holder.deleteButton.setVisibility(View.GONE);
                break;

            // Closed consults can always be deleted.
            case 3:
                statusText = "已关闭";
                holder.status
                                .setTextColor(activity
                                                .getResources()
                                                .getColor(
                                                                R.color.my_consult_state_color_gray));
                holder.deleteButton.setVisibility(View.VISIBLE);
                break;
            // Any other order status leaves the label empty and all these buttons hidden.
            default:
                break;
        }

        holder.status.setText(statusText);
        // The recommend button depends only on commentStatus, whatever the order status.
        if (entity.getCommentStatus() == 1) {
            holder.recommendButton.setVisibility(View.VISIBLE);
        } else {
            holder.recommendButton.setVisibility(View.GONE);
        }
    }

    /**
     * Shared handler for the buttons whose tag is an Integer row position; the phone entry button
     * does not use it, because its Long tag would fail this cast.
     */
    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag();
        MyConsultEntity entity = getEntity(pos);
        int id = v.getId();
        if (id == R.id.button_cancel_consult) {
            AppTrackManager.sendClickTrack(activity, "ask_cancel");
            // Cancel works by consult id, while delete below uses the entity's order key.
            showCancelDialog(entity.getConsultId(), pos);
        } else if (id == R.id.button_delete_consult) {
            AppTrackManager.sendClickTrack(activity, "ask_delete");
            showDeleteDialog(entity.getOrderKey(), pos);
        } else if (id == R.id.button_recommend) {
            // Recommend and wanshan only send a click-track event; their type branches do nothing
            // further.
            AppTrackManager.sendClickTrack(activity, "ask_recommend");
            // 各类型均无后续操作
            if (entity.getConsultType() == 0) {
                if (entity.getConsultObject() == 3) {
                } else {
                }
            } else if (entity.getConsultType() == 1) {
            } else if (entity.getConsultType() == 3) {
            }
        } else if (id == R.id.button_wanshan) {
            AppTrackManager.sendClickTrack(activity, "ask_sick");
            // 各类型均无后续操作
            if (entity.getConsultType() == 0 || entity.getConsultType() == 1) {
            } else if (entity.getConsultType() == 3) {
            }
        } else if (id == R.id.button_supplementary_information) {
            AppTrackManager.sendClickTrack(activity, "order_info");
            // Opens the consulting screen for this consult id.
            activity.startActivity(OnlineConsultingActivity.createIntent(activity, entity.getConsultId()));
        } else if (id == R.id.button_prescription) {//处方单
            activity.startActivity(DiagnosisAndPrescriptionActivity.createIntent(activity,
                            entity.getPrescriptionId()));
        } else if (id == R.id.button_coupon) {
            AppTrackManager.sendClickTrack(activity, "order_bonus");
            share(getEntity((Integer) v.getTag()));
        }
    }

    /**
     * Returns 0 when nothing is stored, since the null unboxing is caught; otherwise it returns
     * the seconds the timer last saved.
     */
    public long getCountdown(long consultId) {
        long countdown;
        try {
            countdown = countdowns.get(consultId);
        } catch (Exception e) {
            e.printStackTrace();
            countdown = 0;
        }

        return countdown;
    }

    /**
     * Storing a positive value and rebinding makes bindActions disable the entry button and start
     * a timer for it if none is running.
     */
    public void setCountdown(long consultId, long countdown) {
        countdowns.put(consultId, countdown);
        notifyDataSetChanged();
    }

    /**
     * Two-button confirmation; only the positive button leads on to cancelConsult.
     */
    private void showCancelDialog(final long consultId,
                                  final int pos) {
        String title = activity.getString(R.string.phone_consult_order_cancel_hite_title);
        String msg = activity.getString(R.string.phone_consult_order_cancel_hite_msg);
        String lButton = activity.getString(R.string.common_sure_talriro);
        String rButton = activity.getString(R.string.common_cancle_talriro);

        DialogUtils.showDoubleButtonDialog(activity, title, msg,
                        lButton,
                        new MyConsultListAdapter$2(this, consultId, pos), rButton,
                        new MyConsultListAdapter$3(this));
    }

    /**
     * Sends the cancel request; on success the list reloads through the refresh listener instead
     * of being edited locally as delete does.
     */
    void cancelConsult(long consultId, final int pos) {
        new CancelPhoneConsultByConsultIdTask(activity, consultId, null,
                        new MyConsultListAdapter$4(this)).execute();
    }

    /**
     * Receives the entity's order key, whatever the parameter name; the dialog has no title.
     */
    private void showDeleteDialog(final String orderNo,
                                  final int pos) {
        String msg = activity.getString(R.string.phone_consult_order_delete_hite_msg);
        String lButton = activity.getString(R.string.common_sure_talriro);
        String rButton = activity.getString(R.string.common_cancle_talriro);
        DialogUtils.showDoubleButtonDialog(activity, null, msg,
                        lButton,
                        new MyConsultListAdapter$5(this, orderNo, pos), rButton,
                        new MyConsultListAdapter$6(this));
    }

    /**
     * Replaced by each delete, so it holds the position of the most recent one.
     */
    private SimplifyJSONListener<JSONResponse> deleteListener;

    void deleteConsult(String orderNo, final int pos) {
        deleteListener = new MyConsultListAdapter$7(this, pos);
        // Shows loading through the host activity, which must be a BaseActivity or the cast
        // throws.
        new ConsultCommonDeleteRequest(orderNo).withLoading((BaseActivity) activity).start(deleteListener);
    }

    /**
     * The button is disabled and labelled 30 at once, and the timer's first tick runs with no
     * delay; the button and the new timer are registered under the consult id before the access
     * request is sent.
     */
    void startEntryCountdown(final TextView view, long consultId) {
        view.setEnabled(false);
        view.setText(activity.getString(R.string.phone_consult_entry_time, "30"));
        entryViews.put(consultId, view);
        Timer timer = new Timer();
        timers.put(consultId, timer);
        timer.schedule(new MyConsultListAdapter$ConsultEntryTimerTask(this, timer, consultId), 0, 1000);
        new AccessPhoneConsultTask(activity, consultId,
                        new MyConsultListAdapter$8(this)).execute();
    }

    /**
     * Types 0 and 4 share the image icon, with a different one for object 3; type 1 gets the phone
     * drawable, 2 the video one, and anything else the camera one, all set as background rather
     * than image source.
     */
    private void setTypeIcon(ImageView icon, int consultType,
                             int consultObject) {
        int iconId;
        switch (consultType) {
            case 0:
            case 4:
                iconId = consultObject == 3 ? R.drawable.icon_image_speed : R.drawable.icon_image;
                break;
            case 1:
                iconId = R.drawable.icon_phone;
                break;
            case 2:
                iconId = R.drawable.icon_video;
                break;
            default:
                iconId = R.drawable.icon_my_camer;
                break;
        }
        icon.setBackgroundResource(iconId);
    }

    /**
     * 分享功能
     */
    private void share(final MyConsultEntity entity) {
        // The map entry must exist; the coupon button is shown only when isShareable found it, and
        // its packId feeds the request.
        CanShare canShare = consultList.getShareMap().get(entity.getOrderNo());
        // The result comes back to this adapter's onShareInfoLoaded or onShareInfoFailed.
        new GetShareInfoRequest(1, entity.getOrderNo(), canShare.packId).withLoading((BaseActivity) activity).start(this);
    }

    @Override
    public void onShareInfoLoaded(GetShareInfoResponse response) {
        // Builds the share payload from the response and opens the coupon share screen; the second
        // title is a fixed literal.
        ShareEntity entity = new ShareEntity();
        entity.setTitle(response.getTitle());
        entity.setTitle2("title2");
        entity.setText(response.getContent());
        entity.setUrl(response.getActivityUrl());
        entity.setShareIconUrl(response.getPicture());
        Intent intent = SharePopActivity.createIntentForCoupon(activity, entity);
        activity.startActivity(intent);
    }

    @Override
    public void onShareInfoFailed(Exception e) {

    }
}
