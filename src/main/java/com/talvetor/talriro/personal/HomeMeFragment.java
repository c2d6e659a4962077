/*
 * Drives the personal "me" tab: it shows the signed-in user's avatar, name text, verification
 * state and family and attention counts, and it routes taps on its entries to other screens or
 * server-built web pages. On start, refreshProfile draws whatever profile and counts are already
 * cached in fields, then launches GetProfile and GetUserStatisticsTask, whose success callbacks
 * overwrite those fields and views. Changing the avatar is a chain of activity results: a source
 * dialog starts a gallery or camera request, the result feeds the system crop action, and the
 * cropped bitmap is saved to a fixed file and uploaded. The hasUploadedAvatar and isStopped flags,
 * shared with the async callbacks, decide where the avatar is loaded from and whether late profile
 * results are applied.
 */
package com.talvetor.talriro.personal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.loader.ImageDecorator;
import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.UploadImageTask;
import com.talvetor.talriro.common.base.StatisticsableFragment;
import com.talvetor.talriro.common.base.roboguice.util.ProgressRoboAsyncTask;
import com.talvetor.talriro.common.base.roboguice.util.RoboAsyncTask;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.entity.CaseHistoryUploadImageEntity;
import com.talvetor.talriro.common.server.exception.OperationFailedException;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.server.task.GetH5UrlTask;
import com.talvetor.talriro.common.utils.FileUtil;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ImagePathUtil;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.utils.Util;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.consult.after.followupvisit.MyFollowUpListActivity;
import com.talvetor.talriro.internethospital.visivtfinish.medicineorder.MedicineOrderListActivity;
import com.talvetor.talriro.personal.me.AttentionDoctorActivity;
import com.talvetor.talriro.personal.me.MyConsultHistoryActivity;
import com.talvetor.talriro.personal.me.MyOrdersActivity;
import com.talvetor.talriro.personal.me.UserStatisticsEntity;
import com.talvetor.talriro.personal.profile.PersonalInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;

/**
 * Acts as the click listener for every tappable view registered in onViewCreated, so onClick tells
 * them apart by view id.
 */
