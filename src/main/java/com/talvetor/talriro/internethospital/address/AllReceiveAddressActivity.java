/*
 * Lists the user's receive addresses so one can be picked, or, in edit mode, edited and deleted.
 * onCreate sets up the action bar, reads the preselected id and attaches the adapter to the shared
 * addresses list. onStart, and any return from the add/edit screen, reload that list through
 * AllReceiveAddressTask. Package-private fields such as addresses, editMode, deleting,
 * deletingIndex, hasChanges and server are the state shared with the adapter, its click handler,
 * the dialog handlers and both tasks. Leaving returns an Intent with the chosen address and the
 * hasChanges flag, or finishes without setting a result when nothing changed.
 */
package com.talvetor.talriro.internethospital.address;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.common.base.BaseActivity;
import com.talvetor.talriro.common.server.module.ITalriroServerStub;
import com.talvetor.talriro.common.view.utils.ActionBarUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 已有收货地址界面
 */
public class AllReceiveAddressActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * listView, addAddressLayout, emptyLayout and canBuyMedicineView are assigned in injectViews,
     * and onCreate dereferences them, so they must already be bound by then.
     */
    ListView listView;
    private LinearLayout addAddressLayout;// 地址添加按钮布局
    private TextView canBuyMedicineView;// "以下地址可用于购药"
    LinearLayout emptyLayout;// "您暂无购药地址"布局

    AllReceiveAddressActivity$ReceiveAddressAdapter adapter;// 地址列表
    List<ReceiveAddressEntity> addresses = new ArrayList<ReceiveAddressEntity>();// 地址信息集合

    /**
     * 0 means no address was preselected; markSelected then falls back to selectedIndex.
     */
    long selectedAddressId; // 当前选择的收货地址Id,在返回时传给前一个运行界面
    int selectedIndex = 0; // 当前选择的返回给前一个运行界面的地址在集合中的索引

    boolean hasChanges = false; // 用户是否有修改地址信息
    boolean editMode = false; // 是在编辑模式下,即修改一个地址的信息
    boolean deleting = false; // 是否处于删除收获地址状态

    /**
     * Holds -1 when no delete is pending; otherwise it is the row position whose delete icon was
     * tapped.
     */
    int deletingIndex = -1; // 做删除操作地址的索引

    ITalriroServerStub server;

    /**
     * readIntentExtras reads the id back under the same key; pass 0 for no preselection.
     */
    public static Intent createIntent(Context context, long addressId) {
        Intent intent = new Intent(context, AllReceiveAddressActivity.class);
        intent.putExtra("addressId", (long) addressId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateActionBar();
        readIntentExtras();
        setupAdapter();
        addAddressLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onStart() {
        // Reloading here fetches the list each time the screen becomes visible, not only when it
        // is first created.
        super.onStart();
        // 访问网络获取收获地址信息
        new AllReceiveAddressActivity$AllReceiveAddressTask(this, this).execute();
    }

    /*
     * 设置ActionBar
     */
    final void updateActionBar() {
        Drawable back = getResources().getDrawable(R.drawable.icon_back_gray);
        String title;
        String btnTxt;
        if (editMode) {
            btnTxt = "完成";
            title = "管理收货地址";
        } else {
            btnTxt = "管理";
            title = "选择收货地址";
        }
        // Called again whenever editMode changes or a load succeeds, so the title and the
        // right-hand button text follow the mode.
        ActionBarUtils.initCustomActionBar(this, getActionBar(), "", back, title, btnTxt, null);
    }

    /*
     * 从Intent中获取信息，
     */
    private void readIntentExtras() {

        selectedAddressId = getIntent().getLongExtra("addressId", 0);
    }

    /*
     * 数据填充到Adapter
     */
    private void setupAdapter() {
        adapter = new AllReceiveAddressActivity$ReceiveAddressAdapter(this, this, addresses);
        listView.setAdapter(adapter);
    }

    /*
     * 处理返回、编辑/完成和添加收货地址按钮的点击
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        // RESULT_OK is -1 in Android, so finishWithResult receives index -1 and returns hasChanges
        // with a null address.
        if (id == R.id.actionbar_home_btn) {
            if (hasChanges) {
                finishWithResult(RESULT_OK);
            } else {
                finish();
            }

        }// 在本界面点击编辑或者完成按钮，即在AllReceiveAddressActivity界面点击编辑
        else if (id == R.id.actionbar_next_step) {
            toggleEditMode();

        }
        // 在本界面点击添加收获地址
        else if (id == R.id.add_address_layout) {
            // Request code 9 is used when adding an address; onActivityResult handles codes 8 and
            // 9 the same way.
            startActivityForResult(AddReceiveAddressActivity.newIntent(this, null, 0), 9);
        }

    }

    // toggle means 切换
    private void toggleEditMode() {
        // Edit mode hides the add button and the can-buy hint, and leaving it shows them again.
        // The redraw rebinds every row so delete icons and selection colors switch over.
        if (!editMode) {
            editMode = true;
            addAddressLayout.setVisibility(View.GONE);
            canBuyMedicineView.setVisibility(View.GONE);

        } else {
            editMode = false;
            addAddressLayout.setVisibility(View.VISIBLE);
            canBuyMedicineView.setVisibility(View.VISIBLE);
        }
        updateActionBar();
        adapter.notifyDataSetChanged();
    }

    /*
     * 在本界面点击选择收获地址或点击某一个地址进入编辑模式
     * 
     * @see
     * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
     * .AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (position >= 0 || position < addresses.size()) {
            // 在编辑模式中点击某一个收获地址，跳入AddReceiveAddressActivity界面
            if (editMode) {
                startActivityForResult(
                        AddReceiveAddressActivity.newIntent(this, addresses.get(position), 1), 8);

            }
            // 在普通模式中点击选取收获地址,退出本界面回到之前的界面
            else {
                // In normal mode the tapped position is used as the index, so tapping position 2
                // returns addresses.get(2) together with hasChanges.
                finishWithResult(position);
                selectedIndex = position;
                finish();
            }
        }
    }

    /*
     * 返回所选收货地址的信息并退出本界面，index为-1时不带地址
     */
    private void finishWithResult(int index) {
        Intent intent = new Intent();
        // Only -1 means no address; any other index is passed to addresses.get, which throws if it
        // is out of range.
        ReceiveAddressEntity deliveryInfo = (index == -1) ? null : addresses.get(index);
        intent.putExtra("isDoSomeOpeartion", hasChanges);
        intent.putExtra("ReceiveAddressEntity", deliveryInfo);
        // The result code is RESULT_OK whatever index is passed.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从AddReceiveAddressActivity返回
        if (requestCode == 8 || requestCode == 9) {
            // 地址信息有变化
            hasChanges = true;
            // 将编辑模式更改为 普通模式
            editMode = false;
            // Any return from request 8 or 9 counts as a change, whatever the resultCode, and
            // forces normal mode before the reload. The action bar is refreshed when that load
            // succeeds.
            addAddressLayout.setVisibility(View.VISIBLE);
            // 访问网络获取收获地址信息
            new AllReceiveAddressActivity$AllReceiveAddressTask(this, this).execute();
        }

    }

    /*
     * 在确认删除收货地址的时候
     * 
     * 在点击删除图片的时候deleting才为true
     * 确认删除后，deleting变为false，进行相应的操作，刷新adapter
     * 取消删除时deleting=false，刷新adapter，deletingIndex=-1
     */
    void confirmDelete(long addressId) {
        // Each call builds a new dialog. $2 receives this addressId, and $1 receives only the
        // activity.
        new AlertDialog.Builder(this)
                .setTitle("确定删除该条收货地址?")
                .setPositiveButton("确定", new AllReceiveAddressActivity$2(this, addressId))
                .setNegativeButton("取消", new AllReceiveAddressActivity$1(this)).create().show();
    }

    /*
     * 点击返回键，退出界面，设置返回值
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 点击返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasChanges) {
                finishWithResult(RESULT_OK);
            } else {
                finish();
            }
        }
        return true;
    }

    @Override
    protected void injectViews() {
        super.injectViews();
        listView = (ListView) this.bindView(R.id.all_address_listView);
        addAddressLayout = (LinearLayout) this.bindView(R.id.add_address_layout);
        emptyLayout = (LinearLayout) this.bindView(R.id.address_empty_layout);
        canBuyMedicineView = (TextView) this.bindView(R.id.add_address_can_buy_medicine);
    }

    @Override
    protected void injectMembers() {
        super.injectMembers();
        // Both tasks call server from their worker threads, so it must be bound before onStart
        // starts the first load.
        server = bind(ITalriroServerStub.class);
    }

    @Override
    protected void injectContentView() {
        setContentView(R.layout.activity_all_receive_address);
    }
}
