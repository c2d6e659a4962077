/*
 * Shows one of four order-list fragments in a single container and switches between them from a
 * drop-down popup that opens when the title is tapped. selectTab records the index, makes sure the
 * popup exists through togglePopup, recolors the popup rows and swaps in the fragment. The title
 * text comes from orderNums, a per-tab count list that GetOrderNumTask fills or that saved state
 * restores. The popup field is shared with the touch and dismiss listeners, and the touch listener
 * may set it to null so that the next togglePopup inflates a new popup. finish can send the user
 * to HomeActivity, depending on the fromType extra.
 */
package com.talvetor.talriro.personal.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseFragment;
import com.talvetor.talriro.common.base.BaseFragmentActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.home.HomeActivity;

import java.util.ArrayList;

public class MyOrdersActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Intent extra key that injectMembers reads into fromType; the value 1 makes finish open
	 * HomeActivity.
	 */
	public static final String EXTRA_FROMTYPE = "MyOrdersActivity.extra.fromType";
	/**
	 * Fragment tags used by selectTab, one per tab, for indexes 0 to 3 in the order declared.
	 */
	public static final String TAG_YUYUE="MyOrdersActivity.tag.yuyue";
	public static final String TAG_JIAHAO="MyOrdersActivity.tag.jiahao";
	public static final String TAG_ZHUANZHEN="MyOrdersActivity.tag.zhuanzhen";
	public static final String TAG_EXTERNAL="MyOrdersActivity.tag.external";
	
	private TextView titleView;
	private ImageView backButton;
	
	/**
	 * Package-visible so the popup listeners can reach it. It is null until togglePopup first
	 * runs, and again after the touch listener clears it.
	 */
	PopupWindow popupWindow;
	/**
	 * Count views inside the popup. They are rebound each time initPopup inflates a new popup.
	 */
	private TextView yuyueCountView;
	private TextView jiahaoCountView;
	private TextView zhuanzhenCountView;
	private TextView externalCountView;
	
	/**
	 * Label views inside the popup, recolored by setTabHighlight.
	 */
	private TextView yuyueLabelView;
    private TextView jiahaoLabelView;
    private TextView zhuanzhenLabelView;
    private TextView externalLabelView;
	
	/**
	 * The fragment now shown. onActivityResult forwards results to it, so selectTab must have set
	 * it first.
	 */
	private BaseFragment currentFragment;
	private MyYuyueListFragment yuyueFragment;
	private MyjiahaoListFragment jiahaoFragment;
	private MyZhuanzhenhaoListFragment zhuanzhenFragment;
	private MyExternalListFragment externalFragment;
	
    ITalriroServerStub serverStub;
	
	/**
	 * Index 0 to 3 of the shown tab. It is saved under "index" and restored in onCreate.
	 */
	private int currentIndex;
	
	/**
	 * Filled from the EXTRA_FROMTYPE extra in injectMembers, with the current 0 passed to
	 * bindExtra as the fallback.
	 */
	private int fromType =0;
	
	/**
	 * Counts as strings, where position i belongs to tab i. The list may hold fewer than four
	 * entries, so each method that indexes it checks the size first.
	 */
	ArrayList<String> orderNums=new ArrayList<String>();
	/**
	 * The formType argument ends up in fromType and decides where finish goes.
	 */
	public static Intent newIntent(Context context, int formType) {
		Intent intent = new Intent(context, MyOrdersActivity.class);
		intent.putExtra(EXTRA_FROMTYPE, formType);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// titleView and backButton must already be bound at this point; injectViews assigns them.
		super.onCreate(savedInstanceState);
		titleView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		yuyueFragment=MyYuyueListFragment.newInstance();
		jiahaoFragment=MyjiahaoListFragment.newInstance();
		zhuanzhenFragment=MyZhuanzhenhaoListFragment.newInstance();
		externalFragment=MyExternalListFragment.newInstance();
		// This first selectTab also creates the popup, because togglePopup inflates one when the
		// field is null.
		selectTab(savedInstanceState != null ? savedInstanceState.getInt("index", 0) : 0);

		// On recreation, the saved counts are used instead of a new request. refreshOrderNums is
		// needed because selectTab drew the title before orderNums was restored.
		if (savedInstanceState != null) {
			orderNums=savedInstanceState.getStringArrayList("numList");;
			currentIndex=savedInstanceState.getInt("index", 0);

			refreshOrderNums();
		} else {
			// On a fresh start, the counts arrive later through GetOrderNumTask, which appends
			// them and refreshes the views.
			new MyOrdersActivity$GetOrderNumTask(this, this).execute();
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves what onCreate needs to rebuild the screen without fetching the counts again.
		outState.putStringArrayList("numList", orderNums);
		outState.putInt("index", currentIndex);
	}
	
	@Override
	public void onClick(View v){
		int id=v.getId();
		if(id==R.id.tv_title){
			// togglePopup dismisses an existing popup or builds a new one, so showAsDropDown
			// always has a popup to show below the title.
			updateTitleArrow(true);
			togglePopup();
			popupWindow.showAsDropDown(v);
		}
		else if(id==R.id.ll_zhuanzhen){
			updateTitleArrow(false);
			if (currentIndex == 2) {
				popupWindow.dismiss();
			} else {
				selectTab(2);
			}
		}
		else if(id==R.id.ll_yuyue){
			updateTitleArrow(false);
			if (currentIndex == 0) {
				popupWindow.dismiss();
			} else {
				selectTab(0);
			}
		}
		else if(id==R.id.ll_jiahao){
			updateTitleArrow(false);
			if (currentIndex == 1) {
				popupWindow.dismiss();
			} else {
				selectTab(1);
			}
		}else if(id==R.id.ll_external){
			updateTitleArrow(false);
			if (currentIndex == 3) {
				popupWindow.dismiss();
			} else {
				selectTab(3);
			}
		}
		else if(id==R.id.myorder_back){
			finish();
		}
	}
	
	/**
	 * 切换tab
	 * @param index
	 */
	private void selectTab(int index) {
		// currentIndex is set first so that later refreshOrderNums calls title the new tab.
		currentIndex = index;
		// Must run before setTabHighlight, because the count and label views exist only once
		// initPopup has inflated the popup. On later calls it dismisses the open popup.
		togglePopup();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		updateTabTitles(index);
		// Highlights the chosen row and grays out the other three.
		for (int i = 0; i < 4; i++) {
			if (i == index) {
				setTabHighlight(i, true);
			} else {
				setTabHighlight(i, false);
			}
		}
		// replace swaps out whatever fragment is in the container. An index outside 0 to 3 commits
		// nothing and leaves currentFragment unchanged.
		switch (index) {
		case 0:
			currentFragment=yuyueFragment;
			ft.replace(R.id.my_order_container, yuyueFragment, TAG_YUYUE).commit();
			break;
		case 1:
			currentFragment=jiahaoFragment;
			ft.replace(R.id.my_order_container, jiahaoFragment, TAG_JIAHAO).commit();
			break;
		case 2:
			currentFragment=zhuanzhenFragment;
			ft.replace(R.id.my_order_container, zhuanzhenFragment,TAG_ZHUANZHEN).commit();
			break;
		case 3:
			currentFragment=externalFragment;
			ft.replace(R.id.my_order_container, externalFragment,TAG_EXTERNAL).commit();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Writes only the selected tab's title, adding a count when orderNums has an entry at that
	 * index. For example, with orderNums ["3","0"], index 1 gives 加号单(0) and index 2 gives 转诊单.
	 */
	private void updateTabTitles(int index){
		String text = "";
		switch (index) {
		case 0:
			if(orderNums.size()>0){
				text = "预约单(" + orderNums.get(0) + ")";
			}else{
				text = "预约单";
			}
			
			break;
		case 1:
			if(orderNums.size()>1){
				text = "加号单(" + orderNums.get(1) + ")";
			}else{
				text = "加号单";
			}
			break;
		case 2:
			if(orderNums.size()>2){
				text = "转诊单(" + orderNums.get(2) + ")";
			}else{
				text = "转诊单";
			}
			break;
		case 3:
			if(orderNums.size()>3){
				text = "外部预约单(" + orderNums.get(3) + ")";
			}else{
				text = "外部预约单";
			}
			break;
		default:
			break;
		}
		// An out-of-range index leaves the text empty, which blanks the title.
		titleView.setText(text);
	}
	
	
	/**
	 * 初始化popupWindow
	 */
	private void initPopup() {
		// Inflates a new popup and rebinds every row view, so the view fields always point at the
		// latest popup.
		View popupView = getLayoutInflater().inflate(
				R.layout.my_order_pop_layout, null, false);
		// Full width, content height and focusable.
		popupWindow=new PopupWindow(popupView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
		
		ColorDrawable cd = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(cd);
        
        // Touching the content closes the popup and nulls the field. Any other way of closing it
        // keeps the field and only runs the dismiss listener.
        popupView.setOnTouchListener(new MyOrdersActivity$1(this));
        
        popupWindow.setOnDismissListener(new MyOrdersActivity$2(this));
		
		yuyueCountView = (TextView) popupView.findViewById(R.id.tv_yuyue);
		jiahaoCountView = (TextView) popupView.findViewById(R.id.tv_jiahao);
		zhuanzhenCountView = (TextView) popupView.findViewById(R.id.tv_zhuanzhen);
		externalCountView = (TextView) popupView.findViewById(R.id.tv_external);
		
		yuyueLabelView=(TextView) popupView.findViewById(R.id.tv_yuyue_text);
		jiahaoLabelView=(TextView) popupView.findViewById(R.id.tv_jiahao_text);
		zhuanzhenLabelView=(TextView) popupView.findViewById(R.id.tv_zhuanzhen_text);
		externalLabelView=(TextView) popupView.findViewById(R.id.tv_external_text);
		
		LinearLayout yuyueLayout=(LinearLayout) popupView.findViewById(R.id.ll_yuyue);
		LinearLayout jiahaoLayout=(LinearLayout) popupView.findViewById(R.id.ll_jiahao);
		LinearLayout zhuanzhenLayout=(LinearLayout) popupView.findViewById(R.id.ll_zhuanzhen);
		LinearLayout externalLayout=(LinearLayout) popupView.findViewById(R.id.ll_external);
		
		
		// Row clicks are handled in onClick, matched by view id.
		yuyueLayout.setOnClickListener(this);
		zhuanzhenLayout.setOnClickListener(this);
		jiahaoLayout.setOnClickListener(this);
		externalLayout.setOnClickListener(this);
		
	}
	
	/**
	 * 改变tab 色显
	 * @param index
	 * @param select
	 */
	private void setTabHighlight(int index, boolean select) {
		// Selected rows turn blue_light and the rest turn text_color_gray. Only the row at index 1
		// also gets a left icon, through setTabDrawable.
		if (select) {
			if(index==0){
				yuyueCountView.setTextColor(getResources().getColor(R.color.blue_light));
				yuyueLabelView.setTextColor(getResources().getColor(R.color.blue_light));
			}
			else if(index==1){
				jiahaoCountView.setTextColor(getResources().getColor(R.color.blue_light));
				jiahaoLabelView.setTextColor(getResources().getColor(R.color.blue_light));
				setTabDrawable(R.drawable.back,jiahaoLabelView);
			}
			else if(index==2){
				zhuanzhenCountView.setTextColor(getResources().getColor(R.color.blue_light));
				zhuanzhenLabelView.setTextColor(getResources().getColor(R.color.blue_light));

			}
			else if(index==3){
				externalCountView.setTextColor(getResources().getColor(R.color.blue_light));
				externalLabelView.setTextColor(getResources().getColor(R.color.blue_light));
			}

		} else {
			if(index==0){
				yuyueCountView.setTextColor(getResources().getColor(R.color.text_color_gray));
				yuyueLabelView.setTextColor(getResources().getColor(R.color.text_color_gray));
			}
			else if(index==1){
				jiahaoCountView.setTextColor(getResources().getColor(R.color.text_color_gray));
				jiahaoLabelView.setTextColor(getResources().getColor(R.color.text_color_gray));
			}
			else if(index==2){
				zhuanzhenCountView.setTextColor(getResources().getColor(R.color.text_color_gray));
				zhuanzhenLabelView.setTextColor(getResources().getColor(R.color.text_color_gray));
			}
			else if(index==3){
				externalCountView.setTextColor(getResources().getColor(R.color.text_color_gray));
				externalLabelView.setTextColor(getResources().getColor(R.color.text_color_gray));
			}

		}
	}
	
	/**
	 * 设置加号单左边图标
	 * @param resId
	 * @param view
	 */
	private void setTabDrawable( int resId,TextView view){
		
		// Bounds are set to the minimum size because setCompoundDrawables draws with whatever
		// bounds the drawable already has.
		Drawable drawable= getResources().getDrawable(resId);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		view.setCompoundDrawables(drawable, null, null, null);
		
	}

	/**
	 * 关闭或创建popup窗口
	 */
	private void togglePopup() {
		// An existing popup is dismissed, and a missing one is created but left hidden; showing it
		// is up to the caller.
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else {
			initPopup();
		}
		
	}
	
	/**
	 * true puts the up arrow on the right of the title, and false puts the down arrow there.
	 */
	void updateTitleArrow(boolean popUp) {
		Drawable arrow;
		if (popUp) {
			arrow = getResources().getDrawable(R.drawable.icon_gray_up);
			arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
		} else {
			arrow = getResources().getDrawable(R.drawable.icon_gray_down);
			arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
		}
		titleView.setCompoundDrawables(null, null, arrow, null);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			finish();
		}
	}

	@Override
	public void finish() {
		// With fromType 1, HomeActivity is started with CLEAR_TOP and SINGLE_TOP, which clears
		// activities above an existing instance, before this screen closes. Any other value just
		// closes the screen.
		if (fromType == 1) {
			Intent intent = HomeActivity.newIntent(this, 3);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			super.finish();
		}
		else
			super.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	    // Results go only to the fragment now shown.
	    this.currentFragment.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * Redraws the current tab's title, then fills the four popup count views once all counts are
	 * present.
	 */
	public void refreshOrderNums() {
		
		updateTabTitles(currentIndex);
		
		// 数量未完整加载时只更新标题
		if (orderNums.size() < 4) {
			return;
		}
		
		// Positions 0 to 3 match the yuyue, jiahao, zhuanzhen and external rows.
		yuyueCountView.setText(""+orderNums.get(0));
		jiahaoCountView.setText(""+orderNums.get(1));
		zhuanzhenCountView.setText(""+orderNums.get(2));
		externalCountView.setText(""+orderNums.get(3));
	}
	
	@Override
	protected void injectContentView() {
		// Supplies the layout holding tv_title, myorder_back and my_order_container, which the
		// other methods look up.
		setContentView(R.layout.my_orders_activity);
		
	}
	
	@Override
	protected void injectMembers() {
		super.injectMembers();
		// serverStub must be bound before GetOrderNumTask runs, since that task calls
		// getFavoriteIds on it.
		fromType = bindExtra(EXTRA_FROMTYPE, true, fromType);
		serverStub = bind(ITalriroServerStub.class);
	}
	
	@Override
	protected void injectViews() {
		super.injectViews();
		// Binds the title and back views that onCreate wires up and updateTabTitles writes to.
		titleView=(TextView) bindView(R.id.tv_title);
		backButton=(ImageView) bindView(R.id.myorder_back);
	}
}