public class HomeMeFragment extends StatisticsableFragment implements
        View.OnClickListener {

    private Resources resources;

    /**
     * 我的挂号订单
     */
    private View myOrder;

    /**
     * 我的问诊
     */
    private View myOnlineConsult;

    /**
     * 我的优惠券
     */
    private View myCoupon;
    /**
     * 医生随访
     */
    private View myFollowUp;

    private View myCase;

    /**
     * 我的线下预约
     */
    private View myOffline;

    private View settingView;

    /**
     * Last profile received from GetProfile; null until the first successful fetch, in which case
     * refreshProfile skips the cached redraw.
     */
    PersonalInfo personalInfo;

    ImageView personalIconView;

    private View myProfile;

    private View buyMedicineOrder;

    /**
     * Becomes true only after a successful avatar upload; from then on refreshProfile prefers the
     * local userHead.jpg over the remote address.
     */
    boolean hasUploadedAvatar = false;

    /**
     * Shared between uploadCroppedImage and its upload callback, which must cancel the same dialog
     * on every outcome.
     */
    ProgressDialog progressDialog;

    /**
     * Cached counts written by GetUserStatisticsTask, so refreshProfile can show the previous
     * numbers at once while a new request runs.
     */
    int attentionCount;
    int familyMemberCount;

    /**
     * 家庭成员
     */
    private TextView familyMembersView;

    ImageView avatarView;
    TextView nameView;
    TextView familyMemberCountView;
    TextView attentionCountView;
    private TextView attentionView;
    TextView checkView;

    /**
     * Set in onStop and cleared in onStart; GetProfile reads it so that a result arriving after
     * the fragment stopped does not touch the views.
     */
    boolean isStopped = false;

    /*个人信息布局*/
    private View layoutPersonalInfo;
    ImageLoader2 imageLoader;

    TalriroApplication application;
    /**
     * Both stubs are bound to the same interface in injectMembers; profile fetches go through
     * serverStub, statistics and signed page parameters through userServerStub.
     */
    ITalriroServerStub serverStub;
    ITalriroServerStub userServerStub;

    /*帮助与反馈*/
    private View helpFeedback;
    /*我的联系人*/
    private View myContact;
    /*我的关注医生*/
    private View myDoc;
    /*我的好友*/
    private View myFriends;
    /*我的视频问诊*/
    private View myVideoConsult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These three values are taken from the host activity here and used by later callbacks, so
        // they must exist before any view work or async task starts.
        application = (TalriroApplication) getActivity().getApplication();
        imageLoader = ImageLoader2.getInstance(getActivity());
        resources = getActivity().getResources();
    }

    /**
     * Draws the cached state immediately and then always starts both fetch tasks, even when
     * personalInfo is still null, so the screen fills in once the server answers.
     */
    private void refreshProfile() {
        if (this.personalInfo != null) {
            nameView.setText(personalInfo.getBirthday());
            ImageDecorator imageDecorator = ImageDecoratorUtils.getDefaultDecorator(getActivity());
            // 未上传过头像时，直接按个人资料中的地址加载
            if (!hasUploadedAvatar) {
                // With no upload in this fragment's lifetime, the avatar always comes from the
                // address in the profile.
                imageLoader.displayImage(personalInfo.getNickname(), avatarView, imageDecorator);
            } else {
                // 若为真说明上传过头像，则检查本地图片文件是否存在：
                // 如果存在，刷新图片
                if (new File(FileUtil.IMAGE_DIR + "userHead.jpg")
                        .exists()) {
                    // After an upload, the saved local file is shown so the new avatar appears
                    // without waiting for the server copy.
                    imageLoader.displayImageFile(
                            new File(FileUtil.IMAGE_DIR + "userHead.jpg")
                                    , avatarView, imageDecorator, 0);
                } else {
                    // 本地图片文件被清除了，所以重新到网上下载
                    imageLoader.displayImage(personalInfo.getNickname(), avatarView, imageDecorator);
                }
            }
            // A visit count of exactly 1 shows the personal icon and hides the check entry; any
            // other value, including 0 or 2, shows the check entry and blanks the name text.
            if (1 == personalInfo.getVisitCount()) {
                personalIconView.setVisibility(View.VISIBLE);
                checkView.setVisibility(View.GONE);
            } else {
                personalIconView.setVisibility(View.GONE);
                checkView.setVisibility(View.VISIBLE);
                nameView.setText("");
            }
            // Concatenating with an empty string turns the int into its decimal text, for example
            // 3 becomes "3".
            familyMemberCountView.setText(familyMemberCount + "");
            attentionCountView.setText(attentionCount + "");
        }
        // These requests run on every call, so each onStart while logged in triggers a fresh
        // profile and statistics fetch.
        new GetProfile(getActivity()).execute();
        new GetUserStatisticsTask(getActivity()).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gh_fragment_settings, container,
                false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every field used here must already have been set by injectViews, otherwise these calls
        // throw a NullPointerException.
        myOrder.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        myContact.setOnClickListener(this);
        myOnlineConsult.setOnClickListener(this);
        myCoupon.setOnClickListener(this);
        myFollowUp.setOnClickListener(this);
        buyMedicineOrder.setOnClickListener(this);
        myVideoConsult.setOnClickListener(this);
        myDoc.setOnClickListener(this);
        settingView.setOnClickListener(this);
        myCase.setOnClickListener(this);
        myOffline.setOnClickListener(this);
        checkView.setOnClickListener(this);
        familyMemberCountView.setOnClickListener(this);
        familyMembersView.setOnClickListener(this);
        attentionCountView.setOnClickListener(this);
        attentionView.setOnClickListener(this);
        layoutPersonalInfo.setOnClickListener(this);
        helpFeedback.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a logged-in user gets a refresh; when logged out, the views keep whatever the
        // layout or an earlier visit left in them.
        if (userServerStub.isLoggedIn()) {
            refreshProfile();
        }

        // Cleared after the refresh is started, so callbacks that complete while the fragment is
        // running will apply their results.
        isStopped = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isStopped = true;
    }


    @Override
    public void onClick(View v) {
        // Ids are compared in an if-else chain; a view whose id matches no branch, such as
        // myProfile, is ignored.
        int id = v.getId();
        if (id == R.id.roundImageView) {
            showAvatarSourceDialog();
        } else if (id == R.id.myorder) {
            sendBroadcast("my_order");
            startActivity(MyOrdersActivity.newIntent(getActivity(), 0));
        } else if (id == R.id.my_online_consult) {
            DotManager.getInstance().recordStatClick(this, getActivity(), MyConsultHistoryActivity.class, "wo_wdzx", "1", "401");
            sendBroadcast("my_ask");
            startActivity(new Intent(getActivity(),
                    MyConsultHistoryActivity.class));
        } else if (id == R.id.myDoc || id == R.id.tv_myAttentionNum
                || id == R.id.tv_myAttention) {
            // The entry row, the attention count and its label share one branch, so all three open
            // the same attention list.
            sendBroadcast("my_follow");
            startActivity(new Intent(getActivity(), AttentionDoctorActivity.class));
        } else if (id == R.id.myContact || id == R.id.tv_famliyMemsNum
                || id == R.id.tv_familyMems) {
            // The family entry, count and label only send the broadcast and open no screen here.
            sendBroadcast("my_family");
        } else if (id == R.id.myzhsf) {
            sendBroadcast("my_doctor");
            startActivity(MyFollowUpListActivity.createIntent(getActivity()));
        } else if (id == R.id.buy_medicine_order_layout) {
            sendBroadcast("my_drugorder");
            startActivity(MedicineOrderListActivity.createIntent(getActivity()));
        } else if (id == R.id.myVideoConsult || id == R.id.myFriends) {
            // 视频问诊和好友入口点击不做处理
        } else if (id == R.id.setting) {
            sendBroadcast("my_system");
        } else if (id == R.id.myCase) {
            sendBroadcast("my_familyhis");
        } else if (id == R.id.myOffline) {
            sendBroadcast("my_booking");
            // The offline booking page address is fetched from the server first; the screen opens
            // in the task's success callback.
            new GetOfflineSourseListTask(getActivity()).execute();
        } else if (id == R.id.check_tv) {
            // The verification page opens with the address exactly as returned, without the token
            // added for the coupon page.
            new GetH5UrlTask(getActivity(), "user-verify",
                    new GetH5UrlTask.GetH5UrlListener() {
                        @Override
                        public void onGetUrlResult(String code, String url) {
                            startActivity(WebShareActivity.createIntent(getActivity(), url, false, 0));
                        }
                    }
            ).execute();
        } else if (id == R.id.help_feedback) {
            sendBroadcast("my_help");
            new GetFeedBackSourseListTask(getActivity()).execute();
        } else if (id == R.id.my_coupon) {
            sendBroadcast("my_coupon");
            new GetH5UrlTask(getActivity(), "coupon-detail",
                    new GetH5UrlTask.GetH5UrlListener() {
                        @Override
                        public void onGetUrlResult(String code, String url) {
                            // The token is read at callback time, so it reflects the user data
                            // held by the application when the address arrives.
                            TalriroApplication application = (TalriroApplication) getActivity().getApplicationContext();
                            String token = application.getUserData().getToken();
                            // WebShareActivity.addToken joins the token to the coupon address
                            // before the web screen is started.
                            String newUrl = WebShareActivity.addToken(token, url);
                            startActivity(WebShareActivity.createIntent(getActivity(), newUrl, false, 0));
                        }
                    }
            ).execute();
        }
    }

    /**
     * 提供头像的来源：本地图片或者拍摄
     */
    public void showAvatarSourceDialog() {
        // The item index of this array is the which value in the handler: 0 opens the gallery and
        // 1 opens the camera.
        String[] photoSource = new String[]{"从相册选择", "新拍摄一张"};

        new AlertDialog.Builder(getActivity())
                .setTitle("请选择照片来源?")
                .setItems(photoSource, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // 从本地图片选择上传
                        if (which == 0) {
                            // Gallery picking uses ACTION_GET_CONTENT with an image MIME type, and
                            // the returned data Uri is read in onActivityResult.
                            Intent intent = new Intent();
                            // 只选择图片
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            // API 19 及以上返回的 Uri 需要另行解析出文件路径，使用单独的请求码

                            if (Build.VERSION.SDK_INT >= 19) {

                                // Request code 6 marks a result whose Uri has to go through
                                // ImagePathUtil before cropping; devices below 19 use code 5 and
                                // crop the Uri directly.
                                getActivity().startActivityForResult
                                        (intent, 6);
                            } else {
                                getActivity().startActivityForResult
                                        (intent, 5);
                            }
                        }
                        // 跳转相机拍照
                        if (which == 1) {
                            // The capture request always uses code 7; onActivityResult then reads
                            // the photo back from the same fixed file in external storage.
                            Intent intent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            // 有存储卡时，拍摄的图像保存在外部存储根目录下
                            if (Util.hasSdcard()) {
                                // Without a storage card no output file is given, and the code 7
                                // branch later shows a toast instead of cropping.
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
                                        .fromFile(new File(Environment
                                                .getExternalStorageDirectory(),
                                                "faceImage.jpg")));
                            }
                            // The result for code 7 carries no Uri that is used; the photo is
                            // found only by its file name.
                            getActivity().startActivityForResult(intent,
                                    7);
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    /**
     * 获取返回的图片，并对其进行裁剪
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results fall through with no action, so dismissing the picker,
        // camera or cropper leaves the avatar unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 从图库选择（API 19 以下）
                case 5:
                    // A null intent from the gallery skips cropping silently.
                    if (data != null) {
                        Uri uri = data.getData();
                        cropImage(uri);
                    }
                    break;
                // 从图库选择（API 19 及以上），先解析出文件路径
                case 6:
                    if (data != null) {
                        // The content Uri is resolved to a file path and rebuilt as a file Uri, so
                        // the cropper receives a plain file location.
                        String image = ImagePathUtil.getImagePath(getActivity(),
                                data.getData());
                        File photo = new File(image);
                        Uri uri = Uri.fromFile(photo);
                        cropImage(uri);
                    }
                    break;
                // 拍照返回
                case 7:

                    // The storage check is repeated because the camera result has no data to test,
                    // and the file exists only where external storage was available.
                    if (Util.hasSdcard()) {
                        cropImage(Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), "faceImage.jpg")));

                    } else {
                        ToastUtils.show(getActivity(), "未找到存储卡，无法存储照片！");
                    }

                    break;
                // 系统裁剪返回
                case 8:

                    if (data != null) {
                        // Code 8 is the crop result; the bitmap travels in the intent extras
                        // because cropImage asks for return-data.
                        uploadCroppedImage(data);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 裁剪图片
     *
     * @param uri
     */
    public void cropImage(Uri uri) {
        // The crop action is started through the activity with request code 8, which
        // onActivityResult passes on to uploadCroppedImage.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        // Equal aspect values force a square selection, and with the 200 by 200 output the cropped
        // avatar is 200 pixels on each side.
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        // Asks the cropper to return the bitmap in the "data" extra rather than writing it to a
        // file.
        intent.putExtra("return-data", true);
        getActivity().startActivityForResult(intent, 8);
    }

    /**
     * 将裁剪后的图片转换成文件保存，并上传至服务器
     */
    private void uploadCroppedImage(Intent data) {
        Bundle extras = data.getExtras();
        // The dialog is shown before any checks, so each branch below must cancel it on its own.
        progressDialog = ProgressDialog.show(getActivity(), null, "正在上传...");
        if (extras != null) {
            // The bitmap is read from the "data" extra; when it is missing the upload is not tried
            // and a failure toast is shown.
            Bitmap photo = extras.getParcelable("data");

            if (photo != null) {
                try {
                    // The bitmap is written to disk first because UploadImageTask takes a file
                    // path, not a bitmap.
                    final String avatarPath = saveBitmapToFile(photo);

                    // The path is posted to the user head image endpoint, and the dialog is passed
                    // in so the task can use it while it runs.
                    new UploadImageTask(getActivity(), avatarPath, "/upload/userheadimage", progressDialog) {
                        @Override
                        public void onUploaded(CaseHistoryUploadImageEntity imageEntity) {
                            progressDialog.cancel();
                            // Only code "0" counts as success; for other codes the dialog is
                            // cancelled but the avatar and flag stay as they were.
                            if (imageEntity.code.equals("0")) {
                                ImageDecorator imageDecorator = ImageDecoratorUtils.getDefaultDecorator(getActivity());
                                // The loader cache is cleared before the local file is shown, so a
                                // copy cached from the old address is not reused.
                                imageLoader.clearCache();
                                // 从本地文件加载头像
                                imageLoader.displayImageFile(new File(avatarPath), avatarView, imageDecorator, 0);
                                // From now on refreshProfile will load the avatar from the local
                                // file while that file exists.
                                hasUploadedAvatar = true;
                                ToastUtils.show(getActivity(), "头像上传成功");
                            }

                        }

                    }.execute();
                } catch (IOException e) {
                    // A write failure cancels the dialog and logs the stack trace, with no message
                    // shown to the user.
                    progressDialog.cancel();
                    e.printStackTrace();
                }
            } else {
                progressDialog.cancel();
                ToastUtils.show(getActivity(), "头像上传失败");
            }
        } else {
            // An intent without extras only closes the dialog.
            progressDialog.cancel();
        }
    }

    /**
     * 把Bitmap转换为文件
     */
    public String saveBitmapToFile(Bitmap bitmap) throws IOException {
        /*
         * 新建保存头像的文件夹路径
         */
        File file = new File(FileUtil.IMAGE_DIR);
        /*
         * 创建文件夹
         */
        if (!file.exists()) {
            // The image directory is created on first use; if creation fails, opening the output
            // stream below throws IOException to the caller.
            file.mkdirs();
        }
        // 头像文件名固定为 userHead.jpg
        String path = FileUtil.IMAGE_DIR + "userHead.jpg";
        // 将要保存图片的路径
        File avatarFile = new File(path);
        // The file name is fixed, so each save replaces the previous avatar, the same file
        // refreshProfile checks for.
        FileOutputStream fos = new FileOutputStream(avatarFile);//创建字节输出流对象
        BufferedOutputStream bos = new BufferedOutputStream(fos);//创建带有缓冲区的输出流
        // The bitmap is encoded as PNG into the buffered stream, which is then flushed and closed
        // before the path is returned.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, bos);
        bos.flush();
        bos.close();
        return path;
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Both stub fields must be set before onStart runs, since onStart calls
        // userServerStub.isLoggedIn().
        serverStub = bind(ITalriroServerStub.class);
        userServerStub = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        // Each view id bound here is the id tested in onClick, so a layout id change has to be
        // made in both places.
        avatarView = (ImageView) bindView(R.id.roundImageView);
        nameView = (TextView) bindView(R.id.name);
        myProfile = bindView(R.id.myProfile);
        myOrder = bindView(R.id.myorder);
        myOnlineConsult = bindView(R.id.my_online_consult);
        myCoupon = bindView(R.id.my_coupon);
        myDoc = bindView(R.id.myDoc);
        myContact = bindView(R.id.myContact);
        myFollowUp = bindView(R.id.myzhsf);
        buyMedicineOrder = bindView(R.id.buy_medicine_order_layout);
        myVideoConsult = bindView(R.id.myVideoConsult);
        myFriends = bindView(R.id.myFriends);
        settingView = bindView(R.id.setting);
        myCase = bindView(R.id.myCase);
        myOffline = bindView(R.id.myOffline);
        checkView = (TextView) bindView(R.id.check_tv);
        familyMemberCountView = (TextView) bindView(R.id.tv_famliyMemsNum);
        familyMembersView = (TextView) bindView(R.id.tv_familyMems);
        attentionCountView = (TextView) bindView(R.id.tv_myAttentionNum);
        attentionView = (TextView) bindView(R.id.tv_myAttention);
        personalIconView = (ImageView) bindView(R.id.iv_personal_icon);
        layoutPersonalInfo = bindView(R.id.layout_personal_info);
        helpFeedback = bindView(R.id.help_feedback);
    }

    /**
     * Fetches the profile with a true argument, and on success stores it and redraws the avatar,
     * name and verification views.
     */
    class GetProfile extends ProgressRoboAsyncTask {

        protected GetProfile(Activity context) {
            // The flag arguments go to ProgressRoboAsyncTask, whose meaning is set by that class.
            super(context, false, true);
        }

        @Override
        public Object call() throws OperationFailedException, IOException,
                JSONException {
            return fetchProfile();
        }

        public PersonalInfo fetchProfile() throws OperationFailedException,
                IOException, JSONException {
            return serverStub.getPersonalInfo(true);
        }

        @Override
        protected void onSuccess(Object personalInfo) throws PackageManager.NameNotFoundException,
                OperationFailedException {
            applyProfile((PersonalInfo) personalInfo);
        }

        protected void applyProfile(PersonalInfo personalInfo)
                throws PackageManager.NameNotFoundException, OperationFailedException {
            // The parent success handling runs before the isStopped check, so it happens even when
            // the fragment has stopped.
            super.onSuccess(personalInfo);
            // A stopped fragment ignores the result completely, leaving personalInfo at its old
            // value until the next onStart fetch.
            if (!isStopped)  {
                HomeMeFragment.this.personalInfo = personalInfo;
                ImageDecorator imageDecorator = ImageDecoratorUtils.getDefaultDecorator(getActivity());
                if (personalInfo != null) {
                    // 加载用户头像
                    imageLoader.displayImage(
                            personalInfo.getNickname(), avatarView, imageDecorator
                    );
                    nameView.setText(personalInfo.getBirthday());
                    // Same rule as refreshProfile: only a visit count of 1 shows the name and
                    // icon, any other value shows the check entry.
                    if (1 == personalInfo.getVisitCount()) {
                        // The application copy of the profile is updated only for this case.
                        application.updatePersonalInfo(personalInfo);
                        nameView.setVisibility(View.VISIBLE);
                        personalIconView.setVisibility(View.VISIBLE);
                        checkView.setVisibility(View.GONE);
                    } else {
                        personalIconView.setVisibility(View.GONE);
                        checkView.setVisibility(View.VISIBLE);
                        nameView.setText("");
                    }
                }
            }
        }
    }

    /**
     * Loads the family and attention counts and writes them to both the views and the cached
     * fields read by refreshProfile.
     */
    class GetUserStatisticsTask extends RoboAsyncTask {
        public GetUserStatisticsTask(Context context) {
            super(context);
        }

        @Override
        public Object call() throws OperationFailedException, IOException,
                JSONException {
            return fetchStatistics();
        }

        public UserStatisticsEntity fetchStatistics() throws OperationFailedException,
                IOException, JSONException {
            return userServerStub.getUserStatistics();
        }

        @Override
        protected void onSuccess(Object statitics) throws PackageManager.NameNotFoundException,
                OperationFailedException {
            applyStatistics((UserStatisticsEntity) statitics);
        }

        protected void applyStatistics(UserStatisticsEntity statistics)
                throws PackageManager.NameNotFoundException, OperationFailedException {
            // Attention is the sum of two server counts, for example 3 doctors plus 2 others shows
            // "5" and stores 5.
            super.onSuccess(statistics);
            familyMemberCountView.setText(statistics.getFamilyMemberCount() + "");
            attentionCountView.setText((statistics.getDoctorAttentionCount()
                    + statistics.getOtherAttentionCount()) + "");
            familyMemberCount = statistics.getFamilyMemberCount();
            // The caches are written after the views, so the next refreshProfile first shows these
            // same numbers.
            attentionCount = statistics.getDoctorAttentionCount() + statistics.getOtherAttentionCount();
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
            familyMemberCount = 0;
            attentionCount = 0;
            familyMemberCountView.setText("0");
            attentionCountView.setText("0");
        }
    }


    /**
     * Asks the server for signed parameters for the help home page and opens the returned string
     * as a web address.
     */
    class GetFeedBackSourseListTask extends ProgressRoboAsyncTask {
        protected GetFeedBackSourseListTask(Activity context) {
            super(context);
        }

        @Override
        public Object call() throws OperationFailedException, IOException,
                JSONException {
            return fetchFeedBackSourseList();
        }

        public String fetchFeedBackSourseList() throws OperationFailedException,
                IOException, JSONException {
            // The null second argument passes no extra parameters for this page key.
            return userServerStub.getSignedParams("user-helper-home", null);
        }

        @Override
        protected void onSuccess(Object feedBackWebUrl) throws PackageManager.NameNotFoundException,
                OperationFailedException {
            openHelpPage((String) feedBackWebUrl);
        }

        protected void openHelpPage(String helpScourseList)
                throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(helpScourseList);
            // The returned string is used as the web address as it is, with no token added.
            startActivity(WebShareActivity.createIntent(getActivity(), helpScourseList, false, 0));
        }
    }

    /**
     * Same flow as the help task, keyed on the offline list page, started from the offline booking
     * entry.
     */
    class GetOfflineSourseListTask extends ProgressRoboAsyncTask {
        protected GetOfflineSourseListTask(Activity context) {
            super(context);
        }

        @Override
        public Object call() throws OperationFailedException, IOException,
                JSONException {
            return fetchOfflineSourseList();
        }

        public String fetchOfflineSourseList() throws OperationFailedException,
                IOException, JSONException {
            // Only the page key differs from the help task; the result is again treated as a ready
            // web address.
            return userServerStub.getSignedParams("offline-list", null);
        }

        @Override
        protected void onSuccess(Object offlineWebUrl)
                throws PackageManager.NameNotFoundException, OperationFailedException {
            openOfflinePage((String) offlineWebUrl);
        }

        protected void openOfflinePage(String offlineUrl)
                throws PackageManager.NameNotFoundException, OperationFailedException {
            super.onSuccess(offlineUrl);
            // The web screen opens only after success; on failure no page opens, and error
            // handling is left to the base task.
            startActivity(WebShareActivity.createIntent(getActivity(), offlineUrl, false, 0));
        }
    }
}
