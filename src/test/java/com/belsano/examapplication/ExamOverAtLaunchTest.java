/*
 * Runs SplashScreenActivity with a stored exam end time already past and checks what follows the
 * "Exam Over" dialog. With saved answers, they are posted to the server and a "Data Saved " count
 * is shown, and failed uploads keep their files. If permissions are missing, the check waits until
 * they are granted; with no answers, the app resets and signs out. Each test signs in through
 * ExamFlowTestBase, launchAfterTheExam overwrites the end time stored at sign-in, and
 * assertSignedOut checks the final state.
 */
package com.belsano.examapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.belsano.examapplication.activity.SplashScreenActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 17: the splash finds the stored exam end time passed (permissions granted). */
public class ExamOverAtLaunchTest extends ExamFlowTestBase {

    private SplashScreenActivity launchAfterTheExam() {
        // A fixed end time in the past replaces the one signInForExam stored 120 minutes ahead.
        // The dialog message shows it reformatted from year-first to day-first.
        prefs().setExamEndTime("2024-03-05 15:30:00");
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    @Test
    public void savedAnswersAreSubmitted() throws Exception {
        signInForExam("60", 120);
        answer("101", "1", "1002");
        answer("102", "2", "1005", "1008");
        SplashScreenActivity splash = launchAfterTheExam();
        assertEquals("Your Exam Date was 05-03-2024 15:30:00", messageOf(dialog("Exam Over")));

        ok("Exam Over");
        assertEquals("2 answers saved", messageOf(dialog("Data Saved ")));
        // Once the submission finishes, no ProgressDialog may still be showing.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse("a loading dialog left open", shown instanceof ProgressDialog && shown.isShowing());
        }
        assertEquals(List.of("101 1 [1002]", "102 2 [1005, 1008]"), postedAnswers());
        ok("Data Saved ");
        assertSignedOut(splash);
    }

    @Test
    public void failedUploadsKeepTheAnswersAndPhotos() throws Exception {
        signInForExam("60", 120);
        failedUploadsLoseNothing(() -> {
            launchAfterTheExam();
            ok("Exam Over");
        });
    }

    /** Permissions not yet granted at launch: the exam-over check waits for the user's answer. */
    @Test
    public void examOverIsFoundOnceThePermissionsAreGranted() {
        signIn("student1", "pass1234");
        SplashScreenActivity splash = launchAfterTheExam();
        // Without granted permissions, the launch asks for them and the exam-over dialog has not
        // appeared yet.
        assertFalse(dialogShown("Exam Over"));
        // The requested array is read back so onRequestPermissionsResult receives the same
        // permissions. Granting them just before means the check passes when the callback runs.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        grantPermissions();
        splash.onRequestPermissionsResult(1, asked, new int[asked.length]); // all PERMISSION_GRANTED
        ok("Exam Over");
        assertSignedOut(splash);
    }

    @Test
    public void noAnswersResetsAndLogsOut() {
        signInForExam("60", 120);
        SplashScreenActivity splash = launchAfterTheExam();
        ok("Exam Over");
        assertSignedOut(splash);
    }
}
