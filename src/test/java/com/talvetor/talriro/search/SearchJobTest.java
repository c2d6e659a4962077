/*
 * Robolectric tests of the search flow against the stub server. The home screen's search item
 * opens SearchEditActivity, whose quick list holds suggestions, or history ending in a clear row.
 * A search opens SearchActivity, which adds tagged fragments for each kind of hit or shows its
 * empty view. Before each test, setUp points UrlManager.serverUrl at the stub. settle() drives the
 * paused main looper with short real sleeps so background requests can answer. Some checks compare
 * a field's inner box with its text layout height or the measured width of its hint.
 */
package com.talvetor.talriro.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.account.NewUser;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.common.server.moduleImpl.TalriroServerStubImpl;
import com.talvetor.talriro.common.server.utils.UrlManager;
import com.talvetor.talriro.home.HomeActivity;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The search job from the home screen's search bar: typed text brings disease suggestions, the
 * search shows one module per kind of hit (or the empty view) and the word joins the history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchJobTest {

    /**
     * Text of the last row of the history list, the row whose button clears the history.
     */
    private static final String CLEAR = "清除搜索历史";

    @BeforeClass
    public static void startServer() {
        TalriroServer.start();
    }

    @Before
    public void setUp() {
        // serverUrl is a static field, so it is set again before each test to point requests at
        // the stub.
        UrlManager.serverUrl = TalriroServer.baseUrl();
    }

    /** Lets the tasks reach the server and their answers reach the screen. */
    public static void settle() throws InterruptedException {
        // Thirty rounds of idle plus a 20 ms sleep give background work about 600 ms of real time.
        // Each idle delivers whatever that work posted to the main thread.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // A last idle runs anything posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture of that size, uploaded by a new user (who stays signed in): its address on the server. */
    public static String storedPicture(int width, int height) throws Exception {
        // The user stays signed in after this call, so the rest of the calling test runs as that
        // user.
        NewUser.signIn("1397777");
        // The file has one fixed name in the cache dir, so each call overwrites the previous
        // picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the url field of the upload response, which tests then put into seeded data.
        return TalriroServerStubImpl.getInstance().getServerClient()
                .uploadFile("/upload/consultimageandaudio", picture, true).getString("url");
    }

    /** Waits for the view to show a loaded picture of that width in place of its placeholder. */
    public static void waitForPicture(ImageView view, int width) throws InterruptedException {
        // Idles every 25 ms until the drawable is a bitmap of the given width, or 20 seconds pass.
        // A timeout leaves the loop, and the assertion below then reports the width found.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && !(view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == width); Thread.sleep(25)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(width, view.getDrawable().getIntrinsicWidth());
    }

    /** A search field is tall enough for its padding and its line of text (a shorter one cuts off the top). */
    public static void assertTextShowsWhole(TextView field) {
        // The inner box is the height less the top and bottom compound padding. For example,
        // height 48 with padding 10 and 10 leaves 28, which fails against a 30-pixel text layout.
        int box = field.getHeight() - field.getCompoundPaddingTop() - field.getCompoundPaddingBottom();
        assertTrue(box + " < " + field.getLayout().getHeight(), box >= field.getLayout().getHeight());
    }

    /** A one-line field's hint fits its box (a longer one is cut at the box's end). */
    private static void assertHintShowsWhole(TextView field) {
        // The same check sideways: the width inside the left and right compound padding against
        // the hint's measured width in the field's paint.
        int box = field.getWidth() - field.getCompoundPaddingLeft() - field.getCompoundPaddingRight();
        float hint = field.getPaint().measureText(field.getHint().toString());
        assertTrue(hint + " > " + box, hint <= box);
    }

    private static SearchEditActivity openEdit(Intent intent) throws InterruptedException {
        // Built to resumed and settled, so the quick list has already received its first answer.
        SearchEditActivity edit = Robolectric.buildActivity(SearchEditActivity.class, intent).setup().get();
        settle();
        return edit;
    }

    private static ListAdapter rows(SearchEditActivity edit) {
        // The quick list's adapter holds either suggestions or history, depending on what the
        // screen shows.
        return ((ListView) edit.findViewById(R.id.search_edit_quick_lv)).getAdapter();
    }

    /**
     * A 320dp-wide screen with native graphics, so text is measured and laid out for real and the
     * size checks mean something.
     */
    @Test
    @Config(qualifiers = "w320dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchFromHomeShowsSuggestionsResultsAndHistory() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        home.findViewById(R.id.itemSearch).performClick();
        // The home screen starts the edit screen; its intent is taken from the shadow and built
        // here.
        SearchEditActivity edit = openEdit(shadowOf(home).getNextStartedActivity());

        EditText input = edit.findViewById(R.id.search_edit_input_et);
        // The bar's height is recorded before any text is typed, to compare with its height once
        // typing has changed the field.
        int bar = ((View) input.getParent()).getHeight();
        input.setText("血压");
        settle();
        // The typed word comes first, with the server's suggestion after it.
        assertEquals("血压", rows(edit).getItem(0));
        assertEquals("高血压", rows(edit).getItem(1));
        assertTextShowsWhole(input);
        // The clear button now narrows the field; its hint must not wrap and grow the bar.
        assertEquals(bar, ((View) input.getParent()).getHeight());
        // The keyboard's enter stays a key (which the OnKeyListener searches on): an IME action
        // would reach the OnEditorActionListener without a KeyEvent.
        EditorInfo ime = new EditorInfo();
        input.onCreateInputConnection(ime);
        // A nonzero flag means the keyboard offers no enter action, so enter arrives as a key
        // event.
        assertNotEquals(0, ime.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION);

        input.setText("高血压");
        settle();
        // One press of enter (its down and its up) opens one results screen.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent shown = shadowOf(edit).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), shown.getComponent().getClassName());
        // A second read returning null proves the press started exactly one screen.
        assertNull(shadowOf(edit).getNextStartedActivity());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shown).setup().get();
        settle();
        assertNotNull(search.getSupportFragmentManager().findFragmentByTag("commonDiseaseList"));
        assertNotNull(search.getSupportFragmentManager().findFragmentByTag("expertList"));
        View team = search.getSupportFragmentManager().findFragmentByTag("expertGroup").getView();
        assertEquals("高血压诊疗团队专家团队", ((TextView) team.findViewById(R.id.patch_expert_group_name)).getText().toString());
        // The expert group's skilled view must hold two children for this search word.
        assertEquals(2, ((ViewGroup) team.findViewById(R.id.patch_expert_group_skilled)).getChildCount());
        assertEquals(View.GONE, search.findViewById(R.id.search_result_empty).getVisibility());
        assertTextShowsWhole(search.findViewById(R.id.search_edit));

        // Coming back from the results shows history, so the searched word is first and the clear
        // row is last.
        search.findViewById(R.id.search_edit).performClick();
        SearchEditActivity again = openEdit(shadowOf(search).getNextStartedActivity());
        assertEquals("高血压", rows(again).getItem(0));
        assertEquals(CLEAR, rows(again).getItem(rows(again).getCount() - 1));

        // A 1.3 font scale widens the hint text; the new edit screen's hint must still fit on its
        // one line.
        RuntimeEnvironment.setFontScale(1.3f);
        SearchEditActivity large = openEdit(SearchEditActivity.newIntent(search, "NORMAL", ""));
        assertHintShowsWhole(large.findViewById(R.id.search_edit_input_et));
    }

    @Test
    public void aWordWithNoHitsShowsTheEmptyView() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.createIntent(RuntimeEnvironment.getApplication(), "没有这个词")).setup().get();
        settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_result_empty).getVisibility());
        // With no hits, the empty view shows and no expert list fragment is added.
        assertNull(search.getSupportFragmentManager().findFragmentByTag("expertList"));
    }

    /** The search started at create may reach the server before the screen resumes: it still finds. */
    @Test
    public void theFirstSearchMayRunBeforeTheScreenResumes() throws Exception {
        ActivityController<SearchActivity> created = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.createIntent(RuntimeEnvironment.getApplication(), "内科")).create();
        // Only created: settle lets the search's answer arrive before the screen starts and
        // resumes.
        settle();
        SearchActivity search = created.start().resume().get();
        settle();
        // The expert list fragment must still be added once the early answer meets a resumed
        // screen.
        assertNotNull(search.getSupportFragmentManager().findFragmentByTag("expertList"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aDoctorShowsHisScoreOrNoneAndAPictureConsultHisPhoto() throws Exception {
        // Seeds a picture consult whose doctor photo is an uploaded 40 by 30 picture.
        TalriroServerStubImpl.getInstance().getServerClient().postJson("/consult/consultsearch/add.json", new JSONObject()
                .put("consultId", "953").put("consultType", 1).put("content", "内科复诊需要空腹吗？").put("doctorName", "吴昊")
                .put("doctorPhoto", storedPicture(40, 30)), true);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                SearchActivity.createIntent(RuntimeEnvironment.getApplication(), "内科")).setup().get();
        settle();
        ListView doctors = search.getSupportFragmentManager().findFragmentByTag("expertList").getView()
                .findViewById(R.id.patch_doctor_list);
        // Builds the row without a recycled view: row 0 shows no score, row 1 shows 4.5.
        View row = doctors.getAdapter().getView(0, null, doctors);
        assertEquals("暂无", ((TextView) row.findViewById(R.id.patch_search_doctor_score)).getText().toString());
        TextView count = row.findViewById(R.id.patch_search_doctor_order_count);
        assertNotEquals("0", count.getText().toString()); // 李明's orders
        ViewGroup line = (ViewGroup) count.getParent();
        // The view just before the count in its parent must be the count's label.
        assertEquals("预约量", ((TextView) line.getChildAt(line.indexOfChild(count) - 1)).getText().toString());
        row = doctors.getAdapter().getView(1, null, doctors);
        assertEquals("4.5", ((TextView) row.findViewById(R.id.patch_search_doctor_score)).getText().toString());
        // 吴昊's picture consult: his photo (cut round, 30 wide) in place of the default head
        waitForPicture(search.getSupportFragmentManager().findFragmentByTag("consultList").getView()
                .findViewById(R.id.patch_consult_doctor_photo), 30);
    }

    /** A keyboard's search action comes to the editor-action listener without a key event. */
    @Test
    public void theKeyboardsSearchActionOpensTheResults() throws Exception {
        SearchEditActivity edit = openEdit(new Intent(RuntimeEnvironment.getApplication(), SearchEditActivity.class)
                .putExtra(SearchEditActivity.KEY_SEARCHSTR, "").putExtra(SearchEditActivity.KEY_FROM, "NORMAL"));
        EditText input = edit.findViewById(R.id.search_edit_input_et);
        input.setText("高血压");
        // onEditorAction sends the search action without a key event, which must still start the
        // results screen.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(SearchActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyKeepsTenNewestFirstWithoutRepeatsAndClears() throws Exception {
        SearchEditActivity edit = openEdit(new Intent(RuntimeEnvironment.getApplication(), SearchEditActivity.class)
                .putExtra(SearchEditActivity.KEY_SEARCHSTR, "").putExtra(SearchEditActivity.KEY_FROM, "NORMAL"));
        SearchEditFragment fragment = (SearchEditFragment) edit.getSupportFragmentManager()
                .findFragmentById(R.id.search_edit_layout);
        // Eleven words are saved, one more than the history keeps.
        for (int i = 1; i <= 11; i++) {
            fragment.saveSearchHistory("w" + i);
        }
        // Saving w5 again moves it to the front instead of adding a repeat. The list reads w5, w11
        // down to w6, then w4 to w2: ten words, with w1 gone.
        fragment.saveSearchHistory("w5");
        fragment.showHistory();
        ListAdapter rows = rows(edit);
        // Ten words plus the clear row make 11 rows.
        assertEquals(11, rows.getCount());
        assertEquals("w5", rows.getItem(0));
        assertEquals("w11", rows.getItem(1));
        assertEquals("w2", rows.getItem(9));
        assertEquals(CLEAR, rows.getItem(10));

        // The clear row is built with a throwaway parent so its button can be clicked.
        View clearRow = rows.getView(10, null, new FrameLayout(edit));
        clearRow.findViewById(R.id.search_result_clear).performClick();
        // Clearing leaves no rows at all, not even the clear row.
        assertEquals(0, rows(edit).getCount());
    }
}
