/*
 * Renders a list of phone consultation orders, choosing which action buttons each row shows from
 * the order status, and runs a per-order 30-second countdown on the entry button. getView fills a
 * recycled row, bindStatus sets the status text and button visibility, and bindClickListeners
 * wires each button to a dialog or a background task. The countdown state is shared between
 * UI-thread binding and Timer threads through three maps keyed by consult id: seconds left, the
 * button now showing that order, and the running Timer. A row rebound during a countdown resumes
 * from the stored seconds, and a successful delete removes the matching order and shows the
 * fragment's empty view once the list is empty.
 */
package com.talvetor.talriro.consult.before.expert.phone;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.message.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Rows come from the inherited items list and activity, and the constructor loads inflater and
 * statusTexts, so both are ready before the first getView.
 */
public class PhoneConsultListAdapter extends BaseItemListAdapter<PhoneConsultOrderEntity> {

    /**
     * Seconds left on each counting order's entry countdown, written by the timer task on each
     * tick and read by bindStatus so a recycled row shows the current number; the entry is removed
     * when the countdown reaches zero.
     */
    HashMap<Long, Long> remainingSeconds = new HashMap<Long, Long>();
    /**
     * The entry button last bound for each counting order; the timer task writes only to this
     * view, and only while its tag still holds the same id, because a recycled row may now show
     * another order.
     */
    HashMap<Long, TextView> entryViews = new HashMap<Long, TextView>();
    /**
     * One Timer per counting order, checked by bindStatus so that rebinding a row does not start a
     * second timer for the same order; removed when its countdown ends.
     */
    HashMap<Long, Timer> timers = new HashMap<Long, Timer>();

    /**
     * Indexed directly by orderStatus in bindStatus, so each of the statuses 0 to 3 needs an
     * entry.
     */
    private String[] statusTexts;
    private LayoutInflater inflater;
    /**
     * Asked to show its empty view after a delete leaves the list with no orders.
     */
    PhoneConsultOrderListFragment fragment;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        // Inflates only when no recycled view is given, and caches the child lookups in a
        // ViewHolder kept as the tag, so scrolling reuses both the view and the lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.phone_consult_list_adapter_item_talriro, null);
            vh = new ViewHolder();
            convertView.setTag(vh);

            vh.layout = (LinearLayout) convertView.findViewById(R.id.phone_consult_list_layout_ll);
            vh.unreadIcon = (ImageView) convertView.findViewById(R.id.phone_consult_list_order_isread_iv);
            vh.doctorPhoto = (ImageView) convertView.findViewById(R.id.phone_consult_list_doctor_photo_iv);
            vh.doctorName = (TextView) convertView.findViewById(R.id.phone_consult_list_doctor_name_tv);
            vh.time = (TextView) convertView.findViewById(R.id.phone_consult_list_time_tv);
            vh.status = (TextView) convertView.findViewById(R.id.phone_consult_list_status_tv);
            vh.descIcon = (ImageView) convertView.findViewById(R.id.phone_consult_list_disease_desc_icon_iv);
            vh.desc = (TextView) convertView.findViewById(R.id.phone_consult_list_disease_desc_tv);
            vh.cancelBtn = (TextView)convertView.findViewById(R.id.phone_consult_list_operate_cancel_tv);
            vh.perfectBtn = (TextView)convertView.findViewById(R.id.phone_consult_list_operate_perfect_tv);
            vh.entryBtn = (TextView)convertView.findViewById(R.id.phone_consult_list_operate_entry_tv);
            vh.complaintBtn = (TextView)convertView.findViewById(R.id.phone_consult_list_operate_complaint_tv);
            vh.evaluateBtn = (TextView)convertView.findViewById(R.id.phone_consult_list_operate_evaluate_tv);
            vh.deleteBtn = (TextView)convertView.findViewById(R.id.phone_consult_list_operate_delete_tv);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        PhoneConsultOrderEntity item = items.get(position);
        final long orderId = item.getConsultId();
        // The order id on the entry button lets the countdown task check that the button still
        // shows this order; a button recycled from order 7 to order 9 gets tag 9, so order 7's
        // ticks no longer write to it.
        vh.entryBtn.setTag(orderId);

