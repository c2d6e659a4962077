/*
 * Lists the gallery's albums and returns the picked album's image paths to the caller as an OK
 * result. Tapping cancel finishes with no result set. onCreate loads the buckets once into the
 * field that both the adapter and the click listener use. onBucketChosen then builds the reply
 * Intent and copies the caller's own "selectedDataList" and "album" extras back into it, so the
 * caller gets its state returned.
 */
package com.talvetor.talriro.common.selectpic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.talvetor.talriro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose which album AlbumActivity shows; the chosen album's pictures go back under
 * "listPath" with its name, the selection and the album flag unchanged.
 */
public class AlbumChanceActivity extends AbsActivity {

	/**
	 * Filled once in onCreate and never null afterwards. List positions index it directly, so it
	 * must stay the same list the adapter shows.
	 */
	private List<MediaStoreBucket> buckets;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_album_chance);
		buckets = MediaStoreCursorHelper.getBuckets(this);
		// A null from the helper becomes an empty list, so the adapter and the click handler need
		// no null checks.
		if (buckets == null) {
			buckets = new ArrayList<MediaStoreBucket>();
		}
		ListView listView = (ListView) findViewById(R.id.album_bucket_list);
		// simple_list_item_1 shows each item's toString, which for a bucket is its name.
		listView.setAdapter(new ArrayAdapter<MediaStoreBucket>(this,
				android.R.layout.simple_list_item_1, buckets));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onBucketChosen(buckets.get(position));
			}
		});
		findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing without setResult leaves Android's default RESULT_CANCELED for the
				// caller.
				finish();
			}
		});
	}

	/**
	 * A bucket with a null id (the one getAllBucket makes) gets every image path; any other bucket
	 * gets only its own. If the starting intent lacks the extras, they come back as a null list
	 * and album false.
	 */
	final void onBucketChosen(MediaStoreBucket bucket) {
		ArrayList<String> paths = bucket.getId() == null
				? MediaStoreCursorHelper.getAllImagePaths(this)
				: MediaStoreCursorHelper.getImagePathsInBucket(this, bucket.getId());
		Intent data = new Intent();
		data.putStringArrayListExtra("listPath", paths);
		data.putExtra("name", bucket.getName());
		data.putStringArrayListExtra("selectedDataList",
				getIntent().getStringArrayListExtra("selectedDataList"));
		data.putExtra("album", getIntent().getBooleanExtra("album", false));
		setResult(Activity.RESULT_OK, data);
		finish();
	}
}
