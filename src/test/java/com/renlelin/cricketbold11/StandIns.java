/*
 * Prepares the data folder that LocalStore and WebHosts read, and gives the tests helpers to run
 * the paused main looper, capture exceptions from other threads and read the visible texts. feed
 * has to run before an activity is built, since it sets the standin.data property and then resets
 * LocalStore and starts WebHosts. idleUntil then drives the callbacks that arrive on the main
 * looper, and texts turns a view tree into lines for assertions.
 */
package com.renlelin.cricketbold11;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.LocalStore;
import standin.WebHosts;

/**
 * Test host setup: feeds the stand-ins from a data folder and runs the paused main looper, where
 * the Firebase and Volley callbacks arrive.
 */
public final class StandIns {

    private StandIns() {
    }

    /**
     * Writes the files (pairs of a path in the data folder and its text) and points the stand-ins
     * at the folder.
     */
    public static File feed(File folder, String... pathsAndTexts) throws IOException {
        // Even indexes are paths relative to the folder, odd ones their texts:
        // ("firebase/default.json", "{}") writes one file, and no pairs only repoint to the
        // folder.
        for (int i = 0; i < pathsAndTexts.length; i += 2) {
            File file = new File(folder, pathsAndTexts[i]);
            // Creates the parent folders so nested web paths can be written; the result is ignored
            // because they may already exist.
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), pathsAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        // Set before reset and start so both read the new folder.
        System.setProperty("standin.data", folder.getPath());
        LocalStore.reset();
        WebHosts.start();
        return folder;
    }

    /** Idles the main looper until the condition holds, failing after ten seconds. */
    public static void idleUntil(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs every task queued on the main looper, including results that background threads
            // posted since the last pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition that already holds
            // returns even late.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting for the screen");
            }
            try {
                // The short pause lets background threads post their results before the next pass.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Steps of a test that may throw. */
    public interface Steps {
        void run() throws Exception;
    }

    /**
     * The exceptions that ended other threads while the steps ran. On a device such an exception,
     * on an executor or timer thread, ends the app.
     */
    public static List<Throwable> crashesDuring(Steps steps) throws Exception {
        // CopyOnWriteArrayList because the handler adds from whichever thread dies.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            steps.run();
        } finally {
            // Restored in finally so a failing step doesn't leave the capturing handler in place
            // for later tests.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        return crashes;
    }

    /** The texts of the shown TextViews under the view, one a line, in layout order. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // An invisible or gone view hides its whole subtree, so none of its texts are read.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Subclasses such as Button and EditText count as TextViews; the ViewGroup check is
        // separate, so a view that is both gives its text and its children's.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
