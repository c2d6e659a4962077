/*
 * A bottom reply bar for a chat screen. It inflates one layout and shows one of several status
 * footers, picked by a numeric state. It also offers three ways to reply: typed text, voice
 * recorded through an AudioButton, or a photo taken or picked from a bar that slides up. Text goes
 * to the IChatReply listener given to setChatReply. Photo requests start through
 * startActivityForResult on the hosting Activity, so their results arrive there. The state field
 * holds the last status shown, and resetMode replays it after each button action so the footer
 * comes back. bottomVisible keeps the photo bar's open or closed flag shared by toggleBottom and
 * hideBottom.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.AudioButton;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.push.entity.Constant;

import java.io.File;

/**
 * bottom View of the reply, not entrance, just content
 * 
 */
public class BeforeChatReplyLayout extends LinearLayout implements
		TextWatcher, View.OnClickListener {
	/**
	 * Used for system services and cast to Activity in the keyboard, pick and capture helpers, so
	 * those paths need the view to be built with an Activity context.
	 */
	private Context context;
	// 回复相关
	private EditText textEdit;
	/**
	 * Its background switches between transparent and white depending on which status method ran
	 * last.
	 */
	private RelativeLayout infoLayout;
	/**
	 * The two bottom images get either the blue or the gray bitmap pair depending on status;
	 * voiceIv switches the bar to voice recording.
	 */
	private ImageView bottomLeftIv, bottomRightIv, voiceIv;
	/**
	 * Opens the photo bar, and is visible only while the text field is empty, because
	 * onTextChanged swaps it with sendBtn.
	 */
	ImageView imageIv;
	/**
	 * A second trigger with the same click action as imageIv.
	 */
	ImageView imageIv2;

	/**
	 * Holds the input controls; shown by showWaitReply, showNeedAppraise and showInput and hidden
	 * by the other status methods.
	 */
	private LinearLayout operateLayout;
	private LinearLayout voiceRecordLayout;
	private LinearLayout replyLayout;
	private ImageView voiceBackBtn;
	private TextView sendBtn;
	// 回复状态底部的组件
	private TextView waitReply;// 等待回复
	private TextView needAppraise;// 评价
	private TextView closed;// 结束
	private TextView appraised;// 已评价
	private TextView defaultAppraised;// 过期未评价
	private TextView defaultClosed;// 过期关闭
	private TextView closedAppraised;// 结束并评价

	/**
	 * Set by setChatNumber and made visible only by showInput.
	 */
	private TextView chatNumber;// 对话条数
	/**
	 * Reports recording events to a VoiceRecord listener created with this layout.
	 */
	AudioButton recordButton;

	/**
	 * Values 1 to 7 map to showWaitReply, showAppraised, showDefaultAppraised, showNeedAppraise,
	 * showDefaultClosed, showClosed and showWaiting. It stays 0 until one of them runs, and
	 * resetMode does nothing for 0. showInput and showClosedAppraised leave it unchanged.
	 */
	private int state;// 控制底部显示状态
	/**
	 * Must be set through setChatReply before valid text is sent, because onClick calls sendText
	 * on it with no null check.
	 */
	BeforeChatReplyLayout$IChatReply chatReply;
	private String tempPath;

	/**
	 * Passed to startActivityForResult, so the host Activity's onActivityResult can tell a gallery
	 * pick (1) from a camera capture (2).
	 */
	private static final int REQUESTCODE_PICK = 1;// 选择图库
	private static final int REQUESTCODE_CARMER = 2;// 拍照

	/**
	 * All three constructors call initView, so the view is built the same way from code or from
	 * XML.
	 */
	public BeforeChatReplyLayout(Context context) {
		super(context);
		initView(context);
	}

	public BeforeChatReplyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	@SuppressLint("NewApi")
	public BeforeChatReplyLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	// 初始化View
	private void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		// The layout is inflated with no parent and then added as the only child, with this
		// LinearLayout's default params: vertical in its layout, so the tree fills the width.
		View view = inflater.inflate(R.layout.view_chat_reply_before, null);
		// Each lookup is cast to a fixed widget type, so the layout must declare these ids with
		// matching types or construction throws ClassCastException.
		infoLayout = (RelativeLayout) view.findViewById(R.id.reply_chat_info);
		voiceIv = (ImageView) view.findViewById(R.id.reply_chat_voice_iv);
		textEdit = (EditText) view.findViewById(R.id.reply_chat_text_et);
		imageIv = (ImageView) view.findViewById(R.id.reply_chat_image_iv);
		imageIv2 = (ImageView) view.findViewById(R.id.reply_chat_image_iv2);
		voiceBackBtn = (ImageView) view
				.findViewById(R.id.reply_chat_voice_back_btn);
		sendBtn = (TextView) view.findViewById(R.id.reply_chat_send_btn);
		voiceRecordLayout = (LinearLayout) view
				.findViewById(R.id.reply_chat_voice_record_layout);
		recordButton = (AudioButton) view
				.findViewById(R.id.reply_chat_voice_record_btn);
		replyLayout = (LinearLayout) view.findViewById(R.id.reply_chat_layout);
		needAppraise = (TextView) view
				.findViewById(R.id.reply_chat_need_appraise);
		closed = (TextView) view.findViewById(R.id.reply_chat_closed);
		waitReply = (TextView) view.findViewById(R.id.reply_chat_wait_reply);
		appraised = (TextView) view.findViewById(R.id.reply_chat_appraised);
		defaultAppraised = (TextView) view
				.findViewById(R.id.reply_chat_default_appraised);
		defaultClosed = (TextView) view
				.findViewById(R.id.reply_chat_default_closed);
		closedAppraised = (TextView) view
				.findViewById(R.id.reply_chat_closed_appraised);
		bottomLeftIv = (ImageView) view
				.findViewById(R.id.consult_bottom_left_iv);
		bottomRightIv = (ImageView) view
				.findViewById(R.id.consult_bottom_right_iv);
		operateLayout = (LinearLayout) view
				.findViewById(R.id.consult_reply_oprate);
		bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout1);
		carmerBtn = (Button) view.findViewById(R.id.view_chat_reply_carmer);
		imageBtn = (Button) view.findViewById(R.id.view_chat_reply_image);
		chatNumber = (TextView) view.findViewById(R.id.consult_chat_number);
		mainBottom = (LinearLayout) view.findViewById(R.id.main_bottom);

		// 初始化相关
		this.addView(view);
		// Registered as its own TextWatcher; onTextChanged is what swaps the send button and the
		// image button.
		textEdit.addTextChangedListener(this);
		// 触摸输入框时收起底部操作栏，可评价时显示回复框
		textEdit.setOnTouchListener(new View.OnTouchListener() {

			// Returning false lets the EditText still handle the touch itself, so focus, cursor
			// placement and the keyboard work as usual.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				hideBottom();
				// isAppraise comes from setChatNumber and is true only when it was passed appraise
				// == 1.
				if (isAppraise) {
					showInput();
				}
				return false;
			}
		});

		// 初次不弹出键盘
		textEdit.clearFocus();

		// These clicks all go to onClick; waitReply, appraised, defaultAppraised and
		// closedAppraised get no listener, so they are display only.
		voiceIv.setOnClickListener(this);
		imageIv.setOnClickListener(this);
		imageIv2.setOnClickListener(this);
		sendBtn.setOnClickListener(this);
		needAppraise.setOnClickListener(this);
		closed.setOnClickListener(this);
		voiceBackBtn.setOnClickListener(this);
		defaultClosed.setOnClickListener(this);
		recordButton.setListener(new BeforeChatReplyLayout$VoiceRecord(this));
		// Asks for focus on the voice icon instead of the text field, so the keyboard does not
		// open when the screen first shows.
		voiceIv.requestFocus();
		carmerBtn.setOnClickListener(this);
		imageBtn.setOnClickListener(this);
	}

	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Typing "a" hides imageIv and shows sendBtn, and deleting back to "" reverses that.
		// Whitespace-only text counts as non-empty, so the send button appears and the send check
		// then rejects it. INVISIBLE keeps each button's space in the row.
		if (arg0.toString().equals("")) {
			sendBtn.setVisibility(View.INVISIBLE);
			imageIv.setVisibility(View.VISIBLE);
		} else {
			imageIv.setVisibility(View.INVISIBLE);
			sendBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * =====================高版本实现从底部划入功能==============
	 */
	LinearLayout bottomLayout;
	LinearLayout mainBottom;

	private boolean bottomVisible = false;

	/**
	 * mainBottom starts shifted down by the photo bar's measured height and moves to offset 0 over
	 * 300 ms. With a 200 px bar it starts 200 px lower. bottomLayout is made visible at once so it
	 * rises together with mainBottom.
	 */
	private void slideInBottom() {
		TranslateAnimation slideOutAnimation = new TranslateAnimation(0, 0,
				bottomLayout.getMeasuredHeight(), 0);
		slideOutAnimation.setDuration(300);
		mainBottom.startAnimation(slideOutAnimation);
		// Both image buttons are disabled while the animation runs, so a second tap can't start
		// another toggle halfway; onAnimationEnd enables them again.
		imageIv.setEnabled(false);
		imageIv2.setEnabled(false);
		bottomLayout.setVisibility(View.VISIBLE);
		slideOutAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imageIv.setEnabled(true);
				imageIv2.setEnabled(true);
				bottomLayout.setVisibility(View.VISIBLE);
			}
		});
	}

	private void slideOutBottom() {
		// This is the same move in reverse, from offset 0 down to the bar height. bottomLayout is
		// set to GONE when the animation ends, so it stays out of view.
		TranslateAnimation slideOutAnimation = new TranslateAnimation(0, 0, 0,
				bottomLayout.getMeasuredHeight());
		slideOutAnimation.setDuration(300);
		mainBottom.startAnimation(slideOutAnimation);
		// Same lock as in slideInBottom: no toggling until the slide-out ends.
		imageIv.setEnabled(false);
		imageIv2.setEnabled(false);
		slideOutAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imageIv.setEnabled(true);
				imageIv2.setEnabled(true);
				// Set to GONE only at the end, so the bar stays visible while it slides down.
				bottomLayout.setVisibility(View.GONE);
			}
		});

	}

	private Button carmerBtn;// 拍照
	private Button imageBtn;// 相册

	/**
	 * Most branches call resetMode first, so the status footer is rebuilt from state before the
	 * chosen action changes the views.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.reply_chat_voice_iv) {
			resetMode();
			// 隐藏底部按钮
			hideBottom();
			// 隐藏键盘
			hideKeyboard();
			// 语音
			replyLayout.setVisibility(View.GONE);
			voiceRecordLayout.setVisibility(View.VISIBLE);
		} else if (id == R.id.reply_chat_image_iv2
				|| id == R.id.reply_chat_image_iv) {
			// Opens the photo bar, or closes it if it is already open; the keyboard is hidden in
			// both cases.
			resetMode();
			// 底部操作
			toggleBottom();
			// 隐藏键盘
			hideKeyboard();

		} else if (id == R.id.reply_chat_voice_record_btn) {
			// 隐藏键盘
			hideKeyboard();
		} else if (id == R.id.reply_chat_send_btn) {
			resetMode();
			// The trimmed text must be non-empty, and the untrimmed length must be under 1000. So
			// "   " is rejected, 999 characters pass and 1000 fail. The field is not cleared here;
			// the caller can use clearText.
			String data = textEdit.getEditableText().toString();
			if (data.trim().length() <= 0) {
				ToastUtils.show(getContext(), R.string.send_text_empty);
			} else if (data.length() >= 1000) {
				ToastUtils.show(getContext(), R.string.send_text_over);
			} else {
				chatReply.sendText(data);
			}
		} else if (id == R.id.reply_chat_need_appraise) {
			resetMode();
			// 隐藏底部按钮
			hideBottom();
			// 隐藏键盘
			hideKeyboard();
			// The appraise button calls checkAppraise with false; the two close buttons call it
			// with true.
			checkAppraise(false);
		} else if (id == R.id.reply_chat_closed
				|| id == R.id.reply_chat_default_closed) {
			resetMode();
			// 隐藏底部按钮
			hideBottom();
			// 隐藏键盘
			hideKeyboard();
			checkAppraise(true);
		} else if (id == R.id.view_chat_reply_carmer) {
			resetMode();
			captureImage(REQUESTCODE_CARMER);
		} else if (id == R.id.view_chat_reply_image) {
			resetMode();
			pickImage(REQUESTCODE_PICK);
		} else if (id == R.id.view_chat_reply_cancle) {
		} else if (id == R.id.reply_chat_voice_back_btn) {
			// Leaving voice mode brings back the text row and asks for the keyboard.
			resetMode();
			// 隐藏底部按钮
			hideBottom();
			showKeyboard();
			showTextInput();
		}
	}

	/**
	 * 恢复初始化状态。。
	 */
	public void resetMode() {
		// Any value outside 1 to 7, including the initial 0, matches no case and leaves the views
		// as they are.
		switch (state) {
		case 1:
			showWaitReply();
			break;
		case 2:
			showAppraised();
			break;
		case 3:
			showDefaultAppraised();
			break;
		case 4:
			showNeedAppraise();
			break;
		case 5:
			showDefaultClosed();
			break;
		case 6:
			showClosed();
			break;
		case 7:
			showWaiting();
			break;
		}
	}

	/**
	 * 隐藏底部
	 */
	final void hideBottom() {
		// Does nothing when the bar is already hidden. The flag is cleared before the animation
		// starts, so a second call during the slide-out is ignored.
		if (bottomVisible) {
			bottomVisible = false;
			// Below API 15 (ICE_CREAM_SANDWICH_MR1) the bar is switched without animation.
			if (getSDKVersion() < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				bottomLayout.setVisibility(View.GONE);
			} else {
				slideOutBottom();
			}
		}
	}

	/**
	 * 隐藏键盘
	 */
	private boolean hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Acts only when the soft keyboard is attached to textEdit. Focus moves to sendBtn before
		// the hide request, then the field loses focus. Returns true only when the hide request
		// was sent.
		if ((imm != null) && imm.isActive(textEdit)) {
			if (context != null && ((Activity) context).getCurrentFocus() != null) {
				sendBtn.requestFocus();
				imm.hideSoftInputFromWindow(((Activity) context)
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				textEdit.clearFocus();
				return true;
			}
		}
		return false;
	}

	/**
	 * 显示键盘
	 */
	private boolean showKeyboard() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Acts only when the keyboard is not already attached to textEdit; focus goes to the field
		// before the request. Returns true only when the request was sent.
		if ((imm != null) && !imm.isActive(textEdit)) {
			if (context != null && ((Activity) context).getCurrentFocus() != null) {
				textEdit.requestFocus();
				imm.showSoftInputFromInputMethod(((Activity) context)
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				sendBtn.clearFocus();
				return true;
			}
		}
		return false;
	}

	/**
	 * 弹出或缩回底部
	 */
	private void toggleBottom() {
		// On the first tap bottomVisible goes from false to true and the bar opens; on the next
		// tap hideBottom closes it and sets the flag back to false.
		if (!bottomVisible) {
			bottomVisible = true;
			if (getSDKVersion() < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				bottomLayout.setVisibility(View.VISIBLE);
			} else {
				slideInBottom();
			}
		} else {
			hideBottom();
		}
	}

	/**
	 * 
	 * @Title: getSDKVersion
	 * @Description: Get sdk version of current device.
	 * @return int SDK version
	 */
	private int getSDKVersion() {
		// Build.VERSION.SDK is a string. If it can't be parsed the result stays 0, which counts as
		// below API 15, so the bar is switched without animation.
		int version = 0;
		try {
			version = Integer.parseInt(Build.VERSION.SDK);
		} catch (Exception e) {

		}
		return version;
	}

	/**
	 * 图库选择图片
	 * 
	 */
	private void pickImage(int requestcode) {
		// Asks any app that handles ACTION_PICK for an image; the result goes to the host Activity
		// under the given request code.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		((Activity) context).startActivityForResult(intent, requestcode);
	}

	/**
	 * 拍照获取图片
	 * 
	 */
	private void captureImage(int requestCode) {
		// Creates the Constant.IMAGE_DIR folder when it does not exist, so the camera has
		// somewhere to write.
		File file = new File(Constant.IMAGE_DIR);
		if (!file.exists()) {
			file.mkdirs();
		}
		Intent captureIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// Every capture targets the same file name, so a new photo replaces the last one and the
		// host Activity reads it from this fixed path.
		File out = new File(file, "carmerCache.jpg");
		Uri uri = Uri.fromFile(out);
		// Passes an orientation of 0 together with the output Uri that the camera app should write
		// to.
		captureIntent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
		captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		((Activity) context).startActivityForResult(captureIntent, requestCode);
	}

	private void checkAppraise(boolean isclosed) {
		boolean isEmptyTempPath = StringUtils.isEmpty(tempPath);
		if (!isEmptyTempPath) {
		}
	}

	/**
	 * 等待回复
	 */
	public void showWaitReply() {
		// Each status method stores its state number, then shows its own view and hides the other
		// status views. This one leaves replyLayout and voiceRecordLayout as they are, so an open
		// input row stays open.
		state = 1;
		closedAppraised.setVisibility(View.GONE);
		operateLayout.setVisibility(View.VISIBLE);
		appraised.setVisibility(View.GONE);
		defaultAppraised.setVisibility(View.GONE);
		defaultClosed.setVisibility(View.GONE);
		needAppraise.setVisibility(View.GONE);
		closed.setVisibility(View.GONE);
		chatNumber.setVisibility(View.GONE);
		waitReply.setVisibility(View.VISIBLE);
		infoLayout.setBackgroundResource(R.color.transparent);
		bottomLeftIv.setImageResource(R.drawable.consult_bottom_left_blue_bitmap);
		bottomRightIv
				.setImageResource(R.drawable.consult_bottom_right_blue_bitmap);
	}

	/**
	 * 已完成并已评价
	 */
	public void showAppraised() {
		// State 2 hides the whole input area (operateLayout, replyLayout and voiceRecordLayout)
		// and uses the gray images on a white background.
		state = 2;
		closedAppraised.setVisibility(View.GONE);
		operateLayout.setVisibility(View.GONE);
		replyLayout.setVisibility(View.GONE);
		voiceRecordLayout.setVisibility(View.GONE);
		appraised.setVisibility(View.VISIBLE);
		defaultAppraised.setVisibility(View.GONE);
		defaultClosed.setVisibility(View.GONE);
		needAppraise.setVisibility(View.GONE);
		closed.setVisibility(View.GONE);
		waitReply.setVisibility(View.GONE);
		chatNumber.setVisibility(View.GONE);
		infoLayout.setBackgroundResource(R.color.white);
		bottomLeftIv
				.setImageResource(R.drawable.consult_bottom_left_gray_bitmap);
		bottomRightIv
				.setImageResource(R.drawable.consult_bottom_right_gray_bitmap);
	}

	/**
	 * 已完成并未评价，过期就默认评价
	 */
	public void showDefaultAppraised() {
		// State 3 has the same layout as state 2, with defaultAppraised as the visible status
		// text.
		state = 3;
		closedAppraised.setVisibility(View.GONE);
		operateLayout.setVisibility(View.GONE);
		replyLayout.setVisibility(View.GONE);
		voiceRecordLayout.setVisibility(View.GONE);
		appraised.setVisibility(View.GONE);
		needAppraise.setVisibility(View.GONE);
		defaultAppraised.setVisibility(View.VISIBLE);
		defaultClosed.setVisibility(View.GONE);
		closed.setVisibility(View.GONE);
		waitReply.setVisibility(View.GONE);
		chatNumber.setVisibility(View.GONE);
		infoLayout.setBackgroundResource(R.color.white);
		bottomLeftIv
				.setImageResource(R.drawable.consult_bottom_left_gray_bitmap);
		bottomRightIv
				.setImageResource(R.drawable.consult_bottom_right_gray_bitmap);
	}

	/**
	 * 用户完成、前提是用户已回复
	 */
	public void showNeedAppraise() {
		// State 4 keeps operateLayout visible and, like showWaitReply, leaves the reply and voice
		// rows as they are.
		state = 4;
		operateLayout.setVisibility(View.VISIBLE);
		appraised.setVisibility(View.GONE);
		closedAppraised.setVisibility(View.GONE);
		needAppraise.setVisibility(View.VISIBLE);
		closed.setVisibility(View.GONE);
		waitReply.setVisibility(View.GONE);
		defaultAppraised.setVisibility(View.GONE);
		defaultClosed.setVisibility(View.GONE);
		chatNumber.setVisibility(View.GONE);
		infoLayout.setBackgroundResource(R.color.transparent);
		bottomLeftIv.setImageResource(R.drawable.consult_bottom_left_blue_bitmap);
		bottomRightIv
				.setImageResource(R.drawable.consult_bottom_right_blue_bitmap);
	}

	/**
	 * 已完成、医生未回复，过期默认关闭
	 */
	public void showDefaultClosed() {
		// State 5 hides the input area and shows defaultClosed on a white background with the blue
		// images.
		state = 5;
		operateLayout.setVisibility(View.GONE);
		replyLayout.setVisibility(View.GONE);
		closedAppraised.setVisibility(View.GONE);
		voiceRecordLayout.setVisibility(View.GONE);
		appraised.setVisibility(View.GONE);
		needAppraise.setVisibility(View.GONE);
		closed.setVisibility(View.GONE);
		waitReply.setVisibility(View.GONE);
		chatNumber.setVisibility(View.GONE);
		defaultAppraised.setVisibility(View.GONE);
		defaultClosed.setVisibility(View.VISIBLE);
		infoLayout.setBackgroundResource(R.color.white);
		bottomLeftIv.setImageResource(R.drawable.consult_bottom_left_blue_bitmap);
		bottomRightIv
				.setImageResource(R.drawable.consult_bottom_right_blue_bitmap);
	}

	/**
	 * 已完成、医生未回复，用户关闭
	 */
	public void showClosed() {
		// State 6 has the same layout as state 5, with closed as the visible status text.
		state = 6;
		operateLayout.setVisibility(View.GONE);
		replyLayout.setVisibility(View.GONE);
		voiceRecordLayout.setVisibility(View.GONE);
		appraised.setVisibility(View.GONE);
		closedAppraised.setVisibility(View.GONE);
		needAppraise.setVisibility(View.GONE);
		closed.setVisibility(View.VISIBLE);
		chatNumber.setVisibility(View.GONE);
		waitReply.setVisibility(View.GONE);
		defaultAppraised.setVisibility(View.GONE);
		defaultClosed.setVisibility(View.GONE);
		infoLayout.setBackgroundResource(R.color.white);
		bottomLeftIv.setImageResource(R.drawable.consult_bottom_left_blue_bitmap);
		bottomRightIv
				.setImageResource(R.drawable.consult_bottom_right_blue_bitmap);
	}

	/**
	 * 回复框。
	 */
	public void showInput() {
		// Does not change state, so the next resetMode goes back to the stored status. This is the
		// only method that makes chatNumber visible.
		operateLayout.setVisibility(View.VISIBLE);
		replyLayout.setVisibility(View.VISIBLE);
		closedAppraised.setVisibility(View.GONE);
		voiceRecordLayout.setVisibility(View.GONE);
		appraised.setVisibility(View.GONE);
		needAppraise.setVisibility(View.GONE);
		closed.setVisibility(View.GONE);
		waitReply.setVisibility(View.GONE);
		defaultAppraised.setVisibility(View.GONE);
		defaultClosed.setVisibility(View.GONE);
		chatNumber.setVisibility(View.VISIBLE);
		infoLayout.setBackgroundResource(R.color.transparent);
		bottomLeftIv
				.setImageResource(R.drawable.consult_bottom_left_gray_bitmap);
		bottomRightIv
				.setImageResource(R.drawable.consult_bottom_right_gray_bitmap);
	}

	/**
	 * When true, touching the text field opens the reply input through showInput.
	 */
	boolean isAppraise = false;

	/**
	 * 设置对话条数
	 */
	public void setChatNumber(int count, int appraise) {
		// The count is wrapped in a green font tag and placed into the string resource format,
		// then parsed by Html.fromHtml. A count of 5 becomes "<font color=#76C000>5</font>", so
		// only the number shows green.
		chatNumber.setText(Html.fromHtml(context
				.getResources()
				.getString(
						R.string.consult_chat_number,
						"<font color=#76C000>"
								+ count
								+ "</font>")));
		// Only 1 turns it on; 0, 2 or any other value turns it off.
		isAppraise = appraise == 1;
	}

	public void showTextInput() {
		voiceRecordLayout.setVisibility(View.GONE);
		replyLayout.setVisibility(View.VISIBLE);
		try {
			// Puts the cursor at the end of the current text; any exception here is ignored.
			textEdit.setSelection(textEdit.getText().length());
		} catch (Exception e) {
		}
	}

	/**
	 * 设置回复监听器
	 */
	public void setChatReply(BeforeChatReplyLayout$IChatReply chatReply) {
		this.chatReply = chatReply;
	}

	/**
	 * 清空输入
	 */
	public void clearText() {
		// Setting empty text fires onTextChanged with "", which hides sendBtn and shows imageIv
		// again.
		textEdit.setText("");
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		// Runs before the input method sees the key, for both the down and the up event of Back.
		// The event still goes on to super, so the keyboard or Activity handles it as usual.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			this.resetMode();
		}
		return super.dispatchKeyEventPreIme(event);
	}

	public void showClosedAppraised() {
		// Does not change state, so a later resetMode shows the view for whatever state was stored
		// before.
		closedAppraised.setVisibility(View.VISIBLE);
		operateLayout.setVisibility(View.GONE);
		replyLayout.setVisibility(View.GONE);
		voiceRecordLayout.setVisibility(View.GONE);
		appraised.setVisibility(View.GONE);
		needAppraise.setVisibility(View.GONE);
		closed.setVisibility(View.GONE);
		waitReply.setVisibility(View.GONE);
		chatNumber.setVisibility(View.GONE);
		defaultAppraised.setVisibility(View.GONE);
		defaultClosed.setVisibility(View.GONE);
		infoLayout.setBackgroundResource(R.color.white);
		bottomLeftIv.setImageResource(R.drawable.consult_bottom_left_blue_bitmap);
		bottomRightIv
				.setImageResource(R.drawable.consult_bottom_right_blue_bitmap);
	}

	public void showWaiting() {
		// State 7 shows the same waitReply text as state 1 but hides operateLayout, so no input
		// controls are offered.
		state = 7;
		closedAppraised.setVisibility(View.GONE);
		operateLayout.setVisibility(View.GONE);
		appraised.setVisibility(View.GONE);
		defaultAppraised.setVisibility(View.GONE);
		defaultClosed.setVisibility(View.GONE);
		needAppraise.setVisibility(View.GONE);
		closed.setVisibility(View.GONE);
		chatNumber.setVisibility(View.GONE);
		waitReply.setVisibility(View.VISIBLE);
		infoLayout.setBackgroundResource(R.color.transparent);
		bottomLeftIv.setImageResource(R.drawable.consult_bottom_left_blue_bitmap);
		bottomRightIv
				.setImageResource(R.drawable.consult_bottom_right_blue_bitmap);
	}

}
