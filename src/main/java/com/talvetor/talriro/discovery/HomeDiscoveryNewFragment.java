/*
 * Builds the discovery tab: it inflates the layout, sizes the banner from the screen width, routes
 * every tile to one click handler and starts GetDiscoveryMenuListTask. When the loaded menu holds
 * the "wy-medical" entry, its URL is kept in medicineUrl and its tile is filled and shown. That
 * field then decides how updateDoctorPublishView lays out the doctor-publish tile and which of two
 * unread dots appears. That refresh runs on creation, on resume, when the fragment is shown again
 * and after the menu arrives. Clicks send a named broadcast, then open login, web, self-diagnosis
 * or nutrition screens, and result code 10 triggers a doctor lookup.
 */
package com.talvetor.talriro.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.account.login.LoginActivity;
import com.talvetor.talriro.application.TalriroApplication;
import com.talvetor.talriro.common.base.StatisticsableFragment;
import com.talvetor.talriro.common.dot.DotManager;
import com.talvetor.talriro.common.entity.DoctorHomePageEntity;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.utils.ImageDecoratorUtils;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.utils.ToastUtils;
import com.talvetor.talriro.common.web.WebShareActivity;
import com.talvetor.talriro.discovery.operate.DiscoveryMenuEntity;
import com.talvetor.talriro.discovery.operate.GetDiscoveryMenuListTask;
import com.talvetor.talriro.intelligent.SelfDiagnoseActivity;
import com.talvetor.talriro.message.StringUtils;
import com.talvetor.talriro.personal.me.QRCodeDoctorDetailTask$GetQRCodeDoctorDetailListener;
import com.talvetor.talriro.personal.me.QRCodeDoctorDetailTask;

import java.util.List;

