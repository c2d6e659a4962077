/*
 * Robolectric tests of the self-diagnosis flow and of DoubleListFragment. questionsFor opens
 * SymptomChooseActivity for the head part, taps one of its four symptoms, and builds the
 * DiagnoseChooseActivity that tap starts. It returns once that screen's questionStack holds the
 * first question. result builds the DiagnoseResultActivity that a finished question screen
 * started, and waits for its data. The ok and cancel buttons walk the question chain. The last
 * test uses PartSymptomList, whose head symptoms block on a latch, to check that a slow load for
 * one left item does not overwrite the right list of an item chosen later.
 */
package com.talvetor.talriro.intelligent;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talvetor.talriro.R;
import com.talvetor.talriro.application.MainApplication;
import com.talvetor.talriro.stub.server.TalriroServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.talvetor.talriro.account.UiWait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Self-diagnosis against the server stand-in: a body part's symptoms, a tap on one opens its yes/no
 * questions, "yes" twice reaches the final answer and the result screen shows its description and
 * diseases; "no" on the first question ends the chain at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SelfDiagnoseFlowTest {

    /**
     * Starts the server once, before any test in this class runs.
     */
    @BeforeClass
    public static void startServer() {
        TalriroServer.start();
    }

    /**
     * Each call builds a fresh symptom screen and question screen, so a loop can call it once per
     * symptom; the part goes in under the literal key "SymptomChooseActivity.KEY_PART".
     */
    private DiagnoseChooseActivity questionsFor(int symptom) {
        BodyPart head = new BodyPart();
        head.id = "1";
        head.name = "头部";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SymptomChooseActivity.class)
                .putExtra("SymptomChooseActivity.KEY_PART", head);
        SymptomChooseActivity choose = Robolectric.buildActivity(SymptomChooseActivity.class, intent).setup().get();
        // The symptom fragment is added asynchronously, so its list is read only after the
        // fragment is found in the container.
        waitFor(() -> choose.getSupportFragmentManager().findFragmentById(R.id.disease_container) != null);
        Fragment fragment = choose.getSupportFragmentManager().findFragmentById(R.id.disease_container);
        ListView list = ((SymptomListFragment) fragment).getListView();
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("头晕", ((SymptomEntity) list.getAdapter().getItem(0)).name);

        // symptom serves as both the row drawn and the position clicked, so the values 0 to 3
        // select the four listed symptoms.
        list.performItemClick(list.getAdapter().getView(symptom, null, list), symptom, 0);
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(DiagnoseChooseActivity.class.getName(), next.getComponent().getClassName());
        DiagnoseChooseActivity questions = Robolectric.buildActivity(DiagnoseChooseActivity.class, next).setup().get();
        // A stack of size one means the first question has loaded; a yes answer then grows it to
        // two.
        waitFor(() -> questions.questionStack.size() == 1);
        return questions;
    }

    /**
     * Takes the intent the finished question screen started; assertNotNull fails plainly when no
     * result screen was started at all.
     */
    private static DiagnoseResultActivity result(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DiagnoseResultActivity.class.getName(), next.getComponent().getClassName());
        DiagnoseResultActivity result = Robolectric.buildActivity(DiagnoseResultActivity.class, next).setup().get();
        // result.result stays null until the diagnosis result has loaded.
        waitFor(() -> result.result != null);
        return result;
    }

    @Test
    public void symptomQuestionsLeadToTheResult() {
        DiagnoseChooseActivity questions = questionsFor(0);
        TextView title = questions.findViewById(R.id.diagnose_type_container);
        assertEquals("头晕时是否伴有头痛、颈部发紧？", title.getText().toString());

        // After the first yes the next question loads asynchronously, so the stack size is awaited
        // before the title is read again.
        questions.findViewById(R.id.diagnose_ok).performClick();
        waitFor(() -> questions.questionStack.size() == 2);
        assertEquals("是否测过血压且高于140/90？", title.getText().toString());
        // The second yes ends the chain: the question screen finishes and starts the result screen
        // instead of pushing a third question.
        questions.findViewById(R.id.diagnose_ok).performClick();
        assertTrue(questions.isFinishing());

        DiagnoseResultActivity result = result(questions);
        assertEquals("可能为高血压，建议心血管内科就诊。",
                ((TextView) result.findViewById(R.id.disease_result)).getText().toString());
        assertEquals(1, result.result.diseases.size());
        assertEquals("高血压", ((DiseaseEntity) result.result.diseases.get(0)).name);
        // The result screen also carries the department id 201 taken from the result.
        assertEquals("201", result.deptId);
    }

    @Test
    public void aFinishedDiagnosisClosesTheSymptomScreenWithItsResult() {
        BodyPart head = new BodyPart();
        head.id = "1";
        head.name = "头部";
        SymptomChooseActivity choose = Robolectric.buildActivity(SymptomChooseActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), SymptomChooseActivity.class)
                .putExtra("SymptomChooseActivity.KEY_PART", head)).setup().get();
        waitFor(() -> choose.getSupportFragmentManager().findFragmentById(R.id.disease_container) != null);
        ListView list = ((SymptomListFragment) choose.getSupportFragmentManager()
                .findFragmentById(R.id.disease_container)).getListView();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        // receiveResult hands RESULT_OK back as if the started question screen had returned it,
        // and the symptom screen then finishes with that same code.
        shadowOf(choose).receiveResult(shadowOf(choose).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertTrue(choose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
    }

    @Test
    public void everySymptomOpensItsQuestion() {
        // Covers symptoms 1 to 3, since symptom 0 is walked through by the tests above; each title
        // must end with a full-width question mark.
        for (int symptom = 1; symptom < 4; symptom++) {
            TextView title = questionsFor(symptom).findViewById(R.id.diagnose_type_container);
            assertTrue(title.getText().toString(), title.getText().toString().endsWith("？"));
        }
    }

    @Test
    public void noOnTheFirstQuestionEndsWithoutDiseases() {
        DiagnoseChooseActivity questions = questionsFor(0);
        // diagnose_cancel is the no answer, and on the first question it goes straight to a result
        // whose disease list is empty.
        questions.findViewById(R.id.diagnose_cancel).performClick();
        DiagnoseResultActivity result = result(questions);
        assertEquals(0, result.result.diseases.size());
        // A visibility of 0 is View.VISIBLE, so disease_type is shown even when there are no
        // diseases.
        assertEquals(0, result.findViewById(R.id.disease_type).getVisibility());
    }

    /** Body parts on the left, their symptoms on the right; the head's symptoms come only when let. */
    public static class PartSymptomList extends DoubleListFragment<String, String> {
        /**
         * Released by the test; until then, loading the head's symptoms blocks for up to 20
         * seconds.
         */
        final CountDownLatch headAnswers = new CountDownLatch(1);

        @Override
        public View getLeftView(int position, View convertView, ViewGroup parent, boolean isSelected,
                                ArrayList<String> leftItems) {
            // A fresh TextView on each call, ignoring convertView, which is enough for the texts
            // the test reads.
            TextView view = new TextView(parent.getContext());
            view.setText(leftItems.get(position));
            return view;
        }

        @Override
        public View getRightView(int position, View convertView, ViewGroup parent, ArrayList<String> rightItems) {
            TextView view = new TextView(parent.getContext());
            view.setText(rightItems.get(position));
            return view;
        }

        @Override
        public ArrayList<String> loadLeftItems() {
            // Index 0 is 头部 and index 1 is 腹部; the test clicks index 1, and the head is position
            // 0.
            return new ArrayList<String>(Arrays.asList("头部", "腹部"));
        }

        @Override
        public ArrayList<String> loadRightItems(String part) {
            // Only the head waits. await returns after at most 20 seconds and the head's list is
            // returned either way, so an unreleased latch delays the load but does not hang it.
            try {
                if (part.equals("头部")) {
                    headAnswers.await(20, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag that the interrupted wait cleared.
                Thread.currentThread().interrupt();
            }
            // One symptom per part: 头晕 for the head and 胃痛 for any other part.
            return new ArrayList<String>(Arrays.asList(part.equals("头部") ? "头晕" : "胃痛"));
        }

        /**
         * Left empty, since the test checks only which list the right side shows.
         */
        @Override
        public void onRightItemSelected(String symptom) {
        }
    }

    @Test
    public void theFirstPartsSymptomsComingLateDoNotReplaceTheChosenPartsSymptoms() {
        // A plain FragmentActivity hosts the fragment in its content view, outside the app's own
        // screens.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PartSymptomList parts = new PartSymptomList();
        // commitNow attaches the fragment synchronously, so its views exist before the waits below
        // begin.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, parts).commitNow();
        // The finally block releases the latch even when an assertion fails, so the blocked head
        // load does not sit out its full 20 seconds.
        try {
            waitFor(() -> parts.leftList.getAdapter() != null);
            ListView right = host.findViewById(R.id.double_list_right);
            // Chooses 腹部 while the head's load is still blocked on the latch.
            parts.leftList.performItemClick(parts.leftList.getAdapter().getView(1, null, parts.leftList), 1, 1);
            waitFor(() -> right.getAdapter() != null && right.getAdapter().getCount() == 1);
            assertEquals("胃痛", right.getAdapter().getItem(0));

            // Releases the head's load; cache gaining key 0 shows its result has arrived, and the
            // right list must still show 胃痛.
            parts.headAnswers.countDown();
            waitFor(() -> parts.cache.containsKey(0));
            assertEquals("胃痛", right.getAdapter().getItem(0));
        } finally {
            parts.headAnswers.countDown();
        }
    }
}
