package com.talvetor.talriro.start;

import com.talvetor.echat.video.verticalscreen.FloatWindowManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host's part of starting the app's process anew: Robolectric keeps one JVM, and the
 * program's statics, for every test, where Android starts each application in a process of its
 * own. Before each application is made, this clears what the program keeps for its one process
 * (singletons, statics), so each test class begins from what the program has when it starts.
 * Named in META-INF/services.
 */
public class ProcessReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // holds the window manager and float view of the application that made it
        ReflectionHelpers.setStaticField(FloatWindowManager.class, "sInstance", null);
    }
}
