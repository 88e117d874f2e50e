/*
 * Drives MyApp's screen-off handling. A screen-off broadcast puts a new Timer in the private
 * timerKill field and cancels any earlier one, and MainActivity returning to the front cancels it.
 * Because the Timer waits in real time, the tests inspect it through a probe task. They also send
 * message 108 straight to the app's handler, with System.exit intercepted.
 */
package com.fenrolin.shibie.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenrolin.shibie.activity.MainActivity;
import com.fenrolin.shibie.base.MyApp;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** java.util.Timer runs on real time, so the six-minute wait itself is not run; its Timer is checked. */
@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    /**
     * Reads a private MyApp field by reflection from the running application instance.
     */
    private Object field(String name) throws Exception {
        Field f = MyApp.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(app);
    }

    private Timer screenOff() throws Exception {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the broadcast to the receiver before timerKill is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (Timer) field("timerKill");
    }

    /** A cancelled Timer refuses new tasks; a running one takes a probe, dropped at once. */
    private static boolean running(Timer t) {
        TimerTask probe = new TimerTask() {
            @Override
            public void run() {
            }
        };
        try {
            // The probe is scheduled an hour ahead so it never fires. cancel then returns true for
            // the still-pending task and removes it again.
            t.schedule(probe, 3600000);
            return probe.cancel();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    @Test
    public void screenOffStartsTimerAndFrontCancelsWhileMainRuns() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(field("timerKill"));
        Timer first = screenOff();
        assertTrue(running(first));
        main.pause().stop();
        assertTrue(running(first));
        // A second screen-off cancels the first Timer and replaces it, even while MainActivity is
        // stopped.
        Timer second = screenOff();
        assertFalse(running(first));
        assertTrue(running(second));
        // MainActivity resuming cancels the current Timer.
        main.start().resume();
        assertFalse(running(second));

        Timer third = screenOff();
        main.pause().stop().destroy();
        // Another activity resuming after MainActivity is destroyed leaves the Timer running. It
        // is cancelled in finally so its thread does not outlive the test.
        Robolectric.buildActivity(Activity.class).setup();
        try {
            assertTrue(running(third));
        } finally {
            third.cancel();
        }
    }

    @Test
    public void timerMessageFinishesMainAndExits() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Timer timer = screenOff();
        Handler handler = (Handler) field("mHandler");
        try {
            // Every permission is allowed, but System.exit becomes a SecurityException carrying
            // the status, so the exit can be observed without ending the JVM.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
        } catch (UnsupportedOperationException e) {
            // A JVM that forbids installing a security manager throws here. The Timer is cancelled
            // first, then the test is skipped rather than failed.
            timer.cancel();
            Assume.assumeNoException("this JVM cannot intercept System.exit", e);
        }
        try {
            // Dispatching runs the handler on this thread. The message must finish MainActivity,
            // cancel the Timer and exit with status 0.
            handler.dispatchMessage(Message.obtain(handler, 108));
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally so the interception does not reach other tests.
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());
        assertFalse(running(timer));
    }
}
