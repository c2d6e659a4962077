/*
 * Keeps the picked image paths in one list that the grid adapter, the restore logic and the result
 * handler all share. Taps become startForResult calls for picking or previewing. onActivityResult
 * then either merges the picked paths or replaces the list with what the preview kept, refreshes
 * the grid and tells the listener. The list and readOnly are saved and restored when the fragment
 * is recreated.
 */
package com.talvetor.talriro.common.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.preview.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the pictures picked for a form, with an "add" cell that opens PopupPhotoActivity (camera
 * or album). A picture opens ImagePreviewActivity, where it can be removed. The host forwards its
 * onActivityResult here.
 */
public class PhotoSelectFragment extends Fragment {

    public interface IImageChangeListener {
        void onImageChanged(ArrayList<String> files);
    }

    /**
     * Cap on pictures: once it is reached, the add cell disappears and the picker won't open.
     */
    static final int MAX_NUM = 9;
    static final int REQUEST_PICK = 1;
    static final int REQUEST_PREVIEW = 2;

    /**
     * The live list; getImages hands out this very list, so changes made through it show only
     * after the adapter is refreshed.
     */
    private final ArrayList<String> images = new ArrayList<String>();
    private boolean readOnly;
    private IImageChangeListener imageChangeListener;
    private ImageAdapter adapter;

    public PhotoSelectFragment() {
        this(null, false);
    }

    /**
     * The system recreates fragments through the no-argument constructor, so these values survive
     * recreation only through onSaveInstanceState and onCreate.
     */
    public PhotoSelectFragment(List<String> images, boolean readOnly) {
        if (images != null) {
            this.images.addAll(images);
        }
        this.readOnly = readOnly;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over constructor values, and a missing key keeps the current readOnly.
        if (savedInstanceState != null) {
            ArrayList<String> saved = savedInstanceState.getStringArrayList("images");
            if (saved != null) {
                images.clear();
                images.addAll(saved);
            }
            readOnly = savedInstanceState.getBoolean("readOnly", readOnly);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves a copy, not the live list.
        outState.putStringArrayList("images", getSelectedImages());
        outState.putBoolean("readOnly", readOnly);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_select_grid, container, false);
        GridView grid = (GridView) view.findViewById(R.id.photo_select_gridview);
        adapter = new ImageAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Positions below the list size are pictures; the position after them is the add
                // cell, present only when editable and not full.
                if (position < images.size()) {
                    // The preview gets a copy of the list, the tapped position and !readOnly.
                    startForResult(ImagePreviewActivity.createIntent(getActivity(), getSelectedImages(), position, !readOnly),
                            REQUEST_PREVIEW);
                } else {
                    openPopupPhotoSelector();
                }
            }
        });
        return view;
    }

    public void setImageChangeListener(IImageChangeListener listener) {
        this.imageChangeListener = listener;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public ArrayList<String> getSelectedImages() {
        // A copy, so callers can't change the grid's list through it.
        return new ArrayList<String>(images);
    }

    /**
     * Asks for as many pictures as are still free of the nine.
     */
    public void openPopupPhotoSelector() {
        if (images.size() >= MAX_NUM) {
            return;
        }
        Intent intent = new Intent(getActivity(), PopupPhotoActivity.class);
        // With 7 pictures, this asks for at most 2 more.
        intent.putExtra("maxNum", MAX_NUM - images.size());
        startForResult(intent, REQUEST_PICK);
    }

    private void startForResult(Intent intent, int requestCode) {
        // Started through the host, which hands the result back through onActivityResult.
        if (getParentFragment() != null) {
            getParentFragment().startActivityForResult(intent, requestCode);
        } else {
            getActivity().startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or preview changes nothing and notifies no one.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK) {
            ArrayList<String> picked = data.getStringArrayListExtra("dataList");
            if (picked == null) {
                return;
            }
            for (String path : picked) {
                // Duplicates are skipped and the cap still holds: with 8 pictures and 3 new paths
                // picked, only the first new one is added.
                if (!images.contains(path) && images.size() < MAX_NUM) {
                    images.add(path);
                }
            }
        } else if (requestCode == REQUEST_PREVIEW) {
            ArrayList<String> kept = data.getStringArrayListExtra("previewImage");
            if (kept == null) {
                return;
            }
            // The preview's list replaces the current one outright, which is how removals take
            // effect.
            images.clear();
            images.addAll(kept);
        } else {
            // Unknown request codes return before the refresh and the notification.
            return;
        }
        // adapter is null until onCreateView has run.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (imageChangeListener != null) {
            // The listener gets a copy, so its changes don't reach the grid.
            imageChangeListener.onImageChanged(getSelectedImages());
        }
    }

    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One extra cell for adding when editable and under the cap: 4 editable pictures give
            // 5 cells, while 9 pictures or read-only mode give exactly the picture count.
            return (readOnly || images.size() >= MAX_NUM) ? images.size() : images.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The add cell has no item, so it gets null.
            return position < images.size() ? images.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when the grid recycles a cell.
            ImageView imageView = (ImageView) (convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_select_item, parent, false));
            if (position < images.size()) {
                String path = images.get(position);
                // Paths starting with http load as urls; anything else is treated as a local file
                // path.
                String uri = path.startsWith("http") ? path : "file://" + path;
                ImageLoader loader = ImageLoader.getInstance();
                // Sets up the shared ImageLoader with defaults the first time it's needed, if
                // nothing set it up earlier.
                if (!loader.isInited()) {
                    loader.init(ImageLoaderConfiguration.createDefault(parent.getContext()));
                }
                loader.displayImage(uri, imageView);
            } else {
                imageView.setImageResource(R.drawable.icon_add_photo);
            }
            return imageView;
        }
    }
}
