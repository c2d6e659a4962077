/*
 * Chat message cell that shows an image message in a bubble on the left for others' messages and
 * on the right for the user's own. The item's content is a comma-separated list of image
 * locations; only the first is loaded into the visible bubble, and a tap opens the preview screen
 * with the whole list. Network URLs are loaded as thumbnails unless the item asks for the
 * original, and any other string is loaded as a local file.
 */
package com.talvetor.talriro.consult.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.RelativeLayout;

import com.image.loader.ImageLoader2;
import com.talvetor.talriro.R;
import com.talvetor.talriro.common.preview.ImagePreviewActivity;
import com.talvetor.talriro.common.utils.ThumbnailUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ChatItemChildImageView extends ChatItemChildBaseView implements View.OnClickListener {
	private ImageLoader2 imageLoader;
	/**
	 * Filled by bindData and passed unchanged to the preview, so a tap shows the list of the last
	 * bound item.
	 */
	private ArrayList<String> imageUrls;

	private ChatItemChildImageBubbleView leftBubble;
	private ChatItemChildImageBubbleView rightBubble;
	private ChatItemEntity item;
	/**
	 * Pixel size read from a dimension resource and given to both decorators used by the image
	 * loader.
	 */
	private float imageSize;

	public ChatItemChildImageView(Context context) {
		super(context);
		initView();
	}

	public ChatItemChildImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	@TargetApi(11)
	public ChatItemChildImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_item_child_image_view, null);
		leftBubble = (ChatItemChildImageBubbleView) view.findViewById(R.id.chat_item_child_image_left);
		rightBubble = (ChatItemChildImageBubbleView) view.findViewById(R.id.chat_item_child_image_right);
		
		addView(view, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		leftBubble.setOnClickListener(this);
		rightBubble.setOnClickListener(this);

		imageLoader = ImageLoader2.getInstance(getContext());
		imageSize = getContext().getResources().getDimension(R.dimen.common_padding_150dip);
	}

	@Override
	public void bindData(ChatItemEntity item) {
		this.item = item;
		String content = (String) this.item.getContent();
		imageUrls = new ArrayList<String>();
		// The content must be a String; each comma-separated entry becomes one URL or file path.
		imageUrls.addAll(Arrays.asList(content.split(",")));

		if (imageUrls.size() > 0) {

			ChatItemChildImageBubbleView view;
			if (this.item.isMe()) {
				leftBubble.setVisibility(View.GONE);
				rightBubble.setVisibility(View.VISIBLE);
				view = rightBubble;
			} else {
				leftBubble.setVisibility(View.VISIBLE);
				rightBubble.setVisibility(View.GONE);
				view = leftBubble;
			}

			// The balloon placeholder set last is the image shown until the loader delivers the
			// real one.
			view.setImageResource(R.drawable.avatar_bg);
			if (this.item.isMe()) {
				view.setImageResource(R.drawable.balloon_r_default);
			} else {
				view.setImageResource(R.drawable.balloon_l_default);	
			}
			// Only the first entry is displayed in the bubble.
			final String imageUrl = imageUrls.get(0);
			if (URLUtil.isNetworkUrl(imageUrl)) {
				String url = imageUrl;
				// Unless the item asks for the original URL, the thumbnail URL is built with the
				// "big_" prefix.
				if (!item.useOriginalUrl()) {
					url = ThumbnailUtils.getThumbnailUrl(imageUrl, "big_");
				}
				imageLoader.loadUrl(url, view, new ChatItemChildImageDecorator(imageSize));
			} else {
				// Any string that is not an http or https URL is treated as a local file path.
				imageLoader.loadFile(new File(imageUrl), view, new ChatItemChildImageFileDecorator(imageSize));
			}

		} else {
			leftBubble.setVisibility(View.GONE);
			rightBubble.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.chat_item_child_image_left) {

			openPreview();

		} else if (i == R.id.chat_item_child_image_right) {

			openPreview();

		}
	}

	private void openPreview() {
		// The preview starts at index 0 with every URL of the bound item.
		getContext().startActivity(ImagePreviewActivity.createIntent(getContext(), imageUrls, 0, false));
	}
}
