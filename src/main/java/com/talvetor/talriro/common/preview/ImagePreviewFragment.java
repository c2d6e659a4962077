/*
 * Fragment form of the image gallery, with no deleting. Its list, start index and connection flag
 * come from the fragment arguments on first creation and from the saved state on recreation.
 * onSaveInstanceState writes the same three keys back, so the pager reopens at the last page
 * shown. The connection flag picks between an adapter for online images with thumbnails and one
 * for local files, and the image loader cache is cleared when the fragment is destroyed.
 */
package com.talvetor.talriro.common.preview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.utils.ThumbnailUtils;

import java.util.ArrayList;

import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.FilePagerAdapter;
import ru.truba.touchgallery.GalleryWidget.OnlinePagerAdapter;

public class ImagePreviewFragment extends BaseFragment {

    private ArrayList<String> imageUrls;
    int currentIndex;
    private boolean netConnected;
    private GalleryViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the gallery layout of the activity; the pager is looked up by its viewer id in
        // onViewCreated.
        return inflater.inflate(R.layout.navigation_image_activity, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null state means first creation, so the arguments are read; otherwise the keys written
        // by onSaveInstanceState are read.
        if (savedInstanceState == null) {
            imageUrls = (ArrayList<String>) getArguments().getSerializable("previewImage");
            currentIndex = getArguments().getInt("currentImage");
            netConnected = getArguments().getBoolean("isNetConnection");
        } else {
            imageUrls = (ArrayList<String>) savedInstanceState.getSerializable("previewImage");
            currentIndex = savedInstanceState.getInt("currentImage");
            netConnected = savedInstanceState.getBoolean("isNetConnection");
        }
        viewPager = (GalleryViewPager) view.findViewById(R.id.viewer);
        initViewPager();
    }

    private void initViewPager() {
        BasePagerAdapter adapter = null;
        // Online mode derives a thumbnail address for every entry with no network-address check,
        // while offline mode passes only the file list.
        if (netConnected) {
            ArrayList<String> thumbnailUrls = new ArrayList<String>();

            for (int i = 0; i < imageUrls.size(); i++) {
                thumbnailUrls.add(ThumbnailUtils.getThumbnailUrl(imageUrls.get(i)));
            }

            adapter = new OnlinePagerAdapter(getActivity(), imageUrls, thumbnailUrls);
        } else {
            adapter = new FilePagerAdapter(getActivity(), imageUrls);
        }
        // The callbacks only track currentIndex, so that onSaveInstanceState records the page last
        // shown.
        adapter.setOnImageEditListener(new OnImageEditListener() {

            @Override
            public void onRemove(int index) {
                currentIndex = index;
            }

            @Override
            public void onPageSelected(int index) {
                currentIndex = index;
            }

        });
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("previewImage", imageUrls);
        // Saving currentIndex rather than the original argument lets a recreated fragment return
        // to the page the user was on.
        outState.putInt("currentImage", currentIndex);
        outState.putBoolean("isNetConnection", netConnected);
    }

    @Override
    public void onDestroy() {
        ImageLoader2.getInstance(getActivity()).clearCache();
        super.onDestroy();
    }
}
