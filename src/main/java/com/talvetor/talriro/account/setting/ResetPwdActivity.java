/*
 * Reset-password screen that expects a phone number and a verification code in its intent. It
 * validates one new-password field and hands all three values to a ResetPwd task. That task uses
 * the serverStub field bound here and calls finishWithResult when the reset succeeds.
 */
package com.talvetor.talriro.account.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

public class ResetPwdActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText newPwdEdit;
	
	private Button submitBtn;
	
	/**
	 * Package-private so that ResetPwd can call the server through it; it is bound in
	 * injectMembers.
	 */
	ITalriroServerStub serverStub;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupActionBar();
		
		submitBtn.setOnClickListener(this);
	}

	private void setupActionBar() {
        ActionBarUtils.initActionBarWithIconRes(this, getActionBar(), null, R.drawable.icon_back_gray,
        		"重置密码");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.pwd_reset_submite_btn) {
			submitPassword();
		} else if (id == R.id.actionbar_home_btn) {
			finish();
		}
	}

	private void submitPassword() {
		// Trimming makes a password of only spaces fail the empty check before the format check
		// runs.
		String newPwd = newPwdEdit.getText().toString().trim();
		if(newPwd.length()<= 0){
			ToastUtils.show(ResetPwdActivity.this, "密码不能为空");
			return;
		}else if(!RegexUtil.isValidPassword(newPwd)){
			ToastUtils.show(ResetPwdActivity.this, "密码长度必须为6-16位数字、字母及符号");
			return;
		}
		
		// The extras "phonenum" and "code" are read at submission time. getStringExtra returns
		// null for a missing extra, and that null is passed on unchanged.
		new ResetPwd(ResetPwdActivity.this, ResetPwdActivity.this,getIntent().getStringExtra("phonenum"),
				newPwd,getIntent().getStringExtra("code")).execute();
	}
	
	final void finishWithResult(){
		// The activity that launched this screen receives result code 2000 before the screen
		// closes.
		setResult(2000);
		finish();
	}

	@Override
	protected void injectContentView() {
		setContentView(R.layout.gh_pwd_reset);
	}

	@Override
	protected void injectMembers() {
		super.injectMembers();
		serverStub = bind(ITalriroServerStub.class);
	}

	@Override
	protected void injectViews() {
		super.injectViews();
		newPwdEdit = (EditText) bindView(R.id.newPwdEdittext);
		submitBtn = (Button) bindView(R.id.pwd_reset_submite_btn);
	}
}
