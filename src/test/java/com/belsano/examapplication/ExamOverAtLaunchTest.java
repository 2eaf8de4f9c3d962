package com.belsano.examapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belsano.examapplication.activity.SplashScreenActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 17: the splash finds the stored exam end time passed (permissions granted). */
public class ExamOverAtLaunchTest extends ExamFlowTestBase {

    private SplashScreenActivity launchAfterTheExam() {
        prefs().setExamEndTime("2024-03-05 15:30:00");
        return Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
    }

    @Test
    public void savedAnswersAreSubmitted() throws Exception {
        signInForExam("60", 120);
        answer("101", "1", "1002");
        answer("102", "2", "1005", "1008");
        SplashScreenActivity splash = launchAfterTheExam();
        String message = messageOf(dialog("Exam Over"));
        assertTrue(message, message.startsWith("Your Exam Date was 05-03-2024 "));

        ok("Exam Over");
        assertEquals("2 answers saved", messageOf(dialog("Data Saved ")));
        assertEquals(List.of("101 1 [1002]", "102 2 [1005, 1008]"), postedAnswers());
        ok("Data Saved ");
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
