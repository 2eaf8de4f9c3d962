/*
 * Checks how InstructionActivity, after sign-in, reacts to the app version the exam server
 * publishes. When the server's version is newer, a non-cancelable "App version" dialog appears,
 * and its negative button opens the store page and finishes the activity. When the versions match,
 * nothing is shown. examData is chosen per test through the TestName rule: only tests whose method
 * names start with "newer" get a rewritten copy of the data, and the rest use the shared
 * EXAM_DATA.
 */
package com.belsano.examapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.belsano.examapplication.activity.InstructionActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;

/** Job 3, version check: InstructionActivity asks for an update when the server's app version is newer. */
public class AppVersionTest extends AppTestBase {
    /**
     * The rule holds the running test's method name, which examData reads to pick the data file.
     */
    @Rule
    public TestName testName = new TestName();

    /** The tests named "newer..." run against a copy of the data that publishes userapk "2.0". */
    @Override
    protected File examData() throws Exception {
        if (!testName.getMethodName().startsWith("newer")) {
            return EXAM_DATA;
        }
        // The data is read as UTF-8 text and the exact "userapk": "1.9" substring is swapped. If
        // the file's spacing or value differed, replace would change nothing, and the assertFalse
        // stops the test instead of letting it run on unchanged data.
        String data = new String(Files.readAllBytes(EXAM_DATA.toPath()), StandardCharsets.UTF_8);
        String newer = data.replace("\"userapk\": \"1.9\"", "\"userapk\": \"2.0\"");
        assertFalse("the data file publishes userapk 1.9", newer.equals(data));
        // The copy goes into the temporary folder, so the shared EXAM_DATA file stays as it is for
        // the other tests.
        File file = temporaryFolder.newFile("exam-data-2.0.json");
        Files.write(file.toPath(), newer.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    @Test
    public void newerVersionAsksForUpdateAndOpensStore() {
        signIn("student1", "pass1234");
        InstructionActivity activity = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        AlertDialog update = dialog("App version");
        assertFalse(shadowOf(update).isCancelable());

        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs whatever the click queued before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.belsano.examapplication", store.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sameVersionAsksNothing() throws Exception {
        signIn("student1", "pass1234");
        InstructionActivity activity = Robolectric.buildActivity(InstructionActivity.class).setup().get();
        // The check's answer comes from the loopback server within milliseconds; give it 3 s.
        long end = System.currentTimeMillis() + 3000;
        // Polls for 3 s, idling the looper and sleeping 50 ms each round, so a late answer still
        // has time to arrive. The dialog must be absent on every round, not only at the end.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialogShown("App version"));
            Thread.sleep(50);
        }
        assertFalse(activity.isFinishing());
    }
}