public class HomeDiscoveryNewFragment extends StatisticsableFragment
        implements View.OnClickListener {

    /**
     * Banner image whose height is computed from the screen width in initViews rather than taken
     * from the layout.
     */
    private ImageView bannerLayout;

    private View doctorPublishLayout;
    private ImageView doctorPublishPhoto;
    /**
     * Large and small unread markers; updateDoctorPublishView and updateUnreadDot leave at most
     * one of them visible at a time.
     */
    private ImageView doctorPublishUnreadLarge;
    private ImageView doctorPublishUnreadSmall;
    TextView doctorPublishDesc;

    View goodMedicineLayout;
    ImageView goodMedicineIcon;
    TextView goodMedicineTitle;
    TextView goodMedicineDesc;
    /**
     * Stays null until a loaded menu contains the "wy-medical" entry; a non-empty value switches
     * the doctor-publish tile to its compact form and is the page opened by openGoodMedicine.
     */
    String medicineUrl = null;

    private View healthCheckLayout;
    private View diseaseListLayout;
    private View codeScannerLayout;
    private View diseaseNutritionLayout;

    /**
     * Both helpers are assigned in onViewCreated before initViews runs, because initViews calls
     * updateDoctorPublishView, which reads them.
     */
    private ImageLoader2 imageLoader;
    private StorageManager storageManager;

    private View titleView;

    public static HomeDiscoveryNewFragment newInstance() {
        return new HomeDiscoveryNewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout attributes on the root element of the layout are
        // not applied by the inflater.
        return inflater.inflate(R.layout.home_discovety_new_fragment_talriro, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These must be set before initViews, otherwise the first updateDoctorPublishView call
        // would hit null helpers.
        storageManager = StorageManager.getInstance(getActivity());
        imageLoader = ImageLoader2.getInstance(getActivity());
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state and the stored publish photo and read flag are read fresh on every call, so
        // returning to the screen shows their current values.
        updateDoctorPublishView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible triggers a refresh; hiding leaves the views untouched.
        if (!hidden) {
            updateDoctorPublishView();
        }
    }

    /**
     * Looks up every view by id and casts it; the casts assume the layout uses ImageView and
     * TextView for those ids.
     */
    private void initViews(View view) {
        bannerLayout = (ImageView) view.findViewById(R.id.home_discovery_banner_layout);

        doctorPublishLayout = view.findViewById(R.id.home_discovery_doctor_publish_layout);
        doctorPublishDesc = (TextView) view.findViewById(R.id.home_discovery_doctor_publish_desc);
        doctorPublishPhoto = (ImageView) view.findViewById(R.id.home_discovery_doctor_publish_photo);
        doctorPublishUnreadLarge = (ImageView) view.findViewById(R.id.home_discovery_doctor_publish_unread_l);
        doctorPublishUnreadSmall = (ImageView) view.findViewById(R.id.home_discovery_doctor_publish_unread_s);

        goodMedicineLayout = view.findViewById(R.id.home_discovery_weiyi_good_medicine_layout);
        goodMedicineIcon = (ImageView) view.findViewById(R.id.home_discovery_weiyi_good_medicine_icon);
        goodMedicineTitle = (TextView) view.findViewById(R.id.home_discovery_weiyi_good_medicine_title);
        goodMedicineDesc = (TextView) view.findViewById(R.id.home_discovery_weiyi_good_medicine_desc);

        healthCheckLayout = view.findViewById(R.id.home_discovery_health_check_byself_layout);
        diseaseListLayout = view.findViewById(R.id.home_discovery_disease_list_layout);
        codeScannerLayout = view.findViewById(R.id.home_discovery_code_scanner_layout);
        diseaseNutritionLayout =
                view.findViewById(R.id.home_discovery_disease_nutrition_layout);

        titleView = view.findViewById(R.id.home_discovery_title);

        // All six tiles share this fragment as listener, so onClick tells them apart by view id.
        doctorPublishLayout.setOnClickListener(this);
        goodMedicineLayout.setOnClickListener(this);
        healthCheckLayout.setOnClickListener(this);
        diseaseListLayout.setOnClickListener(this);
        codeScannerLayout.setOnClickListener(this);
        diseaseNutritionLayout.setOnClickListener(this);
        // 设置顶部切换banner布局比例 750 * 240
        int dw = getResources().getDisplayMetrics().widthPixels;
        // Integer arithmetic keeps the 750:240 ratio; for a 1080-pixel-wide screen, 240 * 1080 =
        // 259200, divided by 750 gives 345 pixels after truncation.
        int dh = 240 * dw / 750;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dw, dh);
        bannerLayout.setLayoutParams(params);

        // The menu loads asynchronously, so the call right after it sees medicineUrl still null
        // and shows the large layout until onLoaded refreshes again.
        loadDiscoveryMenu();
        updateDoctorPublishView();
    }

    /**
     * Logged out: photo and both dots hidden. Logged in without the medicine entry: photo and
     * large dot shown only when a publish photo URL is stored, otherwise all hidden. Logged in
     * with the entry: photo hidden and the small dot considered.
     */
    final void updateDoctorPublishView() {
        boolean isGoodMedicineAvailable = !StringUtils.isEmpty(medicineUrl);
        if (isLoggedIn()) {
            if (!isGoodMedicineAvailable) {
                String publishPhotoUrl = storageManager.getPublishPhoto(getActivity());
                if (!StringUtils.isEmpty(publishPhotoUrl)) {
                    doctorPublishPhoto.setVisibility(View.VISIBLE);
                    // The default round head is set first so the view shows a placeholder while
                    // the thumbnail loads.
                    doctorPublishPhoto.setImageResource(R.drawable.doctor_head_default_round);
                    imageLoader.displayImage(ThumbnailUtils.getThumbnail(publishPhotoUrl),
                                  doctorPublishPhoto,
                                  ImageDecoratorUtils.getDecorator(getActivity()));
                    // Always passes false on this branch, so updateUnreadDot can only choose the
                    // large dot here.
                    updateUnreadDot(isGoodMedicineAvailable);
                } else {
                    doctorPublishPhoto.setVisibility(View.GONE);
                    doctorPublishUnreadSmall.setVisibility(View.GONE);
                    doctorPublishUnreadLarge.setVisibility(View.GONE);
                }
            } else {
                doctorPublishPhoto.setVisibility(View.GONE);
                // Always passes true on this branch, so only the small dot can appear beside the
                // medicine tile.
                updateUnreadDot(isGoodMedicineAvailable);
            }
        } else {
            doctorPublishPhoto.setVisibility(View.GONE);
            doctorPublishUnreadSmall.setVisibility(View.GONE);
            doctorPublishUnreadLarge.setVisibility(View.GONE);
        }
    }

    /**
     * When the stored read state is true, shows the small dot if the medicine tile is available
     * and the large one otherwise; when it is false, hides both.
     */
    private void updateUnreadDot(boolean isGoodMedicineAvailable) {
        if (storageManager.getPublishReadState(getActivity())) {
            if (isGoodMedicineAvailable) {
                doctorPublishUnreadSmall.setVisibility(View.VISIBLE);
                doctorPublishUnreadLarge.setVisibility(View.GONE);
            } else {
                doctorPublishUnreadSmall.setVisibility(View.GONE);
                doctorPublishUnreadLarge.setVisibility(View.VISIBLE);
            }
        } else {
            doctorPublishUnreadSmall.setVisibility(View.GONE);
            doctorPublishUnreadLarge.setVisibility(View.GONE);
        }
    }

    private void loadDiscoveryMenu() {
        new GetDiscoveryMenuListTask(getActivity(), false, false, new GetDiscoveryMenuListTask.GetDiscoverMenuListTaskListener() {
            @Override
            public void onLoaded(List<DiscoveryMenuEntity> menuList) {
                // A null or empty list returns before touching any view, so medicineUrl and both
                // tiles keep their current state.
                if (menuList == null || menuList.size() <= 0) {
                    return;
                }
                boolean isGoodMedicineAvailable = false;
                for (DiscoveryMenuEntity entity : menuList) {
                    // The break means the first entry with this code wins; any later entries with
                    // the same code are ignored.
                    if ("wy-medical".equals(entity.getCode())) {
                        isGoodMedicineAvailable = true;
                        medicineUrl = entity.getUrl();
                        ImageLoader2.getInstance(getActivity()).displayImage(entity.getImageUrl(), goodMedicineIcon);
                        goodMedicineTitle.setText(entity.getTitle());
                        goodMedicineDesc.setText(entity.getDesc());
                        break;
                    }
                }
                // Runs after medicineUrl is assigned, so the doctor-publish tile already switches
                // to the compact layout here.
                updateDoctorPublishView();
                if (isGoodMedicineAvailable) {
                    goodMedicineLayout.setVisibility(View.VISIBLE);
                    doctorPublishDesc.setText(R.string.home_discover_item_doctor_publish_desc_s_talriro);
                } else {
                    goodMedicineLayout.setVisibility(View.GONE);
                    doctorPublishDesc.setText(R.string.home_discover_item_doctor_publish_desc_l_talriro);
                }
            }

            @Override
            public void onFailed(Exception e) {

            }
        }).execute();
    }

    @Override
    public void onClick(View v) {
        // Every branch sends its event name before acting; the code-scanner tile only sends its
        // event.
        int id = v.getId();
        if (id == R.id.home_discovery_doctor_publish_layout) {
            sendBroadcast("health_doctor");
            onDoctorPublishClick();
        } else if (id == R.id.home_discovery_weiyi_good_medicine_layout) {
            sendBroadcast("health_drug");
            openGoodMedicine();
        } else if (id == R.id.home_discovery_health_check_byself_layout) {
            sendBroadcast("health_self");
            openSelfDiagnose();
        } else if (id == R.id.home_discovery_disease_list_layout) {
            sendBroadcast("health_sick");
            onDiseaseListClick();
        } else if (id ==R.id.home_discovery_code_scanner_layout) {
            sendBroadcast("health_scan");
        } else if (id == R.id.home_discovery_disease_nutrition_layout) {
            sendBroadcast("health_health");
            openNutrition();
        }
    }

    private void onDoctorPublishClick() {
        // checkLogin starts the login screen and returns false when there is no session key.
        if (checkLogin()) {

        }
    }

    private void openGoodMedicine() {
        // Opens medicineUrl, which only the menu callback sets, in WebShareActivity with the flags
        // false and 0.
        startActivity(WebShareActivity.createIntent(getActivity(), medicineUrl, false, 0));
    }

    private void openSelfDiagnose() {
        // The statistics click is recorded before the activity starts, with its arguments passed
        // through as given.
        DotManager.getInstance().recordStatClick(this, getActivity(), SelfDiagnoseActivity.class,
                                         "fx_jkzz", "1", "301");
        startActivity(new Intent(getActivity(), SelfDiagnoseActivity.class));
    }

    private void onDiseaseListClick() {
    }

    private void openNutrition() {
        // The session key comes from the application's user data through the application context,
        // which must be a TalriroApplication for this cast.
        String sessionKey = ((TalriroApplication) getActivity().getApplicationContext()).getUserData()
                .getSessionKey();
        // addToken combines the session key with the nutrition address, and the result opens with
        // the flags true and 2.
        String url = WebShareActivity.addToken(sessionKey, "https://nutrition.example/");
        startActivity(WebShareActivity.createIntent(getActivity(), url, true, 2));
    }

    /**
     * Returns true when logged in; otherwise it launches LoginActivity and returns false, so
     * callers should act only on true.
     */
    private boolean checkLogin() {
        boolean isLogin = true;

        if (!isLoggedIn()) {
            Intent intent = LoginActivity.createLoginIntent();
            startActivity(intent);
            isLogin = false;
        }

        return isLogin;
    }

    private boolean isLoggedIn() {
        // Only a null session key counts as logged out; any non-null key, including an empty one,
        // counts as logged in.
        return TalriroApplication.getInstance().getUserData().getSessionKey() != null;
    }

    /*************************************************************************************************
     * 二维码回调处理
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 is handled, and only when the result carries data; every other code
        // is ignored.
        switch (requestCode) {
            case 10:
                if (data != null) {
                    // The lookup task is created with a null second argument, and its listener
                    // turns each outcome into navigation or a toast.
                    QRCodeDoctorDetailTask task = new QRCodeDoctorDetailTask(getActivity(), null,
                                                                             new QRCodeDoctorDetailTask$GetQRCodeDoctorDetailListener() {
                                                                                 @Override
                                                                                 public void onDetailLoaded(DoctorHomePageEntity
                                                                                                                    doctorEntity,
                                                                                                            String url) {
                                                                                     // No doctor in the result means the returned URL
                                                                                     // opens as a plain web page.
                                                                                     if (doctorEntity == null) {
                                                                                         startActivity(
                                                                                                 WebShareActivity.createIntent(
                                                                                                         getActivity(),
                                                                                                         url,
                                                                                                         false,
                                                                                                         0));
                                                                                     } else {
                                                                                         String doctorId =
                                                                                                 doctorEntity.getDoctorId();
                                                                                         // A doctor whose id is null or only whitespace
                                                                                         // produces the doctor_not_found toast.
                                                                                         if (doctorId == null || doctorId.trim().length() == 0) {
                                                                                             ToastUtils.showToast(
                                                                                                     getActivity(),
                                                                                                     R.string
                                                                                                             .doctor_not_found);
                                                                                         }
                                                                                     }
                                                                                 }

                                                                                 @Override
                                                                                 public void onDetailFailed(Exception exception,
                                                                                                            String url) {
                                                                                     // A failed lookup opens the returned URL too, so a
                                                                                     // missing doctor and a failed lookup both end on the
                                                                                     // same web page.
                                                                                     startActivity(
                                                                                             WebShareActivity.createIntent(
                                                                                                     getActivity(),
                                                                                                     url, false,
                                                                                                     0));
                                                                                 }
                                                                             });
                    // Starts the lookup; its callbacks come later through the listener above.
                    task.execute();
                }
                break;
            default:
                break;

        }
    }
}
