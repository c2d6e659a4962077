/*
 * Shows an incoming voice or video invitation. It parses the JSON from the launch intent into a
 * VideoPagePopNotify, picks a voice or video layout, and shows the inviter, who is the member with
 * role "master"; in multi rooms it also shows the other members' avatars in rows of four.
 * Accepting checks the network and runs VideoAcceptTask, and on success it sets isNormalFinish and
 * starts the matching online activity. Refusing, a timeout, a matching close notice or a lost
 * server connection each end through onFinish, with a code chosen by voice or video mode. If the
 * activity is destroyed without isNormalFinish, it rejects the invitation itself, while a
 * broadcast receiver starts or stops the reconnection timeout and the keyguard stays disabled from
 * onCreate until finish.
 */
package com.talvetor.echat.video;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.echat.R;
import com.talvetor.echat.base.constants.EchatConstants;
import com.talvetor.echat.client.EChatSDK;
import com.talvetor.echat.video.notify.VideoEntryNotify;
import com.talvetor.echat.video.notify.VideoMemberInfoEntity;
import com.talvetor.echat.video.notify.VideoOpsNotify;
import com.talvetor.echat.video.notify.VideoPagePopNotify;
import com.talvetor.echat.video.notify.VideoRefuseNotify;
import com.talvetor.echat.video.tool.DialogUtils;
import com.talvetor.echat.video.tool.DisplayUtil;
import com.talvetor.echat.video.tool.ImageDecoratorUtils;
import com.talvetor.echat.video.tool.NetWorkUtils;
import com.talvetor.echat.video.tool.ThumbnailUtils;
import com.talvetor.echat.video.tool.ToastUtils;
import com.talvetor.echat.video.tool.view.WaveView;
import com.talvetor.echat.video.tracker.VideoTracker;
import com.talvetor.echat.video.verticalscreen.AudioOnlineReceiveActivity;
import com.talvetor.echat.video.verticalscreen.BorderView;
import com.talvetor.echat.video.verticalscreen.NoDoubleClickListener;
import com.talvetor.echat.video.verticalscreen.NoDoubleDialogClickListener;
import com.talvetor.echat.video.verticalscreen.VideoOnlineReceiveActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUIReceiveActivity extends VideoUIBaseActivity implements
		View.OnClickListener {
	private static final String TAG = "VideoUIReceiveActivity   ";
	/**
	 * Parsed invitation; its roomId, model, memberInfos, roomType, provider, bizType and sid are
	 * read throughout the screen.
	 */
	VideoPagePopNotify pushEntity;

	private TextView tvName, tvOtherPeople;
	private ImageView ivAvator;
	private WaveView mWaveView;
	private LinearLayout llRefuse, llAgree, llMultiContainer;
	private LinearLayout llImageContainer;
	/**
	 * The same list object as pushEntity.memberInfos, so removals in refuseInvitation also change
	 * the parsed invitation.
	 */
	private List<VideoMemberInfoEntity> members;
	private EChatReceiver eChatReceiver;
	/**
	 * Raw launch JSON, kept to forward unchanged to VideoOnlineReceiveActivity; the voice path
	 * passes pushEntity.toString() instead.
	 */
	String openViewJsonInfo;

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context such as a
	 * service or receiver.
	 */
	public static Intent newIntent(Context context, String openViewJsonInfo) {
		Intent intent = new Intent(context, VideoUIReceiveActivity.class);
		intent.putExtra(KEY_OPEN_VIEW_JSON_INFO, openViewJsonInfo);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	private String myUserId = "";
	private String myUserName = "";
	private String mJid = "";
	private String mOtherId;
	private String mOtherName;
	private String mOtherAvator;
	/**
	 * Set by onTimeOut; once true, a later close notice no longer calls onFinish a second time.
	 */
	private boolean isTimeOut;

	private BorderView borderView;

	public static String KEY_OPEN_VIEW_JSON_INFO = "open_view_json_info";
	private KeyguardManager.KeyguardLock keyguardLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock("");
		// The keyguard stays disabled while this screen is up; finish() re-enables it through the
		// same lock object.
		keyguardLock.disableKeyguard();
		getWindow().addFlags(2097152);
		isLaunch = false;

		Map<String, Object> props = new HashMap<String, Object>();
		props.put("VideoUIReceiveActivity",
				"onCreate");// 接收视频界面显示
		VideoTracker.getInstance().monitor(
				"video_receiveInvititationViewAppear", props);
		openViewJsonInfo = getIntent().getStringExtra(KEY_OPEN_VIEW_JSON_INFO);
		pushEntity = new VideoPagePopNotify(openViewJsonInfo);
		// A parse failure is only printed; the activity continues with whatever fields pushEntity
		// already holds.
		try {
			pushEntity.parse(openViewJsonInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The layout must be set before initView, whose findViewById calls expect the avatar view
		// type of the chosen layout.
		if (isVoiceModel(pushEntity.model)) {
			setContentView(R.layout.gh_base_voice_ui_receive_activity_layout);
		} else {
			setContentView(R.layout.gh_base_video_ui_receive_activity_layout);
		}

		// initData must run first, because initView reads mOtherName, model and members, which it
		// fills.
		initData();

		initView();
		registerBroadCast();

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The ringing sound follows visibility: it starts in onStart and stops in onStop.
		endSound();
	}

	@Override
	protected void onStart() {
		super.onStart();
		startSound();
	}

	@Override
	protected void onDestroy() {
		// Unless a successful accept set isNormalFinish, leaving the screen rejects the
		// invitation, and the same mode-based code is reported through onNotNormalFinish.
		if (!isNormalFinish) {
			pushRefuse();
			onNotNormalFinish(isVoiceModel(model) ? 14 : 8);
		}
		super.onDestroy();
		// Pairs with registerBroadCast in onCreate.
		unRegisterBroadCase();
		endSound();
		if (null != mWaveView)
			mWaveView.cancel();
		// Stops any running reconnection timeout so it does not outlive the screen.
		stopEChatTimeoutHandler();
	}

	private void initData() {
		try {
			// If this throws, myUserId stays "", so mJid becomes "/android_doctor" and the self
			// check in initMultiAvatar matches no uid.
			myUserId = EChatSDK.getInfo();
		} catch (Exception e) {

		}
		try {
			mJid = myUserId + "/" + "android_doctor";
			mRoomId = pushEntity.roomId;
			members = pushEntity.memberInfos;
			if (members != null) {
				// Only the first "master" member is used; with none, mOtherName, mOtherAvator and
				// mOtherId stay null and the name text stays empty.
				for (VideoMemberInfoEntity m : members) {
					if ("master".equals(m.role)) {
						mOtherName = m.name;
						mOtherAvator = m.photo;
						mOtherId = m.uid;
						break;
					}
				}
			}
			model = pushEntity.model;
		} catch (Exception e) {
			ToastUtils.show(this, "参数异常");
			onFinish(5);
		}
	}

	private void initView() {
		// The voice layout wraps the avatar in a BorderView, so the inner ImageView is taken from
		// it.
		if (isVoiceModel(model)) {
			borderView = (BorderView) findViewById(R.id.iv_video_receive_avator);
			ivAvator = borderView.getImageView();
		} else {
			ivAvator = (ImageView) findViewById(R.id.iv_video_receive_avator);
		}
		mWaveView = (WaveView) findViewById(R.id.waveview);

		ivAvator.setBackgroundResource(R.drawable.gh_cm_doct_pic);
		tvName = (TextView) findViewById(R.id.tv_video_receive_name);
		llRefuse = (LinearLayout) findViewById(R.id.ll_video_receive_refuse);
		llAgree = (LinearLayout) findViewById(R.id.ll_video_receive_agree);

		tvOtherPeople = (TextView) findViewById(R.id.tv_other_people);
		llMultiContainer = (LinearLayout) findViewById(R.id.ll_video_multi_container);
		llImageContainer = (LinearLayout) findViewById(R.id.ll_video_image_container);

		tvName.setText("");
		// Voice mode shows the bare name; video mode appends the invitation text to it.
		if (!TextUtils.isEmpty(mOtherName)) {
			if (isVoiceModel(pushEntity.model)) {
				tvName.setText(mOtherName);
			} else {
				tvName.setText(mOtherName + "邀请您加入视频");
			}
		}

		ImageLoader2.with(this).display(
				ThumbnailUtils.getThumbnailUrlForHeadImage(mOtherAvator),
				ivAvator, ImageDecoratorUtils.getHeadPictureDecorator(this));

		llRefuse.setOnClickListener(this);

		// The accept button calls enterVideo only when checkNetwork passes; on mobile data the
		// dialog's continue button calls enterVideo instead.
		llAgree.setOnClickListener(new NoDoubleClickListener(1000) {

			@Override
			public void onNoDoubleClick(View v) {
				if (checkNetwork())
					enterVideo();
			}
		});
		if ("multi".equals(pushEntity.roomType)) {
			initMultiAvatar();
		} else {
			llMultiContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Appends rows to llImageContainer, each a RelativeLayout holding a centered LinearLayout. It
	 * skips the master and the current user and starts a new row after four avatars, so members
	 * [master, me, a, b, c, d, e] give one row a–d and a second row e.
	 */
	private void initMultiAvatar() {
		llMultiContainer.setVisibility(View.VISIBLE);
		int width = (int) getResources().getDimension(
				R.dimen.common_padding_45dip);
		int padding = (int) getResources()
				.getDimension(R.dimen.padding_small);
		RelativeLayout rlTemp = new RelativeLayout(VideoUIReceiveActivity.this);
		LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llImageContainer.addView(rlTemp, pl);

		LinearLayout pllTemp;
		RelativeLayout.LayoutParams pll;
		int i = 0;
		pll = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		pll.addRule(RelativeLayout.CENTER_IN_PARENT);
		pllTemp = new LinearLayout(VideoUIReceiveActivity.this);
		rlTemp.addView(pllTemp, pll);

		for (VideoMemberInfoEntity m : members) {
			if ("master".equals(m.role) || myUserId.equals(m.uid)) {
				continue;
			}
			// at most four avatars per row; start a new centered row
			if (i >= 4) {
				rlTemp = new RelativeLayout(VideoUIReceiveActivity.this);
				pl = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				pl.topMargin = padding;
				llImageContainer.addView(rlTemp, pl);

				pll = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				pll.addRule(RelativeLayout.CENTER_IN_PARENT);
				pllTemp = new LinearLayout(VideoUIReceiveActivity.this);
				rlTemp.addView(pllTemp, pll);

				i = 0;
			}

			// In voice mode the main BorderView's top margin is set to 40 dp and each member gets
			// an inflated icon with a name; video mode adds a bare 45dip square image instead.
			if (isVoiceModel(pushEntity.model)) {
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) borderView
						.getLayoutParams();
				layoutParams.topMargin = DisplayUtil.dip2px(
						getApplicationContext(), 40);
				borderView.setLayoutParams(layoutParams);
				pllTemp.addView(addVoiceAvator(m));
			} else {
				ImageView iv = new ImageView(VideoUIReceiveActivity.this);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						width, width);
				// Spacing goes only between avatars, so the first in each row has no left margin.
				if (i != 0) {
					layoutParams.leftMargin = padding;
				}
				iv.setImageResource(R.drawable.gh_cm_doct_pic);
				pllTemp.addView(iv, layoutParams);
				ImageLoader2.with(VideoUIReceiveActivity.this).display(
						ThumbnailUtils.getThumbnailUrlForHeadImage(m.photo), iv,
						ImageDecoratorUtils
								.getHeadPictureDecorator(VideoUIReceiveActivity.this));
			}
			i++;
		}
		// When members holds exactly two entries, the other-people label is hidden.
		if (members.size() == 2 && tvOtherPeople != null) {
			tvOtherPeople.setVisibility(View.GONE);
		}
	}

	/**
	 * Inflates a voice member icon, shows the placeholder picture until the thumbnail loads, and
	 * sets the member's name beneath it.
	 */
	private View addVoiceAvator(VideoMemberInfoEntity memberInfo) {
		View view = LayoutInflater.from(VideoUIReceiveActivity.this).inflate(
				R.layout.gh_base_item_voice_people_icon, null, false);
		ImageView imageView = ((BorderView) view
				.findViewById(R.id.video_ui_launch_photo)).getImageView();

		imageView.setImageResource(R.drawable.gh_cm_doct_pic);
		ImageLoader2.with(this).display(
				ThumbnailUtils.getThumbnailUrlForHeadImage(memberInfo.photo),
				imageView, ImageDecoratorUtils.getHeadPictureDecorator(this));
		((TextView) view.findViewById(R.id.video_ui_launch_name))
				.setText(memberInfo.name);
		return view;
	}

	private void registerBroadCast() {
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction(EchatConstants.BROAD_ACTION_STATUS);
		eChatReceiver = new EChatReceiver();
		registerReceiver(eChatReceiver, mFilter);
	}

	private void unRegisterBroadCase() {
		unregisterReceiver(eChatReceiver);
	}

	

	/**
	 * Once the service binder is present, pre-joins the conference with the invitation's init and
	 * enter info, room and model, then switches audio to normal.
	 */
	@Override
	protected void _initService() {
		if (mMybinder != null) {
			mMybinder.preJoinConf("tb", pushEntity.initInfo,
					pushEntity.enterInfo, mRoomId, model);
			setAudioNormal();
		}
	}

	/**
	 * Volume keys adjust the system stream with a sound and consume the event; all other keys go
	 * to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		AudioManager mgr = null;
		try {
			mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		} catch (Exception e) {

		}
		boolean bContinue = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			if (null != mgr) {
				mgr.adjustStreamVolume(AudioManager.STREAM_SYSTEM,
						AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND);
			}

			bContinue = true;
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			if (null != mgr) {
				mgr.adjustStreamVolume(AudioManager.STREAM_SYSTEM,
						AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND);
			}

			bContinue = true;
			break;
		default:
			bContinue = super.onKeyDown(keyCode, event);
			break;
		}

		return bContinue;
	}

	/**
	 * Each notice is tracked, but only one for this room changes state. isCloseInvitation then
	 * blocks enterVideo, and an accept already in flight finishes without opening the online
	 * screen. Only the "close_r_invote" action closes the screen, and only if no timeout has
	 * already done so.
	 */
	@Override
	public void closeInvitation(VideoOpsNotify n) {

		Map<String, Object> props = new HashMap<String, Object>();
		props.put("mRoomId", mRoomId + "");
		props.put("notify.roomId", n.roomId + "");
		VideoTracker.getInstance().monitor("video_userCancel",
				props);

		if (n.roomId == mRoomId) {
			isMyOperation = false;
			isCloseInvitation = true;
			if ("close_r_invote".equals(n.action)) {
				if (!isTimeOut) {
					onFinish(isVoiceModel(model) ? 9 : 1);
					if (!TextUtils.isEmpty(n.msg)) {
						ToastUtils.show(VideoUIReceiveActivity.this, n.msg);
					}
				}
			}

		}
	}

	@Override
	public void refuseInvitation(VideoRefuseNotify n) {
		// Only voice calls with a member list redraw the avatars. A member whose uid matches the
		// refusing jid is removed and the rows are rebuilt.
		if (isVoiceModel(model) && members != null
				&& ((VideoPagePopNotify) pushEntity).roomId == n.roomId) {
			// Removing through the iterator keeps the loop valid as the list shrinks; every entry
			// whose uid matches is removed, not just the first.
			for (Iterator<VideoMemberInfoEntity> iter = members.iterator(); iter
					.hasNext();) {
				if (iter.next().uid.equals(n.jid)) {
					iter.remove();
				}
			}
			// Cleared first, because initMultiAvatar only appends rows.
			llImageContainer.removeAllViews();
			initMultiAvatar();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the refuse button is routed here; the accept button has its own listener.
		if (v.getId() == R.id.ll_video_receive_refuse) {
			onRefuse();
		}
	}

	private void onRefuse() {
		// Clearing isMyOperation makes getStatus defer to the base class.
		isMyOperation = false;

		Map<String, Object> props = new HashMap<String, Object>();
		props.put("VideoUIReceiveActivity",
				"onRefuse");// 接收视频界面，点击拒绝视频
		VideoTracker.getInstance().monitor("video_refuse", props);

		pushRefuse();
	}

	private void pushRefuse() {

		// A failed rejection is ignored, so the screen still finishes.
		try {
			mPushManager.rejectInvitation(mRoomId);
		} catch (Exception e) {

		}

		onFinish(isVoiceModel(model) ? 14 : 8);

	}

	/**
	 * Returns true only when a network is connected and it is Wi-Fi. With no network it shows the
	 * error dialog; on a non-Wi-Fi network it shows the warning dialog and returns false.
	 */
	final boolean checkNetwork() {
		if (!NetWorkUtils.isNetworkConnected(VideoUIReceiveActivity.this)) {
			showNetErrorDialog();
			return false;
		} else if (!NetWorkUtils.isWifiConnected(VideoUIReceiveActivity.this)) {
			showWifiHiteDialog();
			return false;
		}

		return true;
	}

	private void showNetErrorDialog() {
		DialogUtils.showSingleErrorDialog(VideoUIReceiveActivity.this, null,
				getString(R.string.video_detail_dialog_msg_net_error),
				getString(R.string.video_detail_dialog_btn_ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
	}

	private void showWifiHiteDialog() {
		String message = getString(R.string.video_detail_dialog_msg_net_mobile);
		String rightBtn = getString(R.string.video_detail_dialog_btn_continue);
		DialogUtils.showDoubleErrorDialog(VideoUIReceiveActivity.this, null,
				message,
				getString(R.string.video_detail_dialog_btn_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, rightBtn, new NoDoubleDialogClickListener(1000) {

					@Override
					public void onNoDoubleClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						enterVideo();
					}
				});
	}

	/**
	 * Tracks the accept, then runs VideoAcceptTask. onSuccess needs a non-null "enterInfo" in the
	 * reply, which it parses into a VideoEntryNotify. Voice calls open AudioOnlineReceiveActivity
	 * with pushEntity.toString(), and video calls open VideoOnlineReceiveActivity with the raw
	 * launch JSON.
	 */
	private void acceptInvitation() {

		Map<String, Object> props = new HashMap<String, Object>();
		props.put("myUserId", myUserId);
		props.put("mOtherId", mOtherId);
		props.put("pushEntity.provider", pushEntity.provider);
		props.put("mRoomId", mRoomId);
		VideoTracker.getInstance().monitor("video_accept",
				props);
		VideoAcceptTask acTask = new VideoAcceptTask(this, myUserId, mOtherId,
				pushEntity.provider, mRoomId, null,
				new VideoAcceptTask.VideoAcceptListener() {

					@Override
					public void onSuccess(JSONObject jobject) {
						Map<String, Object> props = new HashMap<String, Object>();
						props.put("enterInfo",
								jobject.toString());
						VideoTracker.getInstance().monitor(
								"video_acceptResult",
								props);
						if (!jobject.isNull("enterInfo")) {
							VideoEntryNotify en = new VideoEntryNotify();
							try {
								// The sound is stopped before parsing, so ringing ends even if the
								// reply fails to parse.
								endSound();
								en.parseJSONObject(jobject);

								if (!isCloseInvitation) {

									// Set before starting the next screen, so onDestroy does not
									// reject an invitation that was just accepted.
									isNormalFinish = true;

									if (isVoiceModel(pushEntity.model)) {
										startActivity(AudioOnlineReceiveActivity
												.newIntent(
														VideoUIReceiveActivity.this,
														pushEntity.toString(),
														en, false));
									} else {
										startActivity(VideoOnlineReceiveActivity
												.newIntent(
														VideoUIReceiveActivity.this,
														openViewJsonInfo, en,
														false));
									}

								} else {
									Map<String, Object> props2 = new HashMap<String, Object>();
									props2.put(
											"isCloseInvitation",
											isCloseInvitation);
									VideoTracker.getInstance().monitor(
											"video_acceptResult",
											props2);
								}
								// Runs in both branches: after acceptance the screen always
								// closes, whether or not the invitation was already closed.
								stopEChatTimeoutHandler();
								finish();
							} catch (JSONException e1) {
								Map<String, Object> props2 = new HashMap<String, Object>();
								props2.put("JSONException",
										e1.getMessage());
								VideoTracker.getInstance().monitor(
										"video_acceptResult",
										props2);
								ToastUtils.show(VideoUIReceiveActivity.this,
										"参数异常");
							}
						} else {

							ToastUtils.show(VideoUIReceiveActivity.this,
									"参数异常");
						}
					}

					@Override
					public void onException(Exception e) {
						ToastUtils.show(VideoUIReceiveActivity.this, "网络异常");
						Map<String, Object> props = new HashMap<String, Object>();
						props.put("Exception",
								e.getMessage());
						VideoTracker.getInstance().monitor(
								"video_acceptResult",
								props);
					}

					@Override
					public void onVideoFinish() {
						// The task's finish callback closes the screen with code 5.
						onFinish(5);

					}
				});
		acTask.execute();
	}

	final void enterVideo() {

		// A closed invitation can no longer be accepted, whichever path calls this.
		if (!isCloseInvitation) {
			acceptInvitation();
		}

	}

	@Override
	protected int getStatus() {
		// Reports 5 while isMyOperation holds; refuse, timeout and a matching close notice clear
		// it.
		if (isMyOperation) {
			return 5;
		} else {
			return super.getStatus();
		}
	}

	// Data tracker
	@Override
	protected String getBizType() {
		// Falls back to the base value only if reading pushEntity throws.
		String bizType = "";
		try {
			bizType = pushEntity.bizType;
		} catch (Exception e) {
			bizType = super.getBizType();
		}
		return bizType;
	}

	@Override
	protected long getSendId() {
		// Takes the part before the first "/" in sid, so "12345/x" gives 12345; a non-numeric or
		// missing sid falls back to the base value.
		long senId = 0;
		try {
			senId = Long.parseLong(pushEntity.sid.split("/")[0]);
		} catch (Exception e) {
			senId = super.getSendId();
		}
		return senId;
	}

	@Override
	public void finish() {
		// Undoes disableKeyguard from onCreate before the activity closes.
		keyguardLock.reenableKeyguard();
		super.finish();
	}

	@Override
	protected void onTimeOut() {
		Map<String, Object> props = new HashMap<String, Object>();
		props.put("VideoUIReceiveActivity",
				"onTimeOut");
		VideoTracker.getInstance().monitor("video_timeOutRefuse", props);

		isMyOperation = false;
		// Set before onFinish, so a close notice that arrives later does not finish the screen
		// again.
		isTimeOut = true;
		ToastUtils.showCenter(this, R.string.gh_base_voice_time_out);
		sendTimeOutIfMultiVoice();
		onFinish(isVoiceModel(model) ? 11 : 3);
	}

	private void sendTimeOutIfMultiVoice() {
		// Only voice calls in multi rooms send the timeout cancel; failures are ignored.
		if (isVoiceModel(model)
				&& TextUtils.equals("multi",
						pushEntity.roomType)) {
			try {
				mPushManager.timeoutCancelInvitation(mRoomId, "timeout_reject");
			} catch (Exception e) {

			}
		}
	}

	class EChatReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (EchatConstants.BROAD_ACTION_STATUS.equals(intent.getAction())) {
				Bundle bundle = intent.getExtras();
				// STATUS 1 stops the reconnection timeout and 2 starts it; any other value is
				// ignored.
				switch (bundle.getInt("STATUS")) {
				case 1:
					stopEChatTimeoutHandler();
					break;
				case 2:
					mHandler.startEChatTimeOut();
					break;
				default:
					break;
				}
			}

		}
	}

	final void stopEChatTimeoutHandler() {
		mHandler.stopEChatTimeOut();
	}

	/**
	 * Created with the activity; when the handler reports a disconnect, the screen shows a toast
	 * and finishes with a code chosen by mode.
	 */
	EChatReConnectionTimeoutHandler mHandler = new EChatReConnectionTimeoutHandler(
			new EChatReConnectionTimeoutHandler.EChatConnectionListener() {

				@Override
				public void onDisconnected() {
					ToastUtils.show(VideoUIReceiveActivity.this, "与服务器的连接断开");
					onFinish(isVoiceModel(model) ? 12 : 4);
				}
			});
}
