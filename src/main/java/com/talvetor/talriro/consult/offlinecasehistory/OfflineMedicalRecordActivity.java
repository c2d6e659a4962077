/*
 * Lets the user pick a patient's offline medical records page by page and send the picked items to
 * a doctor for a consult. onCreate reads the extras and builds an empty
 * GetOfflineMedicalListResponse whose records list is shared with the OfflineMedicalRecordAdapter,
 * then loads page 1. Each reply appends into that shared list, or replaces its contents when
 * pageNo is 1. Reaching the last row while scrolling is idle requests the next page, and a
 * pull-down resets to page 1. The adapter reports selection counts to update the send button,
 * which posts the selected ids in an AuthOfflineMedicalRequest and closes the activity on success.
 */
package com.talvetor.talriro.consult.offlinecasehistory;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.view.PullToRefreshView;
import com.talvetor.talriro.common.view.PullToRefreshView$OnHeaderRefreshListener;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import org.json.JSONObject;

public class OfflineMedicalRecordActivity extends BaseActivity implements
		View.OnClickListener, AbsListView.OnScrollListener,
		PullToRefreshView$OnHeaderRefreshListener,
		AuthOfflineMedicalRequest$Listener,
		GetOfflineMedicalListRequest$Listenr,
		OfflineMedicalRecordAdapter$EhrItemIdsSizeChangedListener {

	private long patientId;
	private String patientName;
	private long doctorUserId;
	private long consultId;
	private GetOfflineMedicalListResponse listResponse;
	private LinearLayout emptyLayout;
	private Button sendButton;
	private OfflineMedicalRecordAdapter adapter;

	/**
	 * This is the page last requested; it is raised before a load-more and lowered again if that
	 * load fails.
	 */
	private int pageNo = 1;
	private PullToRefreshView refreshView;
	private RelativeLayout bottomLayout;
	private RelativeLayout listLayout;
	/**
	 * Updated by onScroll; onScrollStateChanged compares it with the last adapter index to detect
	 * reaching the bottom.
	 */
	private int lastVisiblePosition = 0;
	/**
	 * Package-visible so that ScrollToNewItemsRunnable can restore it after a page is appended.
	 */
	int firstVisiblePosition = 0;
	ListView listView;

	public static Intent createIntent(Context context, long patientId,
			String patientName, long doctorUserId, long consultId) {
		Intent intent = new Intent(context,
				OfflineMedicalRecordActivity.class);
		intent.putExtra("patientId", patientId);
		intent.putExtra("patientName", patientName);
		intent.putExtra("doctorUserId", doctorUserId);
		intent.putExtra("consultId", consultId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readExtras();
		setupActionBar();
		loadList(true);

	}

	private void readExtras() {
		try {
			// listView, refreshView and sendButton are used below, so injectViews must have run
			// before readExtras.
			this.patientId = getIntent().getLongExtra("patientId", -1);
			this.patientName = getIntent().getStringExtra("patientName");
			this.doctorUserId = getIntent().getLongExtra("doctorUserId", -1);
			// A missing consult id defaults to 0, while the other ids default to -1.
			this.consultId = getIntent().getLongExtra("consultId", 0);
			// The adapter is given this response's records list, and onSuccess only clears and
			// appends to that list, so both keep sharing one list.
			listResponse = new GetOfflineMedicalListResponse(new JSONObject());
			adapter = new OfflineMedicalRecordAdapter(this, consultId,
					listResponse.records, this);
			listView.setAdapter(adapter);
			listView.setOnScrollListener(this);
			refreshView.setOnHeaderRefreshListener(this);
			sendButton.setOnClickListener(this);

		} catch (Exception e) {
			// Any failure here is only logged, which leaves the later fields and listeners unset.
			e.printStackTrace();
		}
	}

	private void setupActionBar() {
		String title = patientName + "的病历";
		Drawable drawable = getResources().getDrawable(R.drawable.icon_back_gray);
		ActionBarUtils.initActionBar(this, getActionBar(), null, drawable,
				title);
	}

	private void loadList(boolean isShowLoading) {
		if (isShowLoading) {
			(new GetOfflineMedicalListRequest(patientId, pageNo)).withLoading(
					this).start(this);
		} else {
			(new GetOfflineMedicalListRequest(patientId, pageNo)).start(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.actionbar_home_btn:
			finish();
			break;
		case R.id.sendBtn:
			// Nothing is sent while no item is selected.
			if (adapter.getSelectedIds().size() > 0) {
				(new AuthOfflineMedicalRequest(adapter.getSelectedIds(),
						doctorUserId, consultId)).withLoading(this).start(this);
			}

			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 滑到最后一项并停止滚动、且还有下一页时加载更多
		if (listResponse.currentPage < listResponse.totalPage) {
			// For example, 10 rows give an adapter count of 10 and a last index of 9, so the next
			// page loads only when the last visible row is 9 and scrolling has stopped.
			if (lastVisiblePosition == adapter.getCount() - 1) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// pageNo is raised before the request so that GetOfflineMedicalListRequest
					// asks for the next page; onFailure steps it back.
					pageNo++;
					loadList(true);
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// For example, first visible item 4 with 6 visible rows makes the last visible position 9.
		lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
		firstVisiblePosition = firstVisibleItem;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Reset to 1 so that onSuccess clears the old records and selection before adding page 1.
		pageNo = 1;
		loadList(false);
	}

	@Override
	public void onEhrItemIdsSizeChanged(int size) {
		if (size > 0) {
			// For example, 3 selected items show 发送病历(3) on the blue button background, and 0
			// restores the plain label on gray.
			sendButton.setText("发送病历(" + size + ")");
			sendButton.setBackgroundResource(R.drawable.no_fillet_blue_btn_seletor);
		} else {
			sendButton.setText("发送病历");
			sendButton.setBackgroundResource(R.color.common_shape_gray_corner_normal_talriro);
		}
	}

	@Override
	public void onSuccess(AuthOfflineMedicalResponse response) {
		// The activity closes once the selected records are authorized.
		finish();
	}

	@Override
	public void onError(Exception e) {

	}

	@Override
	public void onSuccess(GetOfflineMedicalListResponse response) {
		// The empty state is set from the size of the page just received.
		updateEmptyState(response.records.size());
		refreshView.refreshComplete();
		// On page 1 the old records and the adapter's selected ids are dropped, so selections from
		// an earlier load cannot be sent.
		if (pageNo == 1) {
			listResponse.records.clear();
			adapter.getSelectedIds().clear();
		}
		// Paging fields are copied into the shared response so that onScrollStateChanged sees the
		// latest currentPage and totalPage.
		listResponse.currentPage = response.currentPage;
		listResponse.pageSize = response.pageSize;
		listResponse.totalPage = response.totalPage;
		listResponse.totalCount = response.totalCount;
		listResponse.records.addAll(response.records);
		adapter.notifyDataSetChanged();
		if (pageNo > 1) {
			// Posted so that the selection is restored after the list has handled the appended
			// rows.
			listView.post(new ScrollToNewItemsRunnable(this));
		}
	}

	@Override
	public void onFailure(Exception e) {
		// The pull header is always released, and a failed load-more steps pageNo back so the same
		// page is requested again.
		refreshView.refreshComplete();
		if (pageNo > 1) {
			pageNo--;
		}
		// After a failure, the empty state follows the records already held, so earlier pages stay
		// visible.
		updateEmptyState(listResponse.records.size());
	}

	/**
	 * The list and the send bar are shown together, and the empty layout replaces both when size
	 * is 0.
	 */
	private void updateEmptyState(int size) {
		if (size > 0) {
			listLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			listLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void injectContentView() {
		setContentView(R.layout.offline_medical_record_activity);
	}

	@Override
	protected void injectViews() {
		super.injectViews();
		emptyLayout = bindView(R.id.empty_layout);
		sendButton = bindView(R.id.sendBtn);
		listView = bindView(R.id.case_listview);
		refreshView = bindView(R.id.paged_pull_to_refresh_view);
		bottomLayout = bindView(R.id.bottom_layout);
		listLayout = bindView(R.id.list_layout);
	}

	// 加载更多后回到之前的可见位置
	class ScrollToNewItemsRunnable implements Runnable {
		private OfflineMedicalRecordActivity activity;

		public ScrollToNewItemsRunnable(OfflineMedicalRecordActivity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			// Jumps back to the row that was first visible before loading, so appending rows does
			// not move the view.
			activity.listView.setSelection(activity.firstVisiblePosition);
		}
	}
}
