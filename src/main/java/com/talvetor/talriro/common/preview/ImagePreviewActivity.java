/*
 * Shows a swipeable full-screen gallery of the image addresses passed in the launch intent, with a
 * title that tracks the current position. injectMembers binds the list, the start index and the
 * addable flag from the extras, and onCreate builds the action bar and pager from them, so those
 * values must be bound before onCreate runs. When addable is set, the action bar's next-step
 * button deletes the shown image. The home button, the back key or deleting the last image ends
 * the screen and returns the remaining list as the result.
 */
package com.talvetor.talriro.common.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.URLUtil;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.utils.ThumbnailUtils;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.util.ArrayList;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

/**
 * 导诊图片之间的预览
 */
public class ImagePreviewActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * This list is passed to the pager adapter, shortened in place by removeCurrentImage, and
     * returned as the result by finishWithResult.
     */
    private ArrayList<String> imageUrls;
    private boolean addable;
    /**
     * Index of the shown image: it is set first from the start-index extra, then by the adapter
     * listener on each page change and removal.
     */
    int currentIndex;
    private GalleryViewPager viewPager;

    /**
     * 生成图片预览
     */
    @Deprecated
    public static Intent createIntent(Context context, ArrayList<String> imageUrls, int currentIndex, boolean netConnected,
                                                                                            boolean addable) {
        // Builds the same three extras as the overload below.
        return new Intent(context, ImagePreviewActivity.class).putExtra("ImagePreviewActivity.previewImage", imageUrls)
                                                                                    .putExtra("ImagePreviewActivity.currentImage", currentIndex)
                                                                                    .putExtra("ImagePreviewActivity.isAdd", addable);
    }

    public static Intent createIntent(Context context, ArrayList<String> imageUrls, int currentIndex,  boolean addable) {
        // The extra keys here must match those read in injectMembers.
        return new Intent(context, ImagePreviewActivity.class).putExtra("ImagePreviewActivity.previewImage", imageUrls)
                                                                                    .putExtra("ImagePreviewActivity.currentImage", currentIndex)
                                                                                    .putExtra("ImagePreviewActivity.isAdd", addable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        initViewPager();
    }

    @SuppressWarnings("deprecation")
    private void initActionBar() {
        Drawable backIcon = getResources().getDrawable(R.drawable.ic_back);
        String backTitle = getString(R.string.actionbar_image_preview);
        String next_title = getString(R.string.actionbar_image_preview_next);
        // Only an addable preview gets the custom bar, which adds next_title beside the back
        // title.
        if (!addable)
            ActionBarUtils.initActionBar(this, getActionBar(), null, backIcon, backTitle);
        else
            ActionBarUtils.initCustomActionBar(this, getActionBar(), null, backIcon, backTitle, next_title, null);
    }

    /**
     * 界面标题设置
     */
    final void updateTitle(int currentIndex) {
        String title = "图片预览";
        // Example: index 1 in a list of 5 gives the base title with (2/5) appended; with no list
        // only the base title is shown.
        if (imageUrls != null)
            title += "(" + (currentIndex + 1) + "/" + imageUrls.size() + ")";
        ActionBarUtils.setActionBarTitle(getActionBar(), title);
    }

    /**
     * viewPager的初始化
     */
    private void initViewPager() {
        ArrayList<String> thumbnailUrls = new ArrayList<String>();

        // Builds a thumbnail list aligned with imageUrls. Network addresses get a derived
        // thumbnail address and anything else gets an empty entry, so position i in both lists
        // refers to the same image.
        for (int i = 0; i < imageUrls.size(); i++) {
            if(URLUtil.isNetworkUrl(imageUrls.get(i))){
                thumbnailUrls.add(ThumbnailUtils.getThumbnailUrl(imageUrls.get(i)));
            }else {
                thumbnailUrls.add("");
            }
        }

        BasePagerAdapter adapter = new UrlPagerAdapter(this, imageUrls, thumbnailUrls);
        // Both callbacks store the new index and refresh the title, so after a swipe or a removal
        // currentIndex points at the shown image.
        adapter.setOnImageEditListener(new OnImageEditListener() {

            @Override
            public void onRemove(int index) {
                currentIndex = index;
                updateTitle(currentIndex);
            }

            @Override
            public void onPageSelected(int index) {
                currentIndex = index;
                updateTitle(currentIndex);
            }

        });

        viewPager = (GalleryViewPager) findViewById(R.id.viewer);
        //缓存3页预览
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        // The pager opens on the start index from the extras, and its title is shown before any
        // swipe.
        viewPager.setCurrentItem(currentIndex);
        updateTitle(currentIndex);

    }

    /**
     * 移除当前预览图片，并刷新界面数据
     */
    private void removeCurrentImage() {
        // currentIndex must be a valid position in the list; the shortened list is the one that
        // finishWithResult returns.
        imageUrls.remove(currentIndex);
        // When the removed item was the last, the title shows the previous index. With 3
        // images, removing index 2 leaves size 2, so the title shows index 1.
        updateTitle((currentIndex == imageUrls.size()) ? currentIndex - 1 : currentIndex);
        // The adapter is told of the change only after the list is shortened, so the pager
        // refreshes its pages from the new contents.
        viewPager.getAdapter().notifyDataSetChanged();
        // Deleting the last image ends the screen at once, returning an empty list.
        if (imageUrls.size() == 0)
            finishWithResult();
    }


    private void finishWithResult() {
        // The image loader cache is cleared before the list is returned under the previewImage
        // key, which differs from the launch extra key.
        ImageLoader2.getInstance(this).clearCache();
        Intent intent = new Intent();
        intent.putStringArrayListExtra("previewImage", imageUrls);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.actionbar_next_step:
                removeCurrentImage();
                break;
            case R.id.actionbar_home_btn:
                finishWithResult();
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The result is set and finish is called on key up; the event still goes on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            finishWithResult();
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.navigation_image_activity);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        imageUrls = bindExtra("ImagePreviewActivity.previewImage", false, imageUrls);
        currentIndex = bindExtra("ImagePreviewActivity.currentImage", false, currentIndex);
        addable = bindExtra("ImagePreviewActivity.isAdd", false, addable);
    }

}
