/*
 * getRunningTasks reads the activities Robolectric's ActivityThread holds in its mActivities
 * field. It answers one task built from the first activity that is resumed and not finishing, with
 * that activity as both base and top. With no such activity, or when maxNum is below 1,
 * Robolectric's own answer is returned.
 */
package com.talvetor.talriro.start;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityThread;
import android.os.IBinder;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The host's part of getRunningTasks, which Robolectric answers with an empty list: the app's own task with its
 * resumed activity on top, as Android answers an app; a finishing one has left the top, as on Android, though a test
 * may pause it only after the next has started. Robolectric keeps each activity the root of its task
 * (ShadowActivity.isTaskRoot), so that activity is the task's base too. Named in robolectric.properties.
 */
@Implements(ActivityManager.class)
public class ShadowRunningTasks extends ShadowActivityManager {
    @Implementation
    @Override
    protected List<ActivityManager.RunningTaskInfo> getRunningTasks(int maxNum) {
        ActivityThread thread = (ActivityThread) RuntimeEnvironment.getActivityThread();
        Map<IBinder, ?> launched = ReflectionHelpers.getField(thread, "mActivities");
        // When two activities are resumed, as when a test starts the next before pausing the last,
        // the map's order decides which one is reported. Finishing activities are filtered out, so
        // a closing screen is never reported.
        Activity top = launched.keySet().stream().map(thread::getActivity)
                .filter(a -> a.isResumed() && !a.isFinishing()).findFirst().orElse(null);
        if (top == null || maxNum < 1) {
            return super.getRunningTasks(maxNum);
        }
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.id = task.taskId = top.getTaskId();
        task.isRunning = true;
        task.baseIntent = top.getIntent();
        task.baseActivity = task.topActivity = top.getComponentName();
        // One activity per task, since each activity is the root of its own task here.
        task.numActivities = task.numRunning = 1;
        return Collections.singletonList(task);
    }
}