        // 指定背景
        if (position % 2 == 0) {
            // Backgrounds alternate by position: rows 0, 2, 4 get the white selector and rows 1, 3
            // the gray one.
            vh.layout.setBackgroundResource(R.drawable.common_item_white_selector);
        } else {
            vh.layout.setBackgroundResource(R.drawable.common_item_gray_selector);
        }

        // 新消息图标
        if (item.getPatientRead() == 0) {
            vh.unreadIcon.setVisibility(View.VISIBLE);
        } else {
            vh.unreadIcon.setVisibility(View.GONE);
        }

        // 医生头像
        vh.doctorPhoto.setImageResource(R.drawable.doctor_head_default_round);

        ImageLoader2.getInstance(activity)
                .displayImage(ThumbnailUtils.getThumbnailUrl(item.getDoctorHeadPhoto()), vh.doctorPhoto, ImageDecoratorUtils.getDoctorHeadOptions(activity));

        // 医生姓名
        vh.doctorName.setText(item.getDoctorName());

        // 最新时间
        vh.time.setText(item.getStartDate() + " " + item.getStartTime());

        // 内容区
        if (StringUtils.isEmpty(item.getContent())) {
            // With empty content, status 1 shows the icon and the first hint, while other statuses
            // hide the icon and show the second hint; non-empty content is shown as it is with the
            // icon hidden.
            if (item.getOrderStatus() == 1) {
                vh.descIcon.setVisibility(View.VISIBLE);
                vh.desc.setText(activity.getString(R.string.phone_consult_list_content_empty_hite1));
            } else {
                vh.descIcon.setVisibility(View.GONE);
                vh.desc.setText(activity.getString(R.string.phone_consult_list_content_empty_hite2));
            }
        } else {
            vh.descIcon.setVisibility(View.GONE);
            vh.desc.setText(item.getContent());
        }

        // 操作区
        bindStatus(vh, item);

        // 点击事件
        bindClickListeners(vh, item.getConsultId(), position, item);

