/*
 * Base for Robolectric tests. Before each test it starts a fresh Backend, publishes its URL in the
 * backend.url system property and signs in with the backend's token. waitFor and settle drive the
 * main looper so that callbacks posted there by requests run inside the test.
 */
package com.work.yyjiayou;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import backend.Backend;

/** Starts the backend stand-in once, points the app at it and signs the first user in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static Backend backend;

    @Before
    public void startBackend() {
        // Stops the backend left from the previous test before a new one replaces the shared
        // static field.
        if (backend != null) {
            backend.stop();
        }
        backend = Backend.start(0);
        System.setProperty("backend.url", backend.url());
        signIn(backend.token());
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void signIn(String token) {
        // Writes the token key into the same preferences file SpUtils uses; commit is synchronous,
        // so the token is stored before the test goes on.
        app().getSharedPreferences("yyjiayou", Context.MODE_PRIVATE).edit().putString("token", token).commit();
    }

    /** Runs the main looper until the condition holds (backend answers arrive there). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 30 s of real time by throwing AssertionError, polling every 10 ms in
        // between.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /** Lets pending requests finish. */
    protected static void settle() throws Exception {
        // Thirty rounds of idling with 10 ms sleeps, about 300 ms, with no condition to check.
        for (int i = 0; i < 30; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
