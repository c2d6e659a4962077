/*
 * Drives the receive address list and add screens under Robolectric with the main looper paused,
 * so every asynchronous step is awaited through waitFor or explicit idling. Each test first runs
 * signIn, which signs in a fresh number and keeps the home screen alive until the area cache file
 * exists on disk, before any add screen picks an area. The add helper builds the add screen from
 * the intent the list recorded, fills it and saves. The added helper then waits for it to finish
 * and replays its result into the list so the list reloads. The shared TalriroServerStubImpl is
 * read back to show that a refused form never reached the server.
 */
package com.talvetor.talriro.internethospital.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.NewUser;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.contact.ProvinceInfoManager;
import com.talvetor.talriro.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static com.talvetor.talriro.account.UiWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The receive address screens against the server stand-in: the start caches the areas, two
 * addresses are added through the add screen (the first becomes the default), one is picked and
 * handed back; an address without a phone is refused by the add screen and never posted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReceiveAddressScreensTest {

    @Before
    public void signIn() throws Exception {
        NewUser.signIn("1391111");
        // the start caches the areas; the home screen is left before its banner starts turning
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The cache path comes from ProvinceInfoManager; the file's existence is the only signal
        // the test uses that the start finished caching the areas.
        File areas = new File(ProvinceInfoManager.getInstance(RuntimeEnvironment.getApplication()).getFilePath());
        waitFor(areas::exists);
        home.pause().stop().destroy();
    }

    /** Opens the add screen from the list, fills it and saves; returns the add screen. */
    private static AddReceiveAddressActivity add(AllReceiveAddressActivity list, String name, String phone,
                                                 String detail) {
        // Under Robolectric the click only records the started intent. The add screen is then
        // built from that exact intent, so it receives the extras the list put in it.
        list.findViewById(R.id.add_address_layout).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(AddReceiveAddressActivity.class.getName(), next.getComponent().getClassName());
        AddReceiveAddressActivity add = Robolectric.buildActivity(AddReceiveAddressActivity.class, next).setup().get();
        // With the looper paused, idling runs the work posted during setup before the title is
        // read and the fields are filled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新增收货地址", ((TextView) add.findViewById(R.id.actionbar_title_layout)).getText().toString());
        ((EditText) add.findViewById(R.id.receive_people_name_et)).setText(name);
        ((EditText) add.findViewById(R.id.phone_number_et)).setText(phone);
        ((EditText) add.findViewById(R.id.detail_address_et)).setText(detail);
        // The area chooser is opened and confirmed without changing it; the assertion below pins
        // the area text this yields, so a change in the cached areas shows up here.
        add.findViewById(R.id.choose_area).performClick();
        add.findViewById(R.id.tv_pop_action).performClick();
        assertEquals("浙江省杭州市上城区", ((TextView) add.findViewById(R.id.area_text)).getText().toString());
        // The action bar's next step saves the form. The two tests show both outcomes: a complete
        // form is posted and the screen finishes, while an empty phone only raises a toast and the
        // screen stays open.
        add.findViewById(R.id.actionbar_next_step).performClick();
        return add;
    }

    /**
     * Completes an add by waiting for the add screen to finish with result code 9, then hands that
     * same code to the list as the answer to its pending start-for-result. The count is the list
     * size expected once the list has reloaded, 1 after the first add and 2 after the second.
     */
    private static void added(AllReceiveAddressActivity list, AddReceiveAddressActivity add, int count) {
        waitFor(add::isFinishing);
        assertEquals(9, shadowOf(add).getResultCode());
        // getNextStartedActivityForResult removes the entry it returns, so each add consumes the
        // request its own click made.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent, 9, null);
        waitFor(() -> list.addresses.size() == count);
    }

    @Test
    public void twoAddedFirstIsDefaultOneIsPicked() {
        AllReceiveAddressActivity list = Robolectric.buildActivity(AllReceiveAddressActivity.class,
                AllReceiveAddressActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        // 0 is View.VISIBLE. The new user has no addresses, so the empty layout showing means the
        // first load is done.
        waitFor(() -> list.emptyLayout.getVisibility() == 0);

        added(list, add(list, "李雷", "13800000011", "中山路100号3单元"), 1);
        added(list, add(list, "韩梅梅", "13800000012", "解放路200号5单元"), 2);
        // The first address saved is the default, with isDefault 1, and the second is not, with 0,
        // in the order the list holds them.
        assertEquals(1, list.addresses.get(0).isDefault);
        assertEquals(0, list.addresses.get(1).isDefault);
        assertEquals("浙江省", list.addresses.get(1).provinceName);

        ListView rows = list.findViewById(R.id.all_address_listView);
        // Position 1 picks the second address. The click finishes the list with RESULT_OK and
        // returns the chosen entity under the ReceiveAddressEntity extra.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        ReceiveAddressEntity picked = (ReceiveAddressEntity) shadowOf(list).getResultIntent()
                .getSerializableExtra("ReceiveAddressEntity");
        assertEquals("韩梅梅", picked.receiverName);
        assertEquals("13800000012", picked.phone);
    }

    @Test
    public void addressWithoutPhoneIsRefusedOnTheScreen() throws Exception {
        AllReceiveAddressActivity list = Robolectric.buildActivity(AllReceiveAddressActivity.class,
                AllReceiveAddressActivity.createIntent(RuntimeEnvironment.getApplication(), 0)).setup().get();
        waitFor(() -> list.emptyLayout.getVisibility() == 0);
        AddReceiveAddressActivity add = add(list, "李雷", "", "中山路100号3单元");
        // Half a second of paused looper time lets the toast and any posted work run before the
        // test checks that the screen stayed open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The stub still holds no address, so the refusal happened on the screen before any post.
        assertEquals(0, TalriroServerStubImpl.getInstance().getReceiveAddresses().size());
    }
}
