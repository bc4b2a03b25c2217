package com.zenbevia;

import android.os.Looper;
import android.view.View;

import com.zenbevia.backend.BackendServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class TestSupport {

    public static BackendServer startBackend() {
        try {
            return BackendServer.start(BackendServer.PORT);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks v half a second after the last click, when ClickUtils lets it through. */
    public static void click(View v) {
        try {
            Thread.sleep(510);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds (background answers arrive there), for 5 s at most. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
