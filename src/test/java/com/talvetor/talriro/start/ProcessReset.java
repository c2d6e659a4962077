/*
 * Robolectric calls onSetupApplicationState before each test's application is made. Nulling these
 * static singletons and restoring these constants means each is rebuilt for the new application,
 * instead of keeping the last one's Context, window manager or logged-in user. The fields are set
 * by name through reflection, so a renamed field only fails at run time.
 */
package com.talvetor.talriro.start;

import com.talvetor.echat.base.constants.EchatConstants;
import com.talvetor.echat.video.verticalscreen.FloatWindowManager;
import com.talvetor.im.echat.AsyncEChatServer;
import com.talvetor.talriro.common.push.receiver.MessageManager;
import com.talvetor.talriro.common.storage.StorageManager;
import com.talvetor.talriro.common.web.localhtml5.LocalHtml5Manager;
import com.talvetor.talriro.common.web.localhtml5.LocalPathManager;
import com.talvetor.talriro.consult.after.followupvisit.SendManager;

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
        // the push manager, storage, message sender, IM link and web page paths: one each, holding the application that made it
        for (Class<?> type : new Class<?>[] { MessageManager.class, StorageManager.class, SendManager.class,
                AsyncEChatServer.class, LocalPathManager.class, LocalHtml5Manager.class }) {
            // Each class keeps its one object in a static field named instance; once that field is
            // null, the next use builds a new one.
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
        // EChatConfig.init appends the package name at each start: back to the class's own values
        EchatConstants.ECHAT_ACTION_TRACK = "com.talvetor.echat.action_TRACK_";
        EchatConstants.BROAD_ACTION_MSG = "com.talvetor.echat.sdk.action.SEND_MSG_BROAD_";
        EchatConstants.BROAD_ACTION_STATUS = "com.talvetor.echat.sdk.action.SEND_STATUS_BROAD_";
        // the IM service's storage keeps the user and server of the application that logged in
        com.talvetor.echat.storage.StorageManager.sm = null;
    }
}
