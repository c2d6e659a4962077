/*
 * Binds consult history messages into list rows. A first-consult message shows a patient header;
 * any other message shows a chat bubble, plus the doctor's photo when the message is not the
 * user's. Per-row time labels are precomputed into timeLabels on construction and on every
 * notifyDataSetChanged, so getView can look them up by position. The doctor and patient setters
 * redraw only when a value actually changes. Only the last row shows a bottom bar, whose tip and
 * clickable action come from consultStatus and closeReason and lead to the doctor page or the
 * turn-to-quanke flow.
 */
package com.talvetor.talriro.consult.before.expert.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.adapter.BaseItemListAdapter;
import com.talvetor.talriro.common.enums.Gender;
import com.talvetor.talriro.common.utils.ConsultingTimeUtil;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.view.utils.DialogUtils;
import com.talvetor.talriro.consult.base.ChatItemEntity$IChatItemListener;
import com.talvetor.talriro.consult.base.ChatItemNewView;
import com.talvetor.talriro.consult.base.ConsultItemBottomView;
import com.talvetor.talriro.consult.base.ConsultItemHeaderView;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.doctor.apply.video.DoctorVideoHomeActivity;
import com.talvetor.talriro.message.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpertConsultingListNewAdapter extends
		BaseItemListAdapter<BeforeConsultHistoryMessage> {
	/**
	 * Holds one label per item, at the same index as items; an empty label hides that row's time
	 * view.
	 */
	private List<String> timeLabels = new ArrayList<String>();
	private int consultStatus;
	private int closeReason;
	private String consultId;
	private ChatItemEntity$IChatItemListener chatListener;
	private ImageLoader2 imageLoader;
	/**
	 * Used for strings, image decoration and starting activities; it is package-visible so the
	 * listener classes can reach it.
	 */
	final Activity context;

	public ExpertConsultingListNewAdapter(Activity activity,
			List<BeforeConsultHistoryMessage> data, String consultId,
			ChatItemEntity$IChatItemListener listener) {
		super(activity, data);
		this.context = activity;
		this.consultId = consultId;
		this.chatListener = listener;
		imageLoader = ImageLoader2.getInstance(activity);
		// Builds the labels up front so that the first getView already has them for the initial
		// data.
		rebuildTimeLabels();
	}

	private String imageUrl;
	private String doctorId;

	/**
	 * The id is always stored, but a redraw happens only for a non-empty url that differs from the
	 * current one. A change of id alone does not refresh rows, which is enough because
	 * openDoctorHome reads doctorId at click time.
	 */
	public void setDoctorInfo(String id, String url) {
		this.doctorId = id;
		if (StringUtils.isEmpty(url) || url.equals(imageUrl)) {
			return;
		}
		this.imageUrl = url;
		notifyDataSetChanged();
	}

	private String patientName;

	/**
	 * Each value is compared with the stored one and the list is redrawn at most once. An empty
	 * name is ignored and the previous name is kept, while status and reason are always taken.
	 * Because the fields start at 0, a first call with status 0 and reason 0 causes no redraw.
	 */
	public void setPatientInfo(String name, int status, int reason) {
		boolean needReDraw = false;
		if (!StringUtils.isEmpty(name) && !name.equals(patientName)) {
			patientName = name;
			needReDraw = true;
		}

		if (consultStatus != status) {
			consultStatus = status;
			needReDraw = true;
		}

		if (closeReason != reason) {
			closeReason = reason;
			needReDraw = true;
		}

		if (needReDraw) {
			notifyDataSetChanged();
		}
	}

	@Override
	public void notifyDataSetChanged() {
		// Labels are rebuilt before observers are notified, so rows bound after the change get
		// labels that match the current items.
		rebuildTimeLabels();
		super.notifyDataSetChanged();
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpertConsultingListNewAdapter$ViewHolder holder = null;
		// Inflates the row and caches its child views in a holder on first use; recycled rows take
		// the holder back from the tag.
		if (convertView == null) {
			holder = new ExpertConsultingListNewAdapter$ViewHolder();
			convertView = inflater.inflate(R.layout.expert_consulting_list_adapter_item, null);

			holder.headerView = (ConsultItemHeaderView) convertView
					.findViewById(R.id.item_consulting_header_layout);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.item_consulting_time_tv);
			holder.chatLayout = (RelativeLayout) convertView
					.findViewById(R.id.item_consulting_chat_layout);
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.item_consulting_photo_iv);
			holder.chatView = (ChatItemNewView) convertView
					.findViewById(R.id.item_consulting_chat_view);
			holder.bottomView = (ConsultItemBottomView) convertView
					.findViewById(R.id.item_consulting_bottom_layout);

			convertView.setTag(holder);
		} else {
			holder = (ExpertConsultingListNewAdapter$ViewHolder) convertView.getTag();
		}

		BeforeConsultHistoryMessage item = items.get(position);
        item.setChatListener(chatListener);
        // the last non-empty content (text, image, audio) decides the type
        if (!StringUtils.isEmpty(item.get_text())) {
            // Example: a message with both text and an image ends with type 2, and one with text,
            // image and audio ends with type 3. When all three are empty, the type stays as it
            // was.
            item.setType(1);
        }
        if (!StringUtils.isEmpty(item.get_image())) {
            item.setType(2);
        }
        if (!StringUtils.isEmpty(item.get_audio())) {
            item.setType(3);
        }
		bindMessage(holder, item);

		// Both are set on every bind because recycled rows keep the visibility and text left by a
		// previous position.
		setTimeLabel(position, holder.timeView, item.get_date());
		bindBottomBar(position, holder.bottomView);

		return convertView;
	}

	private void bindMessage(ExpertConsultingListNewAdapter$ViewHolder holder,
			BeforeConsultHistoryMessage item) {
		// A value of 1 marks the opening consult message, which shows as the patient header, using
		// the name from setPatientInfo, in place of a chat bubble.
		if (item.get_firstConsult() == 1) {
			holder.headerView.setVisibility(View.VISIBLE);
			holder.chatLayout.setVisibility(View.GONE);
			holder.headerView.bindData(item.get_patientId(), patientName,
                    Gender.fromValue(item.get_sex()), item.get_age(),
                    item.get_text(), item.get_image(), item.useOriginalUrl());
		} else {
			holder.headerView.setVisibility(View.GONE);
			holder.chatLayout.setVisibility(View.VISIBLE);
			holder.chatView.bind(item);
			// Messages sent by the user get no avatar; the others show the doctor's thumbnail when
			// an image url has been set.
			if (item.isMe()) {
				holder.photoView.setVisibility(View.GONE);
			} else {
				holder.photoView.setVisibility(View.VISIBLE);
				if (!StringUtils.isEmpty(imageUrl)) {
					imageLoader.displayImage(ThumbnailUtils.getThumbnailUrl(imageUrl), holder.photoView,
							ImageDecoratorUtils.createDecorator(context));
				}
			}
			// A new listener is attached on every bind; tapping the avatar opens the doctor page
			// through openDoctorHome.
			holder.photoView.setOnClickListener(new ExpertConsultingListNewAdapter$1(this));
		}
	}

	/**
	 * Label 0 is always the formatted time of the first item, and label i for i ≥ 1 is the time
	 * tip of item i-1, computed after setLatestTime gets the last item's date. Example with three
	 * items: the loop runs i=2 and then i=1, inserting tip(d1) and then tip(d0) at the front, and
	 * format(d0) goes first, which gives [format(d0), tip(d0), tip(d1)]. An empty list leaves no
	 * labels.
	 */
	private void rebuildTimeLabels() {
		timeLabels.clear();
		if (items.size() > 0) {
			ConsultingTimeUtil.setLatestTime(items.get(items.size() - 1).get_date());
			for (int i = items.size() - 1; i > 0; i--) {
				timeLabels.add(0,
						ConsultingTimeUtil.getTimeTip(items.get(i - 1).get_date()));
			}
			timeLabels.add(0, ConsultingTimeUtil.formatTime(items.get(0).get_date()));
		}
	}

	private void setTimeLabel(int position, TextView timeTextView,
			String currentTime) {
		// When the labels list is too short for this position, the row shows the formatted time of
		// its own item instead.
		if (timeLabels.size() > position) {
			String timeLabel = timeLabels.get(position);
			if (StringUtils.isEmpty(timeLabel)) {
				timeTextView.setVisibility(View.GONE);
			} else {
				timeTextView.setVisibility(View.VISIBLE);
				timeTextView.setText(timeLabel);
			}
		} else {
			timeTextView.setVisibility(View.VISIBLE);
			timeTextView.setText(ConsultingTimeUtil.formatTime(currentTime));
		}
	}

	/**
	 * While consultStatus is 0 or 1, a last message from the other side gets a clickable tip that
	 * opens the doctor page, and a last message from the user gets a plain tip. For any other
	 * status, closeReason 1 to 5 picks a plain tip, and 6 adds a clickable tip handled by
	 * TurnToQuankeClick. Any other reason leaves all three values null.
	 */
	private void bindBottomBar(int position, ConsultItemBottomView bottomView) {
		View.OnClickListener listener = null;
		String tips = null;
		String clickTips = null;
		// Position size-1 marks the last row; every other row hides the bar and returns early.
		if (items == null || position != items.size() - 1) {
			bottomView.setVisibility(View.GONE);
			return;
		}
		bottomView.setVisibility(View.VISIBLE);
		if (consultStatus == 0 || consultStatus == 1) {
			if (!items.get(position).isMe()) {
				clickTips = context.getString(R.string.expert_consult_info);
				listener = new ExpertConsultingListNewAdapter$TurnToDoctorHomeClick(this);
			} else {
				tips = context.getString(R.string.expert_consult_message_tip);
			}
		} else {
			switch (closeReason) {
			case 1:
				tips = context.getString(R.string.expert_consult_message_finish_ok);
				break;
			case 2:
				tips = context.getString(R.string.expert_consult_message_close_not_symptomatic);
				break;
			case 3:
				tips = context.getString(R.string.expert_consult_message_close_lack_of_basis);
				break;
			case 4:
				tips = context.getString(R.string.expert_consult_message_close_complicated_condition);
				break;
			case 5:
				tips = context.getString(R.string.expert_consult_message_finish_timeout);
				break;
			case 6:
				clickTips = context.getString(R.string.turn_to_quanke_consult_info);
				listener = new ExpertConsultingListNewAdapter$TurnToQuankeClick(this);
				tips = context.getString(R.string.expert_consult_message_close_timeout);
				break;
			}
		}
		bottomView.setTips(clickTips, listener, tips);
	}

	/**
	 * Opens the doctor's page; does nothing when there is no doctor id.
	 */
	final void openDoctorHome() {
		if (doctorId == null || doctorId.equals("")) {
			return;
		}
		context.startActivity(DoctorVideoHomeActivity.createIntent(context, doctorId));
	}

	/**
	 * Shows a two-button dialog with the switch message; the confirm and cancel buttons are
	 * handled by the adapter's $2 and $3 listener classes.
	 */
	final void showTurnToQuankeDialog() {
		String normal_message = context
				.getString(R.string.change_consult_toquanke);
		String normal_ensure = context
				.getString(R.string.common_sure_talriro);
		String normal_cancel = context
				.getString(R.string.common_cancle_talriro);

		DialogUtils.createDoubleButtonDialog(context,
                null, 
				normal_message, normal_ensure,
				new ExpertConsultingListNewAdapter$2(this), normal_cancel,
				new ExpertConsultingListNewAdapter$3(this));
	}

	/**
	 * Runs the server task for this adapter's consultId; on success, $4 opens the consulting list
	 * for the new consult id.
	 */
	final void turnToQuanke() {
		new TurnToQuankeConsultTask(context, consultId,
				new ExpertConsultingListNewAdapter$4(this)).execute();
	}
}
