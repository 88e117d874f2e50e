package com.fenrolin.shibie;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenrolin.shibie.stub.ApiServer;

import java.util.function.BooleanSupplier;

/** Shared test helpers: the API stand-in, and waiting for a request to come back on the main thread. */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the API stand-in (once) with empty state. */
    public static void server() {
        ApiServer.start();
        ApiServer.reset();
    }

    /** Runs the main looper until the condition holds, as requests answer on io threads. */
    public static void await(BooleanSupplier done) {
        // Fails after 10 seconds. Each pass drains the main looper so posted callbacks run, then
        // sleeps 10 ms so io threads can progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // One more idle runs callbacks posted while the condition was turning true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
