/*
 * Collects the current and new password from two text fields and, after local checks, starts a
 * ModifyPwdTask that sends them to the server. That task finishes this screen once the change
 * succeeds.
 */
package com.talvetor.talriro.account.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.utils.RegexUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {
    
    private EditText originalPwdEdit;
    
    private EditText newPwdEdit;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        ActionBarUtils.initActionBarWithIconRes(this, getActionBar(), null, R.drawable.icon_back_gray,
        		"修改密码");
        findViewById(R.id.modify_pwd_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.actionbar_home_btn) {
                finish();
        } else if (id == R.id.modify_pwd_sure) {
            	// Trimming makes input made only of spaces count as empty, so such input is
            	// rejected below.
            	String originalPwd = originalPwdEdit.getText().toString().trim();
            	String newPwd = newPwdEdit.getText().toString().trim();
            	// Checks run in a fixed order: empty current password, then empty new password,
            	// then the new password's format. Each failure shows a toast and returns without
            	// contacting the server.
            	if(originalPwd.length()<= 0){
            		ToastUtils.show(ModifyPwdActivity.this, "原密码不能为空");
            		return;
            	}else if(newPwd.length()<= 0){
            		ToastUtils.show(ModifyPwdActivity.this, "新密码不能为空");
            		return;
            	}
            	// Only the new password goes through RegexUtil; the current one is sent trimmed,
            	// and the server judges whether it is correct.
            	if(RegexUtil.isValidPassword(newPwd)){
            		// The activity is passed twice: once as the screen the task finishes on
            		// success, and once as the task's context.
            		new ModifyPwdTask(ModifyPwdActivity.this,ModifyPwdActivity.this, originalPwdEdit.getText().toString().trim(), 
            				newPwdEdit.getText().toString().trim()).execute();
            	}else{
            		ToastUtils.show(ModifyPwdActivity.this, "密码长度必须为6-16位的有效字符（字母、数字等）");
            	}
        }
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.gh_activity_modify_pwd);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        originalPwdEdit = (EditText) bindView(R.id.modify_pwd_original_pwd);
        newPwdEdit = (EditText) bindView(R.id.modify_pwd_new_pwd);
    }
}