        return convertView;
    }

    /**
     * Synchronized on the adapter, the lock the timer task takes around its map access, so reading
     * remainingSeconds and registering the button and timer here do not interleave with a tick. A
     * status outside 0 to 3 matches no case and leaves the recycled row's status and buttons as
     * they were.
     */
    private synchronized void bindStatus(ViewHolder vh, PhoneConsultOrderEntity item) {
        switch (item.getOrderStatus()) {
            case 0:
                vh.status.setText(statusTexts[0]);
                vh.status.setTextColor(activity.getResources().getColor(R.color.common_blue_talriro));

                // 第一个操作区:无功能
                vh.cancelBtn.setVisibility(View.GONE);
                vh.perfectBtn.setVisibility(View.GONE);

                // 第二个操作区:马上接入
                long remaining = -1;
                // With no stored seconds, get returns null and unboxing it throws; the catch keeps
                // remaining at -1. So an order with no entry shows the enabled entry text, while a
                // stored 12 shows a disabled button reading 12.
                try {
                    remaining = remainingSeconds.get(item.getConsultId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (remaining <= 0) {
                    vh.entryBtn.setEnabled(true);
                    vh.entryBtn.setText(activity.getString(R.string.phone_consult_list_entry));
                } else {
                    vh.entryBtn.setEnabled(false);
                    vh.entryBtn.setText(activity.getString(R.string.phone_consult_entry_time, "" + remaining));
                    // Registers the button now bound to this order, so the next tick updates this
                    // row rather than the view that showed the order before.
                    entryViews.put(item.getConsultId(), vh.entryBtn);
                    Timer t = timers.get(item.getConsultId());
                    // A timer starts only when none is stored; a running one carries on and finds
                    // this button in entryViews on its next tick.
                    if (t == null) {
                        Timer timer = new Timer();
                        timers.put(item.getConsultId(), timer);
                        // Delay 0 and period 1000 ms: the first tick runs at once, then once a
                        // second on the Timer's own thread.
                        timer.schedule(new ConsultEntryTimerTask(timer, item.getConsultId()), 0, 1000);
                    }
                }
                vh.entryBtn.setVisibility(View.VISIBLE);

                // 第三个操作区:无功能
                vh.complaintBtn.setVisibility(View.GONE);
                vh.evaluateBtn.setVisibility(View.GONE);

                // 第四个操作区:删除
                vh.deleteBtn.setVisibility(View.GONE);

                break;
            case 1:
                vh.status.setText(statusTexts[1]);
                vh.status.setTextColor(activity.getResources().getColor(R.color.common_blue_talriro));

                // 第一个操作区:取消问诊
                vh.cancelBtn.setVisibility(View.VISIBLE);

                // 第二个操作区:补充问题
                if (StringUtils.isEmpty(item.getContent())) {
                    vh.perfectBtn.setVisibility(View.VISIBLE);
                } else {
                    vh.perfectBtn.setVisibility(View.GONE);
                }

                // 第三个操作区:无功能
                vh.entryBtn.setVisibility(View.GONE);

                // 第四个操作区:无功能
                vh.complaintBtn.setVisibility(View.GONE);

                // 第五个操作区:无功能
                vh.evaluateBtn.setVisibility(View.GONE);
                vh.deleteBtn.setVisibility(View.GONE);

                break;
            case 2:
                vh.status.setText(statusTexts[2]);
                vh.status.setTextColor(activity.getResources().getColor(R.color.common_text_color_3_talriro));

                // 第一个操作区:无功能
                vh.cancelBtn.setVisibility(View.GONE);

                // 第二个操作区:无功能
                vh.perfectBtn.setVisibility(View.GONE);

                // 第三个操作区:无功能
                vh.entryBtn.setVisibility(View.GONE);

                // Complaint shows only when complainStatus is 3; evaluate and delete then exclude
                // each other, with commentStatus 1 choosing evaluate. For any other complainStatus
                // only delete shows.
                if (item.getComplainStatus() == 3) {
                    // 第四个操作区:投诉
                    vh.complaintBtn.setVisibility(View.VISIBLE);
                    // 第五个操作区:评价
                    if (item.getCommentStatus() == 1) {
                        vh.evaluateBtn.setVisibility(View.VISIBLE);
                        vh.deleteBtn.setVisibility(View.GONE);
                    } else {
                        vh.evaluateBtn.setVisibility(View.GONE);
                        vh.deleteBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    // 第四个区域
                    vh.complaintBtn.setVisibility(View.GONE);
                    // 第五个区域
                    vh.evaluateBtn.setVisibility(View.GONE);
                    vh.deleteBtn.setVisibility(View.VISIBLE);
                }

                break;
            case 3:
                vh.status.setText(statusTexts[3]);
                vh.status.setTextColor(activity.getResources().getColor(R.color.common_text_color_3_talriro));

                // 第一个操作区:无功能
                vh.cancelBtn.setVisibility(View.GONE);

                // 第二个操作区:无功能
                vh.perfectBtn.setVisibility(View.GONE);

                // 第三个操作区:无功能
                vh.entryBtn.setVisibility(View.GONE);

                // 第四个操作区:无功能
                vh.complaintBtn.setVisibility(View.GONE);

                // 第五个操作区:删除
                vh.evaluateBtn.setVisibility(View.GONE);
                vh.deleteBtn.setVisibility(View.VISIBLE);

                break;
        }
    }

    /**
     * Listeners are set again on every bind, so a recycled row's buttons act on the order now
     * bound; id, position and entity are the values captured at bind time.
     */
    private void bindClickListeners(ViewHolder vh, final long orderId, final int position, final PhoneConsultOrderEntity entity) {
        vh.cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClicked(orderId, position);
            }
        });
        vh.perfectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPerfectClicked(orderId, entity);
            }
        });
        vh.entryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startEntryCountdown(vh.entryBtn, orderId);
            }
        });
        vh.complaintBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onComplaintClicked(orderId);
            }
        });
        vh.evaluateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvaluateClicked(orderId, entity.getDoctorId());
            }
        });
        vh.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClicked(orderId, position);
            }
        });
    }

    private void onCancelClicked(final long orderId, final int position) {
        showCancelDialog(orderId, position);
    }

    private void onPerfectClicked(final long orderId, final PhoneConsultOrderEntity entity) {
    }

    /**
     * 开启接入问诊计时器
     */
    private synchronized void startEntryCountdown(TextView tv, final long orderId) {
        // Disables the button and shows 30 at once, registers it, and starts a new timer for the
        // order, then launches AccessPhoneConsultTask from the same click. The task constructor
        // starts from 30 only when no positive seconds are stored for the order, otherwise from
        // the stored value.
        tv.setEnabled(false);
        tv.setText(activity.getString(R.string.phone_consult_entry_time, "30"));
        entryViews.put(orderId, tv);
        Timer t = new Timer();
        timers.put(orderId, t);
        t.schedule(new ConsultEntryTimerTask(t, orderId), 0, 1000);
        new AccessPhoneConsultTask(activity, orderId, new AccessPhoneConsultTask.AccessPhoneConsultListener() {
            @Override
            public void onAccessSuccess(Boolean accessed) {
            }

            @Override
            public void onAccessFailed(Throwable ex) {
            }
        }).execute();
    }

    /**
     * The complaint button leads to the call dialog.
     */
    private void onComplaintClicked(final long orderId) {
        showCallDialog();
    }

    private void onEvaluateClicked(final long orderId, String doctorId) {
    }

    /**
     * Only asks for confirmation; the delete request is sent from the dialog's sure button.
     */
    final void onDeleteClicked(final long orderId, final int position) {
        showDeleteDialog(orderId, position);
    }

    /**
     * cancelOrder runs only from the sure button of this dialog.
     */
    private void showCancelDialog(final long orderId, final int position) {
        String title = activity.getString(R.string.phone_consult_order_cancel_hite_title);
        String msg = activity.getString(R.string.phone_consult_order_cancel_hite_msg);
        String sure = activity.getString(R.string.common_sure_talriro);
        String cancel = activity.getString(R.string.common_cancle_talriro);
        DialogUtils.showDialog(activity, title, msg, sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelOrder(orderId, position);
                    }
                }, cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * Sends the cancel request for orderId through CancelPhoneConsultByConsultIdTask; the items
     * list and the row are not changed here.
     */
    final void cancelOrder(final long orderId, final int position) {
        // 取消问诊接口调用
        CancelPhoneConsultByConsultIdTask task = new CancelPhoneConsultByConsultIdTask(activity,
                orderId, null, new CancelPhoneConsultByConsultIdTask.CancelPhoneConsultByConsultIdListener() {
            @Override
            public void onCancelSuccess(Boolean canceled) {

            }

            @Override
            public void onCancelFailed(Throwable ex) {

            }
        });
        task.execute();
    }

    /**
     * Same confirm pattern as the cancel dialog, with no title; deleteOrder runs only from the
     * sure button.
     */
    private void showDeleteDialog(final long orderId, final int position) {
        String msg = activity.getString(R.string.phone_consult_order_delete_hite_msg);
        String sure = activity.getString(R.string.common_sure_talriro);
        String cancel = activity.getString(R.string.common_cancle_talriro);
        DialogUtils.showDialog(activity, null, msg, sure,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteOrder(orderId, position);
                    }
                }, cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    final void deleteOrder(final long orderId, final int position) {
        // The id is passed as a string built by concatenation, so 42 becomes "42".
        new DeletePhoneOrderTask(activity, "" + orderId, new DeletePhoneOrderTask.DeletePhoneOrderListener() {
            @Override
            public void onDeleteSuccess() {
                // Removes the item whose id equals orderId, since the list may have changed after
                // the row was bound and the captured position may no longer match.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getConsultId() == orderId) {
                        items.remove(i);
                        break;
                    }
                }
                // Runs even when no item matched the id, refreshing every visible row.
                notifyDataSetChanged();
                // The empty view is requested only when no orders remain; deleting the only order
                // leaves size 0 and triggers it.
                if (items.size() <= 0) {
                    fragment.showEmptyView();
                }
            }

            @Override
            public void onDeleteFailed(Throwable ex) {
            }
        }).execute();
    }

    private void showCallDialog() {
        String title = activity.getString(R.string.phone_detail_dialog_title);
        String msg = activity.getString(R.string.phone_consult_dialog_btn_call);
        String cancel = activity.getString(R.string.common_cancle_talriro);
        // The same fixed number is shown as the message here and dialed by callPhone, so both need
        // changing together.
        DialogUtils.showDialog(activity, title, "55501234", msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callPhone();
            }
        }, cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    /**
     * ACTION_CALL places the call directly instead of opening the dialer; any exception while
     * starting it, such as a SecurityException without the call permission, shows a toast instead.
     */
    final void callPhone() {
        try {
            Intent it = new Intent(Intent.ACTION_CALL, Uri
                    .parse("tel:" + "55501234"));
            activity.startActivity(it);
        } catch (Exception e) {
            ToastUtils.show(activity, R.string.video_detail_toast_call_fail);
        }
    }

    /**
     * Counts one order down once per tick on the Timer thread, storing the seconds in
     * remainingSeconds and posting text to the registered button through runOnUiThread, since
     * views may only be touched on the UI thread.
     */
    class ConsultEntryTimerTask extends TimerTask {

        /**
         * Seconds to show on the next tick; run decrements it after each tick.
         */
        long countdown;

        private Timer timer;
        private long orderId;

        public ConsultEntryTimerTask(Timer timer, long orderId) {
            super();
            this.timer = timer;
            this.orderId = orderId;
            // Resumes from the stored seconds when positive; otherwise, with nothing stored (the
            // unboxing throws and -1 stays) or zero, it starts at 30 and stores that. A stored 12
            // gives ticks showing 12 down to 1, then a finishing tick at 0.
            long remaining = -1;
            try {
                remaining = remainingSeconds.get(this.orderId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (remaining <= 0) {
                countdown = 30;
                remainingSeconds.put(this.orderId, countdown);
            } else {
                countdown = remaining;
            }
        }

        @Override
        public void run() {
            final TextView tv;
            // Read under the adapter lock because the UI thread may register a different button
            // for this order while binding.
            synchronized (PhoneConsultListAdapter.this) {
                tv = entryViews.get(orderId);
            }
            // Stays 0 if the tag cannot be read, so the id check below then fails for any non-zero
            // order id and no text is posted on that tick.
            long orderIdTag = 0;
            try {
                orderIdTag = (long) tv.getTag();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // At zero the timer is cancelled and all three map entries are removed under the lock,
            // so a later bind shows the enabled entry button; the visible button is re-enabled
            // only if it still shows this order.
            if (countdown <= 0) {
                timer.cancel();
                timer = null;
                synchronized (PhoneConsultListAdapter.this) {
                    remainingSeconds.remove(orderId);
                    timers.remove(orderId);
                    entryViews.remove(orderId);
                }

                if (orderIdTag == orderId) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv.setEnabled(true);
                            tv.setText(activity.getString(R.string.phone_consult_list_entry));
                        }
                    });
                }
            } else {
                synchronized (PhoneConsultListAdapter.this) {
                    // Stores the value being shown before the decrement; starting at 30, the first
                    // tick stores and shows 30, then countdown becomes 29.
                    remainingSeconds.put(orderId, countdown);
                }

                if (orderIdTag == orderId) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv.setText(activity.getString(R.string.phone_consult_entry_time, "" + countdown));
                        }
                    });
                }
            }
            // From 30, ticks at 0 to 29 seconds show 30 down to 1, and the tick at about 30
            // seconds finds 0 and ends the countdown.
            countdown--;
        }
    }

    /**
     * Child lookups for one inflated row, kept as its tag and reused when the row is recycled.
     */
    class ViewHolder {

        LinearLayout layout;
        ImageView unreadIcon;
        ImageView doctorPhoto;
        TextView doctorName;
        TextView time;
        TextView status;
        ImageView descIcon;
        TextView desc;
        // 以下为操作区,取决于订单状态
        TextView cancelBtn;
        TextView perfectBtn;
        TextView entryBtn;
        TextView complaintBtn;
        TextView evaluateBtn;
        TextView deleteBtn;
    }

    /**
     * Status texts come from phone_consult_status_array, one for each status 0 to 3.
     */
    protected PhoneConsultListAdapter(Activity activity, List<PhoneConsultOrderEntity> items, PhoneConsultOrderListFragment fragment) {
        // The base adapter keeps the activity and items that getView and the click handlers read;
        // the inflater and status texts are loaded once here for every row.
        super(activity, items);
        this.fragment = fragment;
        inflater = LayoutInflater.from(activity);
        statusTexts = activity.getResources().getStringArray(R.array.phone_consult_status_array);
    }
}
