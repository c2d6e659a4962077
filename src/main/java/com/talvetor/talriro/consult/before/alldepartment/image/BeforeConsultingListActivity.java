/*
 * Chat screen for one consult that hosts a BeforeConsultingListFragment and handles navigation and
 * image sending for it. The consult id and a flag choosing the back behaviour arrive as intent
 * extras. Results from other activities come back through onActivityResult. Request 3 resets the
 * chat reply, request 1 is a picked image and request 2 is a camera photo. An image is processed
 * by BitmapUtil, whose listener calls sendImageMessage to add the message to the fragment and send
 * it.
 */
package com.talvetor.talriro.consult.before.alldepartment.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.utils.InjectHelper;
import com.talvetor.talriro.common.utils.ImagePathUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.utils.Utils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.common.view.utils.BitmapUtil;
import com.talvetor.talriro.dao.BeforeConsultHistoryMessage;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.personal.me.MyConsultHistoryActivity;
import com.talvetor.talriro.push.entity.Constant;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.UUID;

public class BeforeConsultingListActivity extends BaseFragmentActivity implements
        OnClickListener {
    private String consultId;
    private ITalriroServerStub server;
    /**
     * When true, back simply finishes; when false, back opens the consult history screen instead.
     */
    private boolean isBefore = false;
    private TextView chatDoctorText;
    private BeforeConsultingListFragment listFragment;
    /**
     * Holds the last path found by resolveImagePath; it starts as "".
     */
    String imagePath = "";

    public static Intent createIntent(Context context, String consultId) {
        return createIntent(context, consultId, false);
    }

    /**
     * Rejects an id that StringUtils.isEmpty reports empty by throwing before any intent is built.
     * The extra names must match those read in injectMembers.
     */
    public static Intent createIntent(Context context, String consultId, boolean isBefore) {
        if (StringUtils.isEmpty(consultId)) {
            throw new NullPointerException();
        }
        Intent intent = new Intent(context, BeforeConsultingListActivity.class);
        intent.putExtra("BeforeConsultingListActivity.KEY_CONSULT_ID", consultId);
        intent.putExtra("BeforeConsultingListActivity.KEY_BEFORE", isBefore);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        setupFragment();
    }

    private void setupFragment() {
        listFragment = BeforeConsultingListFragment.newInstance(consultId);
        FragmentManager fragmentMgr = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentMgr.beginTransaction();
        fragmentTransaction.replace(R.id.container, listFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void setupActionBar() {
        ActionBarUtils.initActionBarWithIconRes(this, getActionBar(), null,
                R.drawable.icon_back_gray, "咨询详情");
    }

    @Override
    public void onBackPressed() {
        // The same branch as the action bar home button, so both exits behave the same way.
        if (isBefore) {
            finish();
        } else {
            returnToHistory();
        }
    }

    private void returnToHistory() {
        // The history screen is started before this one finishes, so the user lands on the list
        // rather than the screen underneath.
        startActivity(MyConsultHistoryActivity.createIntent(this));
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.actionbar_home_btn:
                if (isBefore) {
                    finish();
                } else {
                    returnToHistory();
                }
                break;
            // Clicks on the chat-doctor view are accepted but do nothing.
            case R.id.consulting_chat_doctor:
                break;

            default:
                break;
        }
    }


    /**
     * 选择图片返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3) {
                listFragment.resetChatReply();
            } else if (requestCode == 1 && intent != null) {
                // 发送图片
                Uri uri = intent.getData();
                // If the resolved file cannot be read, the user gets a toast and no message is
                // sent.
                String path = ImagePathUtil.getImagePath(this, uri);
                File file = new File(path);
                if (!file.canRead()) {
                    ToastUtils.show(BeforeConsultingListActivity.this, R.string.image_load_no_read);
                } else {
                    // BitmapUtil reports the finished image to BitmapListener, which calls
                    // sendImageMessage with the resulting path.
                    BitmapUtil bitmapUtil = new BitmapUtil(new BitmapListener(this));
                    bitmapUtil.processImage(BeforeConsultingListActivity.this, path, true);
                }
            } else if (requestCode == 2) {
                BitmapUtil bitmapUtil = new BitmapUtil(new BitmapListener(this));
                // The camera photo is read from a fixed cache file. It is inserted into MediaStore
                // to get a content URI, and that URI is then resolved back to a file path. If the
                // file is missing, insertImage throws FileNotFoundException, which is printed, and
                // nothing is sent.
                File cameraFile = new File(Constant.CACHE_PATH + "/carmerCache.jpg");
                try {
                    Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
                            getContentResolver(),
                            cameraFile.getAbsolutePath(), null, null));
                    String path = resolveImagePath(uri);
                    bitmapUtil.processImage(
                            BeforeConsultingListActivity.this,
                            path, true);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 通过uri获取图片路径
     */
    private String resolveImagePath(Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
        // When the query finds no row, the method returns whatever an earlier call left in
        // imagePath, or "" on the first call.
        if (cursor.moveToFirst()) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            imagePath = cursor.getString(column_index);
            if (imagePath == null) {
                // Falls back to Utils.getPathFromUri when the DATA column holds null.
                imagePath = Utils.getPathFromUri(getApplicationContext(), uri);
            }
        }
        cursor.close();
        return imagePath;
    }

    /**
     * 发送图片消息
     */
    void sendImageMessage(String imagePath) {
        BeforeConsultHistoryMessage imgMsg = new BeforeConsultHistoryMessage();
        imgMsg.set_sessionId(consultId);
        imgMsg.set_userType(0);
        imgMsg.set_state(3);
        imgMsg.set_messageType(2);
        imgMsg.set_image(imagePath);
        // The unique key is the consult id, then "_0_", then a random UUID, for example "c12_0_"
        // followed by the UUID, so repeated sends of the same image get distinct keys.
        imgMsg.set_unique(consultId + "_" + "0_" + UUID.randomUUID());
        // The message is appended to the list before sending, so it appears in the chat right
        // away.
        listFragment.appendMessage(imgMsg);
        listFragment.sendMessage(imgMsg);
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.before_acitivity_consulting_chat);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        consultId = bindExtra("BeforeConsultingListActivity.KEY_CONSULT_ID", false, consultId);
        isBefore = bindExtra("BeforeConsultingListActivity.KEY_BEFORE", true, isBefore);
        server = InjectHelper.getInstance(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        chatDoctorText = (TextView) bindView(R.id.consulting_chat_doctor);
    }
}
