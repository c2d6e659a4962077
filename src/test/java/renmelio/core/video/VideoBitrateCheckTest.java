/*
 * Runs VideoBitrateCheckModule against a TBConfMgr whose network rate the test sets, and records
 * the tip codes the module passes to its video delegate. start() builds the delegate as a dynamic
 * proxy that records only TBUIVideoDelegate_ShowTip. It then starts the check and moves the paused
 * main looper 4.9 s ahead. After that, checks(n) moves the looper n seconds, which the tests count
 * as n checks.
 */
package renmelio.core.video;

import android.os.Looper;

import com.tb.conf.api.TBConfMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import renmelio.core.video.bitrateadjust.VideoBitrateCheckModule;
import renmelio.core.video.module.VideoUIModuleConfig;
import renmelio.sdk.listener.ITBUIVideoModuleListener;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The network check of a single-video call: two lossy checks in a row warn (tip 7), two good ones clear it (tip 6). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VideoBitrateCheckTest {
    private final List<Integer> tips = new ArrayList<>();
    private final TBConfMgr engine = new TBConfMgr();

    private VideoBitrateCheckModule start() {
        VideoBitrateCheckModule check = new VideoBitrateCheckModule(engine);
        check.setVideoUIModuleConfig(new VideoUIModuleConfig());
        check.setTBUIVideoDelegate((ITBUIVideoModuleListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ITBUIVideoModuleListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("TBUIVideoDelegate_ShowTip")) {
                        tips.add((Integer) args[0]);
                    }
                    // Every other delegate method answers false if it returns boolean, and null
                    // otherwise.
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
        check.startNetCheck();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        return check;
    }

    private void checks(int count) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000L * count));
    }

    @Test
    public void lossWarnsOnceAfterTwoChecksAndRecoveryIsTold() {
        VideoBitrateCheckModule check = start();
        // With setNetworkRate(100, 60), four checks must give tip 7 only once, not once per check.
        // Two checks at (95, 95) then add a single tip 6.
        engine.setNetworkRate(100, 60);
        checks(4);
        assertEquals(Arrays.asList(7), tips);
        engine.setNetworkRate(95, 95);
        checks(2);
        assertEquals(Arrays.asList(7, 6), tips);
        check.stopNetCheck();
        // After stopNetCheck, three more seconds pass and no new tip may appear.
        checks(3);
        assertEquals(2, tips.size());
    }

    @Test
    public void aRateOfExactlyEightyIsNeitherLossNorRecovery() {
        start();
        // With the arguments 80 and 100, four checks must produce no tip at all.
        engine.setNetworkRate(80, 100);
        checks(4);
        assertEquals(Arrays.asList(), tips);
    }
}
