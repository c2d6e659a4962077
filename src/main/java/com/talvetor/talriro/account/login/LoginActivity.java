/*
 * Runs password login, phone-number registration, password reset and QQ or WeChat sign-in from one
 * screen. The login panel and the register/find-password panel are two LinearLayouts that
 * switchPage slides sideways. pageStatus records which panel is showing, and is TRANSFORMING while
 * a slide runs. The second panel reuses one EditText (phoneInput) and one button
 * (getVerifyCodeBtn) for three stages tracked by buttonStatus: phone number, verification code,
 * then new password. Background tasks report through RequestListener callbacks, and every
 * successful login path ends in onLoginSuccess. onCreate needs injectViews and injectMembers to
 * have filled the view and extra fields before its own body runs.
 */
package com.talvetor.talriro.account.login;

import android.animation.Animator;
import android.animation.Animator.AnimatorListener;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.task.CheckVerifyCodeTask;
import com.talvetor.talriro.account.login.task.ResetPwdTask;
import com.talvetor.talriro.account.login.task.SendCodeTimerTask;
import com.talvetor.talriro.account.login.task.SendVerifyCodeTask;
import com.talvetor.talriro.account.login.task.SignUpTask;
import com.talvetor.talriro.account.thirdparty.OtherLoginEntity;
import com.talvetor.talriro.account.thirdparty.OtherLoginTask;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.application.UserData;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.Intents;
import com.talvetor.talriro.common.utils.LocalPushTool;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.utils.UrlSecurityUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.common.web.share.WXFunction;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.personal.profile.PersonalInfo;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

