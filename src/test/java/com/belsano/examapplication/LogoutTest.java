/*
 * Checks the logout icon on InstructionActivity and TestInProgressActivity, confirmed through the
 * dialog's confirm button. With no saved answers both screens sign out straight away; with
 * answers, the "Exam Over" dialog is acknowledged, the answers are posted and the "Data Saved "
 * dialog reports the count before sign-out. Upload failures from the overview must lose nothing,
 * checked through failedUploadsLoseNothing.
 */
package com.belsano.examapplication;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.belsano.examapplication.activity.InstructionActivity;
import com.belsano.examapplication.activity.TestInProgressActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Job 16: the logout icon on InstructionActivity and on TestInProgressActivity. */
public class LogoutTest extends ExamFlowTestBase {

    private static void confirmLogout(Activity activity) {
        activity.findViewById(R.id.logoutImageView).performClick();
        // Presses confirm on the most recently shown dialog, which must be the one the logout icon
        // just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn).performClick();
    }

    private InstructionActivity instructions() {
        return Robolectric.buildActivity(InstructionActivity.class).setup().get();
    }

    @Test
    public void instructionsWithoutAnswersLogsOut() {
        signIn("student1", "pass1234");
        InstructionActivity activity = instructions();
        confirmLogout(activity);
        assertSignedOut(activity);
    }

    @Test
    public void instructionsWithAnswersSubmitsThem() throws Exception {
        signIn("student1", "pass1234");
        answer("103", "3", "Osmosis");
        InstructionActivity activity = instructions();
        confirmLogout(activity);
        ok("Exam Over");
        assertEquals("1 answers saved", messageOf(dialog("Data Saved ")));
        // Each posted answer reads as question id, type number and values, so answer("103", "3",
        // "Osmosis") gives "103 3 [Osmosis]".
        assertEquals(List.of("103 3 [Osmosis]"), postedAnswers());
        ok("Data Saved ");
        assertSignedOut(activity);
    }

    @Test
    public void instructionsKeepWhatFailedToUpload() throws Exception {
        signIn("student1", "pass1234");
        InstructionActivity activity = instructions();
        failedUploadsLoseNothing(() -> {
            confirmLogout(activity);
            ok("Exam Over");
        });
    }

    @Test
    public void examScreenWithoutAnswersLogsOut() {
        signInForExam("60", 120);
        TestInProgressActivity exam = examScreen();
        confirmLogout(exam);
        assertSignedOut(exam);
    }

    @Test
    public void examScreenWithAnswersGoesToSubmit() throws Exception {
        signInForExam("60", 120);
        answer("101", "1", "1001");
        TestInProgressActivity exam = examScreen();
        confirmLogout(exam);
        ok("Exam Over");
        assertEquals("1 answers saved", messageOf(dialog("Data Saved ")));
        // Unlike the overview case, this test stops after the posting and does not dismiss "Data
        // Saved " or check the sign-out.
        assertEquals(List.of("101 1 [1001]"), postedAnswers());
    }
}
