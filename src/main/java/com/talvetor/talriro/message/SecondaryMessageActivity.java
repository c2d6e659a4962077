package com.talvetor.talriro.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.PagedItemListActivity;
import com.talvetor.talriro.common.base.ResultListEntity;
import com.talvetor.talriro.common.push.message.BaseMessage;
import com.talvetor.talriro.common.push.receiver.BusinessMessageParsed;
import com.talvetor.talriro.common.push.receiver.BusinessMessageParser;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.push.receiver.PushMessageListenerInterface;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;
import com.talvetor.talriro.dao.BusinessMessage;

import java.util.List;

/**
 * Paged list of the business messages of one home type, passed in through createIntent.
 */
public class SecondaryMessageActivity extends PagedItemListActivity<BusinessMessageParsed>
		implements View.OnClickListener, AdapterView.OnItemClickListener, MessageManager.ISessionListener, PushMessageListenerInterface {
	private String homeType;
    private String title;

    private int totalCount = 0;

    private StorageManager  storageManager;
    private MessageManager messageManager;

	public static Intent createIntent(Context context, String homeType, String title) {
		Intent intent = new Intent(context, SecondaryMessageActivity.class);
		intent.putExtra("homeType", homeType);
		intent.putExtra("title", title);
		return intent;
	}

	@Override
	protected void initViews() {
		super.initViews();
	}

	private void applyActionBar() {
		Drawable drawable = this.getResources().getDrawable(R.drawable.icon_back_gray);
		ActionBarUtils.initActionBar(this, this.getActionBar(), null, drawable, title);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.actionbar_home_btn)
			finish();
	}

	@Override
	public void initData() {
		// homeType and title come only from the extras set by createIntent; onMessage calls equals
		// on a group against homeType.
		homeType = this.getIntent().getStringExtra("homeType");
		title = this.getIntent().getStringExtra("title");

		storageManager = StorageManager.getInstance(this);
        messageManager = MessageManager.getInstance();

		applyActionBar();
	}

	@Override
	public BaseAdapter createAdapter(List<BusinessMessageParsed> list) {
		return new SecondaryMessageAdapter(this, list);
	}

	@Override
	public List<BusinessMessageParsed> loadItems(int start, int count) {
		// The storage call takes count before start, the reverse of this method's parameters.
		ResultListEntity<BusinessMessage> results = storageManager.getBusinessMessagePage(count, start, homeType);
		BusinessMessageParser parser = BusinessMessageParser.getInstance(this);
		// The total is captured on each page load so the paging base class knows when to stop.
		totalCount = results.getTotal();
		return parser.parseAll(results.getList());
	}

	@Override
	public int getTotalCount() {
		return totalCount;
	}

	@Override
	protected void setupListView(ListView listView) {
		super.setupListView(listView);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		items.get(position).store.getClickable(this, position).onClick(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration lasts only while resumed; pushes for this home type then refresh the list
		// instead of being handled elsewhere.
		messageManager.addListener((PushMessageListenerInterface)this);
		messageManager.setSessionListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		messageManager.removeListener(this);
		messageManager.clearSessionListener();
	}

	@Override
	public boolean onMessage(BaseMessage obj) {
		// Only messages whose group matches this screen's home type trigger a refresh and are
		// reported as consumed.
		if (obj.getGroup().equals(homeType)) {
			refresh();
			return true;
		}
		return false;
	}

	@Override
	public boolean isSessionMessage(BaseMessage message) {
		return message.getGroup().equals(homeType);
	}

}