/**
 * One OnClickListener serves every button except the on-screen number keys, and it dispatches on
 * the view id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * onActivityResult treats RESULT_OK with this request code as a QQ result whose "secret" extra
     * goes to handleQqLoginResult.
     */
    private final int               loginRequestCode          = 11;

    /**
     * Holds the elapsedRealtime of the last accepted third-party login tap; isRepeatedClick
     * compares against it.
     */
    private long                    lastClickTime;
    EditText                        accountInput;
    private EditText                pwdInput;

    private static String           qqAppId                   = "YOUR_QQ_APP_ID";
    private static String           qqScope                   = "all";
    /**
     * Static, so it is shared across instances and usable from the static saveQqToken. It is
     * created once in onCreate and replaced in loginWithQq when a session already exists.
     */
    static Tencent                  tencent;

    private TextView                findPwd;
    private Button                  loginButton;
    private TextView                registerText;
    View                            editClearBtn;
    View                            pwdClearBtn;
    private TextView 				qqLogin;
    private TextView 				wxLogin;

    /**
     * Comes from the LOGIN_USER_NAME extra in injectMembers or onNewIntent; fillLoginFields only
     * auto-logs in when this and loginPassword are both non-null.
     */
    String                          loginUserName;

    String                          loginPassword;

    /**
     * Read from the "gotoHomeActivity" extra; onLoginSuccess opens HomeActivity before finishing
     * only when this is true.
     */
    private boolean                 gotoHome;

    /**
     * Besides server calls, it carries a pending WeChat login: onResume takes a non-empty session
     * id and device token from it, then clears them.
     */
    ITalriroServerStub               serverStub;

    /**
     * The "setting_infos" file holds the remembered user name under "setting_username", plus one
     * "true" flag per card number written by isPushTipShown.
     */
    private SharedPreferences       preferences               = null;

    TalriroApplication               app;

	private IWXAPI wxApi;
	
	/*For animation*/
	private ImageView rightBlueBg,leftGreenBg,goBack,bottomLogo,topLogo;
	private LinearLayout mainLoginLayout,registerLayout, registerProtocol, tipsOfMsgLayout;
	/**
	 * Stays 0 until initKeyboard reads the display width; every slide offset in playIntroAnimation
	 * and switchPage is a multiple of it.
	 */
	private float screenWidth = 0;
	/*UserRegister*/
	TextView timer;
	/**
	 * Holds the phone number, then the verification code, then the new password, depending on
	 * buttonStatus.
	 */
	EditText phoneInput;
	private CheckBox agreeCheckBox;
	private TextView agreeProDescription;
	private TextView getVerifyCodeBtn;
	private TextView tipsMsg;
	
	
	/**
	 * Countdown started by showVerifyTips(true) and cancelled whenever setButtonStatus leaves the
	 * code stage.
	 */
	SendCodeTimerTask sendCodeTimer;
	/**
	 * The validated number saved when a code is requested. The code, sign-up and reset steps use
	 * it, because by then phoneInput holds other text.
	 */
	String phone;
	private ButtonStatus buttonStatus = ButtonStatus.GET_VERITY_CODE;
	PageStatus pageStatus = PageStatus.LOGIN;
	/**
	 * Set by checkVerifyCode before its request runs, and sent again with the sign-up or reset
	 * request.
	 */
	private String verifyCode;
	
	/*numberpad*/
	private View numberTable;
	private TextView numOne;
	private TextView numTwo;
	private TextView numThree;
	private TextView numFour;
	private TextView numFive;
	private TextView numSix;
	private TextView numSeven;
	private TextView numEight;
	private TextView numNine;
	private TextView numZero;
	private TextView numClear;
	private TextView numDel;
	/**
	 * Created in initKeyboard. onClick and the listeners call enableKeys and disableKeys on it, so
	 * those paths depend on initKeyboard having run.
	 */
	public KeyBoardClickListener keyBoardClickListener;
	
	
	public static Intent createLoginIntent() {

        return new Intents.Builder("LOGIN").toIntent();
    }

    public static Intent createLoginIntentGoHome(boolean gotoHome) {

        Intent intent = createLoginIntent();
        intent.putExtra("gotoHomeActivity", gotoHome);
        return intent;
    }

    /**
     * CLEAR_TOP with SINGLE_TOP lets an existing instance receive onNewIntent, which reads the
     * credentials and logs in right away.
     */
    public static Intent createLoginIntentWithUser(String loginUserName, String loginPassword) {
        return new Intents.Builder("LOGIN").credentials(loginUserName, loginPassword).toIntent()
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Created only once per process; later activities reuse the static instance.
        if (tencent == null) {
            tencent = Tencent.createInstance(qqAppId, this);
        }
        app = (TalriroApplication) getApplication();
        preferences = getSharedPreferences("setting_infos", Context.MODE_PRIVATE);
        // Prefills the account field with the user name saved by saveUsername and moves the cursor
        // to its end.
        String settingUserName = preferences.getString("setting_username", "");
        if (settingUserName != null && (!"".equals(settingUserName))) {
            accountInput.setText(settingUserName);
            accountInput.setSelection(settingUserName.length());
        }
        findPwd.setOnClickListener(this);
        registerText.setOnClickListener(this);
        editClearBtn.setOnClickListener(this);
        pwdClearBtn.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        // Shows the clear button only while the account field has text; an empty field hides it.
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    editClearBtn.setVisibility(View.VISIBLE);
                } else {
                    editClearBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The text prefilled above was set before the watcher was added, so the clear button's
        // first state must be set by hand here.
        if (accountInput.getText().toString().length() > 0) {
            editClearBtn.setVisibility(View.VISIBLE);
        } else {
            editClearBtn.setVisibility(View.GONE);
        }
        pwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    pwdClearBtn.setVisibility(View.VISIBLE);
                } else {
                    pwdClearBtn.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Sets the password clear button's first state by hand, for the same reason as the account
        // field.
        if (pwdInput.getText().toString().length() > 0) {
            pwdClearBtn.setVisibility(View.VISIBLE);
        } else {
            pwdClearBtn.setVisibility(View.GONE);
        }
        ActionBarUtils.hideActionBar(getActionBar());
        // Runs after the watchers are in place so an auto-login fills both fields with their clear
        // buttons shown.
        fillLoginFields();
		
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",false);//initialize the weixin
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        
        wxLogin.setOnClickListener(this);
        qqLogin.setOnClickListener(this);
        goBack.setOnClickListener(this);
        
        // Starts in keypad mode: the custom number pad is shown and phoneInput cannot take focus,
        // so no system keyboard appears. Keys are wired next in initKeyboard.
        showNumberKeyboard(true);
        phoneInput.setFocusable(false);
        initKeyboard();
        
        // initKeyboard must have run first, because the animation offsets use screenWidth.
        playIntroAnimation();
    }

	/**
	 * Keypad mode (show true) shows the number table and leaves typing to KeyBoardClickListener.
	 * Soft-keyboard mode (show false) hides the table, makes phoneInput focusable and opens the
	 * input method. Each call installs a new touch listener that keeps the value of show,
	 * replacing the one before.
	 */
	private void showNumberKeyboard(boolean show) {
		phoneInput.setOnTouchListener(new android.view.View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(v.getId() == R.id.reg_phonenumber_layout) {
					// TYPE_NULL on touch stops the input method from being used for this field
					// while the touch listener applies.
					phoneInput.setInputType(InputType.TYPE_NULL);
					if(show) {
						numberTable.setVisibility(View.VISIBLE);
					} else {
						numberTable.setVisibility(View.GONE);
					}
				}
				// Returning false leaves the touch unconsumed, so the EditText still handles it
				// normally.
				return false;
			}
		
		});
		if(show) {
			numberTable.setVisibility(View.VISIBLE);
		} else {
			numberTable.setVisibility(View.GONE);
			phoneInput.setFocusable(true);
	        phoneInput.setFocusableInTouchMode(true);
	        phoneInput.requestFocus();
	        InputMethodManager imm = (InputMethodManager) phoneInput.getContext().getSystemService(INPUT_METHOD_SERVICE);
	        imm.showSoftInput(phoneInput, 0);
		}
	}
    
    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        // Overwrites both credentials from the new intent. fillLoginFields then logs in only if
        // both extras were present.
        loginUserName = intent.getStringExtra("com.talvetor.talriro.extra.LOGIN_USER_NAME");
        loginPassword = intent.getStringExtra("com.talvetor.talriro.extra.LOGIN_PASSWORD");
        fillLoginFields();
    }
    
    @Override
	protected void onResume() {
		// continue a pending WeChat login, then clear its stored values
		if(serverStub.getSessionId() != null
				&& !serverStub.getSessionId().equals("")){
			String sessionId = serverStub.getSessionId();
			String token = serverStub.getDeviceToken();
			// Cleared before the request starts, so a later onResume does not submit the same
			// WeChat session again.
			serverStub.setSessionId("");
			serverStub.setDeviceToken("");
			OtherLoginEntity entity = new OtherLoginEntity(sessionId, "weixin");
			// The device token is passed along as the entity's image URL.
			entity.setImgUrl(token);
			OtherLoginTask task = new OtherLoginTask(this, sessionId ,"weixin", new OtherLoginListener(entity));
			task.execute();
		}
		super.onResume();
	}

    public void fillLoginFields() {

        // Both values must be non-null; doLogin then rejects either one if it is empty after
        // trimming.
        if (loginUserName != null && loginPassword != null) {
            accountInput.setText(loginUserName);
            pwdInput.setText(loginPassword);
            doLogin();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result code of 2000 puts the returned "phone" extra into the account field. It is
        // tested before the QQ case, so that result never reaches handleQqLoginResult.
        if (resultCode == 2000) {
            accountInput.setText(data.getStringExtra("phone"));
        } else if (resultCode == RESULT_OK && requestCode == loginRequestCode) {
            String encodeInfo = data.getStringExtra("secret");
            handleQqLoginResult(encodeInfo);
  
        }
        // Request 10100 with result 10101 is handed to the QQ SDK. Its BaseUiListener then
        // continues with loadQqUserInfo.
        if (requestCode == 10100) {
            if (resultCode == 10101) {
                tencent.handleLoginData(data, new BaseUiListener());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads access_token, expires_in and openid and applies them only when all three are
     * non-empty. A missing key throws, the exception is swallowed, and the current token stays
     * unchanged.
     */
    public static void saveQqToken(JSONObject jsonObject) {
        try {
            String access_token = jsonObject.getString("access_token");
            String expires_in = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in)
                    && !TextUtils.isEmpty(openId)) {
            	tencent.setAccessToken(access_token, expires_in);
            	tencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The decoded string is split on "&" into key=value pairs. For example,
     * "ext_user_id=abc&ext_app_type=qq" gives user id "abc" and app type "qq". replace strips
     * every copy of the prefix text, not only the leading one.
     */
    private void handleQqLoginResult(String encodeInfo) {

        String decodeInfo = UrlSecurityUtils.decode(encodeInfo);
        String[] infos = decodeInfo.split("&");
        String ext_userId = "";
        String ext_apptype = "";
        for (int i = 0; i < infos.length; i++) {
            if (infos[i].startsWith("ext_user_id=")) {
                ext_userId = infos[i].replace("ext_user_id=", "");
            }
            if (infos[i].startsWith("ext_app_type=")) {
                ext_apptype = infos[i].replace("ext_app_type=", "");
            }
        }
        // Missing values fall back to the SDK's open id and "qq".
        if (TextUtils.isEmpty(ext_userId)) {
            ext_userId = tencent.getOpenId();
        }
        if (TextUtils.isEmpty(ext_apptype)) {
            ext_apptype = "qq";
        }
        // With the fallbacks in place, this only fails when the SDK open id is empty too.
        if (!TextUtils.isEmpty(ext_userId) && !TextUtils.isEmpty(ext_apptype)) {
            OtherLoginEntity entity = new OtherLoginEntity(ext_userId, ext_apptype);
            OtherLoginTask task = new OtherLoginTask(this, ext_userId, ext_apptype, new OtherLoginListener(entity));
            task.execute();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.login_login_btn:
                doLogin();
                break;
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.login_go_back:
            	// Mirrors the back key. Register returns with switchPage(true, false) and
            	// find-password with switchPage(false, false); taps during a slide are ignored.
            	if(pageStatus == PageStatus.LOGIN) {
            		finish();
            	} else if (pageStatus == PageStatus.REGISTER) {
            		switchPage(true, false);
            	} else if (pageStatus == PageStatus.FINDPWD) {
            		switchPage(false, false);
            	} else if(pageStatus == PageStatus.TRANSFORMING) {
            		;
            	}
            	break;
            
            case R.id.actionbar_next_step:
        		break;
            case R.id.register_a_new_account:
        		// Both entries reset the second panel to the phone stage. Only registration shows
        		// the agreement row.
        		registerProtocol.setVisibility(View.VISIBLE);
            	keyBoardClickListener.enableKeys();
            	setButtonStatus(ButtonStatus.GET_VERITY_CODE);
            	switchPage(true, true);
        		break;
            case R.id.login_mobile_find_pwd:
            	registerProtocol.setVisibility(View.GONE);
            	keyBoardClickListener.enableKeys();
            	setButtonStatus(ButtonStatus.GET_VERITY_CODE);
            	switchPage(false, true);
            	break;//findpwd			
            case R.id.edit_clear_btn:
                clearAccount();
                break;
            case R.id.pwd_clear_btn:
                pwdInput.setText("");
                break;
            case R.id.qq_login://qq login  
            	loginWithQq();
            	break;
            case R.id.wx_login:
            	loginWithWechat();
            	break;
            case R.id.tv_getVerifyCode: 
            	// Dispatches on the current stage, so the same button requests a code, submits the
            	// code, or submits the password.
            	switch(buttonStatus) {
            	case GET_VERITY_CODE: // 获取验证码
            		String phoneNum = phoneInput.getText().toString().trim();
            		// The agreement box is checked only on the register page; password reset skips
            		// it.
            		if(pageStatus == PageStatus.REGISTER) {
            			if (!agreeCheckBox.isChecked()) {
            				ToastUtils.show(this, "请先同意协议才能注册");
            				break;
            			}
            		}
            		if (phoneNum.length() <= 0) {
            			ToastUtils.show(this, "手机号码不能为空");
            			break;
                    }

                    if (!RegexUtil.isMobile(phoneNum)) {
                    	ToastUtils.show(this,  "手机号码格式不正确");
                        break;
                    }

                    phone = phoneNum;
                    // The request type is 1 on the register page and 2 otherwise. checkVerifyCode
                    // uses the same mapping.
                    sendVerifyCode(phoneNum, pageStatus == PageStatus.REGISTER ? 1 : 2);
                    break;
            	case SUBMIT_VERITY_CODE: // 提交验证码
            		// Passes the saved phone, because phoneInput now holds the code.
            		checkVerifyCode(phone, pageStatus == PageStatus.REGISTER ? 1 : 2);
            		break;
            	case SET_PASSWORD: // 提交新密码
            		// In this stage the shared input holds the new password, which must pass
            		// RegexUtil.isPassword after trimming.
            		String newPassword = phoneInput.getText().toString().trim();
            		if (newPassword.length() <= 0) {// 新密码不能为空
            			ToastUtils.show(this, "密码不能为空");
                        break;
                    }
            		if (!RegexUtil.isPassword(newPassword)) {
                    	ToastUtils.show(this, "密码长度必须为6-16位数字、字母及符号");
                        break;
            		}
            		submitNewPassword(newPassword);
            		break;
            	}
            	break;
            case R.id.tv_agreeProDescription:
            	Intent intent = WebShareActivity.createIntent(this, "http://app.agreement.example/agreement", false,0);
            	startActivity(intent);
            	
            	break;
            default:
                break;
        }
    }

    /**
     * Rejects a tap within 1000 ms of the last accepted one without moving lastClickTime. For
     * example, with a tap accepted at 5000 ms, a tap at 5800 is dropped and one at 6100 is
     * accepted. QQ and WeChat share this window.
     */
    private boolean isRepeatedClick() {
        if ((SystemClock.elapsedRealtime() - lastClickTime) < 1000) {
            return true;
        } else {
            lastClickTime = SystemClock.elapsedRealtime();
            return false;
        }
    }

    private void loginWithWechat() {
    	
    	if (isRepeatedClick()) {
            return;
        }
    	// The WeChat login is continued from onResume, using the session id found on serverStub.
    	new WXFunction(this).login();
	}

	private void loginWithQq() {
    	
        if (isRepeatedClick()) {
            return;
        }
        // Without a valid session it logs in directly. Otherwise it logs out, replaces the shared
        // instance using the application context and logs in again, so each tap starts a fresh
        // authorization.
        if (!tencent.isSessionValid()) {
            tencent.login(this, qqScope, new BaseUiListener());// 必须为Activity
        } else {
        	tencent.logout(getApplicationContext());
        	tencent = Tencent.createInstance(qqAppId, getApplicationContext());
        	tencent.login(this, qqScope, new BaseUiListener());
        }

    }

    private void clearAccount() {
        accountInput.setText("");
    }

    /**
     * 登录
     */
    private void doLogin() {
        // Both values are trimmed, and the empty user name check runs first, so only one toast
        // shows at a time.
        String userName = accountInput.getText().toString().trim();
        String password = pwdInput.getText().toString().trim();
        if (userName.length() <= 0 ) {
            ToastUtils.show(this,  "用户名不能为空");
        } else if (password.length() <= 0) {
            ToastUtils.show(this, "密码不能为空");
        } else {
            new LoginTask(this, this, userName, password).execute();
        }
    }

    /**
     * Storage is initialized for the user's card number before anything else. The rest runs only
     * if MessageManager.sendChat with the stored mobile and token returns true. A visit count of 0
     * fetches the "user-verify" URL and finishes when it returns, whatever the result. Otherwise
     * the activity may open HomeActivity and finishes at once.
     */
    void onLoginSuccess(PersonalInfo user) {

        StorageManager.initialize(this, user.getCardNumber());
        UserData userData = ((TalriroApplication) getApplication()).getUserData();
        boolean flag = MessageManager.getInstance().sendChat(userData.getMobile(),
                userData.getToken());
        if (flag) {
            // The result is set before any finish path, so the caller sees RESULT_OK whichever
            // branch closes the activity.
            setResult(RESULT_OK);
            if (user.getVisitCount() == 0) {
                GetH5UrlTask getH5UrlTask = new GetH5UrlTask(this, "user-verify",
                        new GetH5UrlTask.GetH5UrlListener() {

                            @Override
                            public void onGetUrlResult(String doctorId, String result) {

                                finish();
                            }
                        });

                getH5UrlTask.execute();
            } else {
                if (gotoHome) {
                    Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                finish();
            }
            // The local push runs only on the first successful login for each card number, because
            // isPushTipShown records the flag on that first call.
            if (!isPushTipShown(user.getCardNumber())) {
                LocalPushTool localPushTool = new LocalPushTool(this);
                localPushTool.init();
                localPushTool.start();
            }
        }
    }

    /**
     * Uses the user name value itself as the key in the settings file. For example, the first call
     * for "123" writes "123"="true" and returns false, and later calls return true.
     */
    private boolean isPushTipShown(String username) {
        if (preferences.getString(username, "").equals("true")) {
            return true;
        } else {
            preferences.edit().putString(username, "true").commit();
            return false;
        }
    }

    /**
     * Shared by the QQ and WeChat paths. It holds the third-party profile the login was built
     * from.
     */
    class OtherLoginListener implements RequestListener<Boolean> {

    	private OtherLoginEntity entity;
        public OtherLoginListener(OtherLoginEntity otherlogin){
        	entity = otherlogin;
        }
    	@Override
        public void onPre() {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onComplete(Boolean loginStatus) {
            if (loginStatus) {
            	// After a successful third-party login, the entity takes the server's current
            	// session id. A PersonalInfo is built from its nickname, sex and avatar and marked
            	// as another platform's account. Its mobile is saved as the remembered user name
            	// before onLoginSuccess runs.
            	entity.setSessionId(serverStub.getSessionId());
            	((TalriroApplication) getApplication()).getUserData().setOtherLoginEntity(entity);
                PersonalInfo personalInfo = new PersonalInfo();            
                personalInfo.setName(entity.getNike());
                personalInfo.setSex(entity.getSex());
                personalInfo.setAvatar(entity.getImgUrl());
                ((TalriroApplication) getApplication()).getUserData().setPersonalInfo(personalInfo);                
                ((TalriroApplication) getApplication()).getUserData().setIsOtherAccount(true);//设置已用其他平台账号登录
                saveUsername(entity.getMobile());
                onLoginSuccess(personalInfo);
            } else {
            	ToastUtils.show(LoginActivity.this, "用户登录失败" );
            }
        }

        @Override
        public void onAbort(RequestException requestException) {

        }

        @Override
        public void onException(Exception exception) {

        }
    }

    /**
     * A completed QQ authorization goes on to fetch the profile; errors and cancels end the flow
     * silently.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {

            loadQqUserInfo();
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * commit writes synchronously, so the next onCreate reads the new name to prefill the account
     * field.
     */
    final void saveUsername(String username) {

        preferences.edit().putString("setting_username", username).commit();
    }

    /**
     * Does nothing without a valid QQ session. The profile response must contain "nickname", or no
     * login follows. Any JSON exception, such as a missing key, ends the callback silently.
     */
    final void loadQqUserInfo() {
        if (tencent != null && tencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onComplete(final Object response) {

                    try {
                        JSONObject json = (JSONObject) response;
                        if (json.has("nickname")) {
                        	String nickname = json.getString("nickname");                        	
                        	OtherLoginEntity entity_qq = new OtherLoginEntity(nickname, "qq");
                        	
                        	entity_qq.setOpenId(tencent.getOpenId());
                        	entity_qq.setNike(nickname);
                        	// The presence of "figureurl" decides whether the avatar is read from
                        	// the "figureurl_qq_2" key.
                        	boolean isFigureurl = json.has("figureurl");
                        	if(isFigureurl){
                        		String figureurl = json.getString("figureurl_qq_2");
                        		entity_qq.setImgUrl(figureurl);
                        	}
                        	boolean sex = json.has("gender");
                        	if(sex){
                        		String gender = json.getString("gender");                        		
                        		// Only the gender value "女" maps to sex "2"; any other value maps
                        		// to "1".
                        		entity_qq.setSex( gender.equals("女") ? "2" : "1");
                        	}
                        	OtherLoginTask task = new OtherLoginTask(LoginActivity.this,entity_qq.getOpenId(), "qq", new OtherLoginListener(entity_qq));
                            task.execute();
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onCancel() {

                }
            };
            UserInfo info = new UserInfo(this, tencent.getQQToken());
            info.getUserInfo(listener);
        }
    }
    
    /**
     * init keyboard
     */
    public void initKeyboard(){
    	getVerifyCodeBtn.setOnClickListener(this);
        agreeProDescription.setOnClickListener(this);
        keyBoardClickListener = new KeyBoardClickListener();
        numOne.setOnClickListener(keyBoardClickListener);
        numTwo.setOnClickListener(keyBoardClickListener);
        numThree.setOnClickListener(keyBoardClickListener);
        numFour.setOnClickListener(keyBoardClickListener);
        numFive.setOnClickListener(keyBoardClickListener);
        numSix.setOnClickListener(keyBoardClickListener);
        numSeven.setOnClickListener(keyBoardClickListener);
        numEight.setOnClickListener(keyBoardClickListener);
        numNine.setOnClickListener(keyBoardClickListener);
        numZero.setOnClickListener(keyBoardClickListener);
        numDel.setOnClickListener(keyBoardClickListener);
        numClear.setOnClickListener(keyBoardClickListener);
        
        DisplayMetrics metric = new DisplayMetrics();
        screenWidth = getResources().getDisplayMetrics().widthPixels;
    }
    
    /**
     * A zero-length set first hides the top logo and pushes both panels right by screenWidth.
     * Next, over 600 ms, the blue and green backgrounds slide in from twice the width on opposite
     * sides while the bottom logo fades in. Finally, after an 800 ms delay, over 600 ms, the
     * bottom logo fades out, the top logo fades in and the login panel slides back to 0. The
     * register panel is left off screen.
     */
    public void playIntroAnimation() {
    	  //play animation 
        ObjectAnimator rightBlue = ObjectAnimator.ofFloat(rightBlueBg, "TranslationX", 2 * screenWidth, rightBlueBg.getTranslationX());
        ObjectAnimator leftGreen = ObjectAnimator.ofFloat(leftGreenBg, "TranslationX", -2 * screenWidth, leftGreenBg.getTranslationX());
        
        ObjectAnimator logoAlphaOne= ObjectAnimator.ofFloat(bottomLogo, "alpha", 0.0f, 1.0f);
        ObjectAnimator logoAlphaTwo= ObjectAnimator.ofFloat(bottomLogo, "alpha", 1.0f, 0.0f);
        ObjectAnimator logoAlphaThree= ObjectAnimator.ofFloat(topLogo, "alpha", 1.0f, 0.0f);
        ObjectAnimator mainTranslate= ObjectAnimator.ofFloat(mainLoginLayout, "TranslationX", 0.0f, screenWidth);
        ObjectAnimator registerTranslate= ObjectAnimator.ofFloat(registerLayout, "TranslationX", 0.0f, screenWidth);
        
        ObjectAnimator topLogoAlphaOne= ObjectAnimator.ofFloat(topLogo, "alpha", 0.0f, 1.0f);
        ObjectAnimator mainTranslateAgain= ObjectAnimator.ofFloat(mainLoginLayout, "TranslationX", screenWidth, 0.0f);
        AnimatorSet finalStateSet = new AnimatorSet();
 
        finalStateSet.play(logoAlphaThree).with(mainTranslate).with(registerTranslate);
        finalStateSet.setDuration(0).start();
        AnimatorSet animatorSet = new AnimatorSet();
 
        // play together.
        animatorSet.play(rightBlue).with(leftGreen).with(logoAlphaOne);
        animatorSet.setDuration(600).start();
        AnimatorSet animatorSet4logoAlpha = new AnimatorSet();
        animatorSet4logoAlpha.play(logoAlphaTwo).with(topLogoAlphaOne).with(mainTranslateAgain);
        animatorSet4logoAlpha.setDuration(600);
        // The 800 ms delay starts the last set 200 ms after the second ends, so the intro lasts
        // 1400 ms in all.
        animatorSet4logoAlpha.setStartDelay(800);
        animatorSet4logoAlpha.start();
    }
    
    /**
     * 
     * toRight: true is register, false is findpwd.
     * switchPage: true leaves the login page, false returns to it.
     */
    public void switchPage(boolean toRight, boolean switchPage) {
    	// With width W, going to register moves the main panel 0 to W and the register panel -W to
    	// 0. Find-password moves the main panel 0 to -W and the register panel W to 0. Returning
    	// runs the matching reverse.
    	float xStart = 0, xEnd = 0;
    	float xStartOne = 0, xEndOne = 0;
    	PageStatus pageStatuss = PageStatus.LOGIN;
    	if(switchPage) {
    		if(toRight) {
    			xStart = 0f;
    			xEnd = screenWidth;
    			xStartOne = -screenWidth;
    			xEndOne = 0f;
    			pageStatuss = PageStatus.REGISTER;
    		} else {
    			xStart = 0f;
    			xEnd = -screenWidth;
    			xStartOne = screenWidth;
    			xEndOne = 0f;
    			pageStatuss = PageStatus.FINDPWD;
    		}
    		// Leaving the login page lets phoneInput take focus. Returning takes focus away and
    		// restores keypad mode for the next visit.
    		phoneInput.setFocusable(true);
	        phoneInput.setFocusableInTouchMode(true);
	        phoneInput.requestFocus();
	        phoneInput.requestFocusFromTouch();
    	} else {
    		if(toRight) {
    			xStart = screenWidth;
    			xEnd = 0f;
    			xStartOne = 0f;
    			xEndOne = -screenWidth;
    			pageStatuss = PageStatus.LOGIN;
    		} else {
    			xStart = -screenWidth;
    			xEnd = 0f;
    			xStartOne = 0f;
    			xEndOne = screenWidth;
    			pageStatuss = PageStatus.LOGIN;
    		}
    		phoneInput.setFocusable(false);
            showNumberKeyboard(true);
    	}
    	
		ObjectAnimator mainTranslate = ObjectAnimator.ofFloat(mainLoginLayout, "TranslationX", xStart, xEnd);
        ObjectAnimator registerTranslate = ObjectAnimator.ofFloat(registerLayout, "TranslationX", xStartOne, xEndOne);
        AnimatorSet animatorSet = new AnimatorSet();
        // Copied into a final local so the listener can set pageStatus to the target page when the
        // slide ends.
        final PageStatus tempStatus = pageStatuss;
        animatorSet.addListener(new AnimatorListener() {
			
			@Override
			public void onAnimationStart(Animator arg0) {
				// While the slide runs, the back key and the back button are ignored because
				// pageStatus is TRANSFORMING.
				pageStatus = PageStatus.TRANSFORMING;
			}
			
			@Override
			public void onAnimationRepeat(Animator arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animator arg0) {
				pageStatus = tempStatus;
			}
			
			@Override
			public void onAnimationCancel(Animator arg0) {
				
			}
		});
        animatorSet.play(mainTranslate).with(registerTranslate);
        animatorSet.setDuration(600);
        animatorSet.start();
    }
    
    /*
     * page 1 register protocol, tv_getVerifyCode
     * */
    public void sendVerifyCode(String phoneNum, int type) {
    	
    		SendVerifyCodeTask sendVerifyCodeTask = new SendVerifyCodeTask(LoginActivity.this, phoneNum , type,new RequestListener<Void>() {

    			@Override
    			public void onPre() {
    				
    			}

    			@Override
    			public void onCancel() {
    				
    			}

    			@Override
    			public void onComplete(Void result) {
    				ToastUtils.show(LoginActivity.this, "验证码已发送");
    				
    				keyBoardClickListener.enableKeys();
    				
    				setButtonStatus(ButtonStatus.SUBMIT_VERITY_CODE);
    				
    			}

    			@Override
    			public void onAbort(RequestException requestException) {
    			}

    			@Override
    			public void onException(Exception exception) {
    				if(exception instanceof OperationFailedException) {
	        			if(((OperationFailedException)exception).getCode() == 4) {
	        				if(pageStatus != PageStatus.REGISTER) {
	        					ToastUtils.show(LoginActivity.this, "该用户不存在");
	        				} else {
	        					phoneInput.setText("");
	        					ToastUtils.show(LoginActivity.this, "该号码已经注册,请换一个后重试");
	        				}
	        			}
	        		} else {
	        			ToastUtils.show(LoginActivity.this, "服务器忙，请稍后再试");
	        		}
    				
    			}
    		});
    		sendVerifyCodeTask.execute();
    }
    /*
     * page 2
     * check verify_code
     * */
    public void checkVerifyCode(String phoneNum, int type) {
    	String verifyCodeTemp = phoneInput.getText().toString().trim();
		
		if (verifyCodeTemp.length() == 0) {
			ToastUtils.show(LoginActivity.this, "请填写验证码");
			return;
		} else {
			if(verifyCodeTemp.length() > 6) {
				ToastUtils.show(LoginActivity.this, "验证码格式不正确");
				return;
			}
		}
		verifyCode = verifyCodeTemp;
		
		CheckVerifyCodeTask checkVerifyCodeTask = new CheckVerifyCodeTask(LoginActivity.this, phoneNum, verifyCodeTemp, type, new RequestListener<Void>() {

			@Override
			public void onPre() {
				
			}

			@Override
			public void onCancel() {
				
			}

			@Override
			public void onComplete(Void result) {
				setButtonStatus(ButtonStatus.SET_PASSWORD);
			}

			@Override
			public void onAbort(RequestException requestException) {
				
			}

			@Override
			public void onException(Exception exception) {
				if(exception instanceof OperationFailedException) {
        			ToastUtils.show(LoginActivity.this, "验证码不正确");
        		} else {
        			ToastUtils.show(LoginActivity.this, "服务器忙，请稍后再试");
        		}
			}
		});
		checkVerifyCodeTask.execute();
    }
    
    /*
     * 
     * page 3 set password, register or findpwd.
     * */
    public void submitNewPassword(String newPassword) {
    	if(pageStatus == PageStatus.REGISTER) {
    		SignUpTask signUpTask = new SignUpTask(LoginActivity.this, phone, newPassword, verifyCode, new RequestListener<Void> () {

				@Override
				public void onPre() {
					
				}

				@Override
				public void onCancel() {
					
				}

			@Override
			public void onComplete(Void result) {
				MobileLoginTask mobileLoginTask = new MobileLoginTask(LoginActivity.this, phone, newPassword, new RequestListener<Boolean>() {

					@Override
					public void onPre() {
						
					}

					@Override
					public void onCancel() {
						
					}

					@Override
					public void onComplete(Boolean result) {
						if (result) {
							PersonalInfo user = ((TalriroApplication) getApplication()).getUserData().getPersonalInfo();
				            onLoginSuccess(user);
						}
					}

					@Override
					public void onAbort(RequestException requestException) {
						
					}

					@Override
					public void onException(Exception exception) {
						ToastUtils.show(LoginActivity.this, "服务器忙，请稍后再试");
					}
				});
				mobileLoginTask.execute();
			}

				@Override
				public void onAbort(RequestException requestException) {
					
				}

				@Override
				public void onException(Exception exception) {
					if(exception instanceof OperationFailedException) {
	        			ToastUtils.show(LoginActivity.this, "验证码不正确");
	        		} else {
	        			ToastUtils.show(LoginActivity.this, "服务器忙，请稍后再试");
	        		}
				}
    		});
    		signUpTask.execute();
    	} else {
    		
    		// ResetPwdTask takes the code before the password, which is the reverse of
    		// SignUpTask's argument order.
    		ResetPwdTask resetPwdTask = new ResetPwdTask(LoginActivity.this, phone, verifyCode, newPassword, new RequestListener<Void>() {

    			@Override
    			public void onPre() {
    				
    			}

    			@Override
    			public void onCancel() {
    				
    			}

    			@Override
    			public void onComplete(Void result) {
    				finish();
    			}

    			@Override
    			public void onAbort(RequestException requestException) {
    				
    			}

    			@Override
    			public void onException(Exception exception) {
    				if(exception instanceof OperationFailedException) {
        				ToastUtils.show(LoginActivity.this, "验证码不正确");
        			} else {
        				ToastUtils.show(LoginActivity.this, "服务器忙，请稍后再试");
        			}
    				
    			}
    		});
    		resetPwdTask.execute();
    		
    	}
    }

    /**
     * Each stage relabels the one button and changes the hint on the one shared input. Leaving the
     * code stage cancels the countdown. The password stage disables the number keys and switches
     * to the soft keyboard. TRANSFORMING only records the status.
     */
    public void setButtonStatus(ButtonStatus status) {
    	switch(status) {
    	case GET_VERITY_CODE: //发送验证码
    		buttonStatus = ButtonStatus.GET_VERITY_CODE;
    		getVerifyCodeBtn.setText("获取验证码");
    		phoneInput.setHint("请输入您的手机号");
    		showVerifyTips(false);
    		if(sendCodeTimer != null) {
    			sendCodeTimer.cancel();
    		}
    		break;
    	case SET_PASSWORD: 
    		keyBoardClickListener.disableKeys();
    		buttonStatus = ButtonStatus.SET_PASSWORD;
    		getVerifyCodeBtn.setText("提交");
    		phoneInput.setHint("请设置您的密码");
    		showVerifyTips(false);
    		if(sendCodeTimer != null) {
    			sendCodeTimer.cancel();
    		}
    		showNumberKeyboard(false);
    		break;
    	case SUBMIT_VERITY_CODE://提交验证码
    		keyBoardClickListener.enableKeys();
    		buttonStatus = ButtonStatus.SUBMIT_VERITY_CODE;
    		getVerifyCodeBtn.setText("提交");
    		phoneInput.setHint("请输入验证码");
    		showVerifyTips(true);
    		break;
    	case TRANSFORMING:
    		buttonStatus = ButtonStatus.TRANSFORMING;
    	}
    }
    
    /*
     *page 2, control the tips layout.
     * */
    public void showVerifyTips(boolean isShow) {
    	if(isShow) {
    		tipsOfMsgLayout.setVisibility(View.VISIBLE);
    		String phoneNum = phone.substring(0, 3) + "****" + phone.substring(7);
    		String msg = getString(R.string.verify_phone_hite, phoneNum);
    		tipsMsg.setText(msg);
    		sendCodeTimer = new SendCodeTimerTask(this, new SendCodeTimerTask.UpdateTimeArrivedListener() {
				
				@Override
				public void updateTimeArrived(String time) {
					// The countdown value arrives as a string. "0" returns to the phone stage so a
					// new code can be requested, and that also cancels the timer.
					if(time.equals("0")) {
						setButtonStatus(ButtonStatus.GET_VERITY_CODE);
						
					} else {
						timer.setText("验证码（" + time + "s）");
					}
				}
			});
    		sendCodeTimer.start();
    		// The agreement row is hidden during the code stage.
    		registerProtocol.setVisibility(View.GONE);
    	} else {
    		tipsOfMsgLayout.setVisibility(View.INVISIBLE);
            tipsMsg.setText("");
    	}
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Matches the go-back button: login finishes, the other pages slide back, and a slide
        	// in progress consumes the key.
        	if(pageStatus == PageStatus.LOGIN) {
        		finish();
        		return true;
        	} else if (pageStatus == PageStatus.REGISTER) {
        		switchPage(true, false);
        		return true;
        	} else if (pageStatus == PageStatus.FINDPWD) {
        		switchPage(false, false);
        		return true;
        	} else if(pageStatus == PageStatus.TRANSFORMING) {
        		return true;
        	}
        	
        }
        return super.onKeyUp(keyCode, event);
    }

	@Override
	protected void injectContentView() {
		setContentView(R.layout.gh_activity_login);
	}

	/**
	 * The extra keys here must match those read in onNewIntent and written by
	 * createLoginIntentGoHome.
	 */
	@Override
	protected void injectMembers() {
		super.injectMembers();
		serverStub = bind(ITalriroServerStub.class);
		loginUserName = bindExtra("com.talvetor.talriro.extra.LOGIN_USER_NAME", true, loginUserName);
		loginPassword = bindExtra("com.talvetor.talriro.extra.LOGIN_PASSWORD", true, loginPassword);
		gotoHome = bindExtra("gotoHomeActivity", true, gotoHome);
	}

	@Override
	protected void injectViews() {
		super.injectViews();
		
		accountInput = (EditText) bindView(R.id.login_account_input);
        pwdInput = (EditText) bindView(R.id.login_pwd_input);
        findPwd = (TextView) bindView(R.id.login_mobile_find_pwd);
        loginButton = (Button) bindView(R.id.login_login_btn);
        registerText = (TextView)bindView(R.id.register_a_new_account);
        editClearBtn = bindView(R.id.edit_clear_btn);
        pwdClearBtn = bindView(R.id.pwd_clear_btn);
        qqLogin = (TextView)bindView(R.id.qq_login);
        wxLogin = (TextView)bindView(R.id.wx_login);
        
        rightBlueBg = (ImageView) bindView(R.id.iv_rightBlueBg);
        leftGreenBg = (ImageView) bindView(R.id.iv_leftGreenBg);
        
        goBack = (ImageView) bindView(R.id.login_go_back);
        bottomLogo = (ImageView) bindView(R.id.iv_bottom_logo);
        topLogo = (ImageView) bindView(R.id.iv_top_logo);
        mainLoginLayout = (LinearLayout) bindView(R.id.main_login_layout);
        registerLayout = (LinearLayout) bindView(R.id.userRegister_layout);
        
        registerProtocol = (LinearLayout) bindView(R.id.register_protocol);
        tipsOfMsgLayout = (LinearLayout) bindView(R.id.tipsOfMsgLayout);
        timer = (TextView) bindView(R.id.tv_timer);
        // The touch listener in showNumberKeyboard compares against this same id.
        phoneInput = (EditText) bindView(R.id.reg_phonenumber_layout);
        
        agreeCheckBox = (CheckBox) bindView(R.id.cb_agreePro);
        agreeProDescription = (TextView) bindView(R.id.tv_agreeProDescription);
        
        getVerifyCodeBtn = (TextView) bindView(R.id.tv_getVerifyCode);
        tipsMsg = (TextView) bindView(R.id.tv_tipsMsg);
        
        numberTable = bindView(R.id.numberTable);
        
        numOne = (TextView) bindView(R.id.tv_num_one);
        numTwo = (TextView) bindView(R.id.tv_num_two);
        numThree = (TextView) bindView(R.id.tv_num_three);
        numFour = (TextView) bindView(R.id.tv_num_four);
        numFive = (TextView) bindView(R.id.tv_num_five);
        numSix = (TextView) bindView(R.id.tv_num_six);
        numSeven = (TextView) bindView(R.id.tv_num_seven);
        numEight = (TextView) bindView(R.id.tv_num_eight);
        numNine = (TextView) bindView(R.id.tv_num_nine);
        numZero = (TextView) bindView(R.id.tv_num_zero);
        numClear= (TextView) bindView(R.id.tv_num_clear);
        numDel = (TextView) bindView(R.id.tv_num_del);
	}

	/**
	 * TRANSFORMING is set only while switchPage's slide runs and is replaced by the target page
	 * when it ends.
	 */
	public enum PageStatus {
		LOGIN,
		REGISTER,
		FINDPWD,
		TRANSFORMING
	}

	/**
	 * onClick has no branch for TRANSFORMING, so the button does nothing in that state.
	 */
	public enum ButtonStatus {
		GET_VERITY_CODE,
		SUBMIT_VERITY_CODE,
		SET_PASSWORD,
		TRANSFORMING
	}
	
	/**
	 * Edits phoneInput's text directly, because the field cannot take focus in keypad mode.
	 * disableKeys is used in the password stage so pad taps cannot change the password.
	 */
	private class KeyBoardClickListener implements View.OnClickListener {

		private void disableKeys() {
			numOne.setClickable(false);
			numTwo.setClickable(false);
			numThree.setClickable(false);
			numFour.setClickable(false);
			numFive.setClickable(false);
			numSix.setClickable(false);
			numSeven.setClickable(false);
			numEight.setClickable(false);
			numNine.setClickable(false);
			numZero.setClickable(false);
			numDel.setClickable(false);
			numClear.setClickable(false);
		}
		private void enableKeys() {
			View[] keys = {numOne, numTwo, numThree, numFour, numFive, numSix,
					numSeven, numEight, numNine, numZero, numDel, numClear};
			for (View key : keys) {
				key.setClickable(true);
			}
		}
		@Override
		public void onClick(View v) {
			
			// Every key press first makes all twelve keys clickable again.
			numOne.setClickable(true);
			numTwo.setClickable(true);
			numThree.setClickable(true);
			numFour.setClickable(true);
			numFive.setClickable(true);
			numSix.setClickable(true);
			numSeven.setClickable(true);
			numEight.setClickable(true);
			numNine.setClickable(true);
			numZero.setClickable(true);
			numDel.setClickable(true);
			numClear.setClickable(true);
			String number = phoneInput.getText().toString();
			switch (v.getId()) {
			
			case R.id.tv_num_clear:
				phoneInput.setText("");
				break;
			case R.id.tv_num_del:
				
				// Deleting from an empty field leaves it empty. Otherwise the last character is
				// dropped, so "1385" becomes "138".
				if(number.length() > 0) {
					number = number.substring(0 , number.length() -1);
					
				} 
				phoneInput.setText(number);
				break;
				
				default:	
					// Appends the tapped key's label, so each digit key's text is its value. For
					// example, "138" followed by a tap on 5 becomes "1385".
					number += ((TextView) v).getText();
					phoneInput.setText(number);
					break;
			
			}	
		}
		
	}
}
