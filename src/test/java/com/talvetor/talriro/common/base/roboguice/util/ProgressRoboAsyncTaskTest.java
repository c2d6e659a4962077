/*
 * Tests ProgressRoboAsyncTask through a subclass that records which hook ran, the thread call()
 * ran on, and whether the progress dialog showed meanwhile. run starts the task and idles the
 * paused main looper until onFinally has set finished, so every assertion sees the delivered
 * outcome. The cases cover a result, a server failure and a JSON failure with and without toasts,
 * an interrupted call that cancels, and a task made without an activity, which gets no dialog.
 */
package com.talvetor.talriro.common.base.roboguice.util;

import android.app.Activity;
import android.os.Looper;

import com.talvetor.talriro.common.server.exception.OperationFailedException;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.InterruptedIOException;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The task's paths: call() runs off the main thread and its outcome reaches exactly one hook on
 * the main thread; a failure is told to the user as ExceptionUtils words it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ProgressRoboAsyncTaskTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * call writes its fields on the worker thread and the hooks write theirs on the main thread;
     * the test reads them all after run returns.
     */
    static class Task extends ProgressRoboAsyncTask<String> {
        final Callable<String> work;
        String result;
        Exception failure;
        boolean cancelled;
        boolean finished;
        boolean dialogShownDuringCall;
        Thread callThread;

        Task(Activity activity, boolean showDialog, boolean showToast, Callable<String> work) {
            super(activity, showDialog, showToast);
            this.work = work;
        }

        @Override
        public String call() throws Exception {
            callThread = Thread.currentThread();
            // The dialog is read from inside call, so the task must show it before the work
            // starts.
            dialogShownDuringCall = getDialog().isShowing();
            return work.call();
        }

        @Override
        protected void onSuccess(String r) throws android.content.pm.PackageManager.NameNotFoundException, OperationFailedException {
            // Calling super keeps the base class's own handling; the override only records the
            // result.
            super.onSuccess(r);
            result = r;
        }

        @Override
        protected void onException(Exception e) {
            super.onException(e);
            failure = e;
        }

        @Override
        public void onCanncelled() {
            // Does not call super; it only records that the cancel path was taken.
            cancelled = true;
        }

        @Override
        protected void onFinally() {
            // run polls this flag, so onFinally must be reached on every path for a test to pass.
            finished = true;
        }
    }

    private static void run(Task task) throws Exception {
        task.execute();
        // Idles the looper for up to 5 s with 5 ms sleeps, so the worker thread can post its
        // outcome.
        long end = System.currentTimeMillis() + 5000;
        while (!task.finished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("task did not finish", task.finished);
    }

    @Test
    public void successRunsCallOffTheMainThreadAndDeliversTheResult() throws Exception {
        Task task = new Task(activity, true, true, () -> "done");
        run(task);
        assertEquals("done", task.result);
        assertNull(task.failure);
        // The dialog showed while call ran and was gone afterwards; call ran off the main thread,
        // and success shows no toast.
        assertTrue(task.dialogShownDuringCall);
        assertFalse(task.getDialog().isShowing());
        assertFalse(task.callThread == Looper.getMainLooper().getThread());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureReachesOnExceptionAndToastsTheMessage() throws Exception {
        Task task = new Task(activity, true, true, () -> {
            throw new OperationFailedException("服务器忙", -1, 0);
        });
        run(task);
        assertNull(task.result);
        assertEquals("服务器忙", task.failure.getMessage());
        assertFalse(task.getDialog().isShowing());
        // With showToast true, the failure's message becomes the toast.
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());

        Task parse = new Task(activity, false, true, () -> {
            throw new JSONException("bad");
        });
        run(parse);
        // A JSONException's own message is not shown; its toast is the parse-failure wording
        // instead.
        assertEquals("服务器数据解析失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureWithoutToastStaysSilent() throws Exception {
        Task task = new Task(activity, false, false, () -> {
            throw new OperationFailedException("x");
        });
        run(task);
        assertEquals("x", task.failure.getMessage());
        // With showToast false, onException still receives the failure, but nothing is toasted.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void interruptionCancelsInsteadOfFailing() throws Exception {
        Task task = new Task(activity, true, true, () -> {
            throw new InterruptedIOException("stopped");
        });
        run(task);
        // An InterruptedIOException goes to onCanncelled, not onException; it still dismisses the
        // dialog and shows no toast.
        assertTrue(task.cancelled);
        assertNull(task.failure);
        assertFalse(task.getDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutContextNoDialogIsMade() throws Exception {
        // The override drops Task.call's getDialog().isShowing(), since with a null activity
        // getDialog() is null, as the next line checks.
        Task task = new Task(null, true, true, () -> "ok") {
            @Override
            public String call() {
                return "ok";
            }
        };
        assertNull(task.getDialog());
        run(task);
        assertEquals("ok", task.result);
    }
}
