/*
 * Checks the two ways time runs out. The countdown shows "Time  Over" only after its full length,
 * and Ok on it submits the saved answers; a destroyed exam screen shows nothing. A stored end time
 * already passed makes the exam screen submit the answers on its own, or sign out when there are
 * none.
 */
package com.belsano.examapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belsano.examapplication.activity.TestInProgressActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 13: the countdown's end and the minute check against the stored end time. */
public class TimeOverTest extends ExamFlowTestBase {

    @Test
    public void countdownEndShowsTimeOverThenSubmits() throws Exception {
        signInForExam("1", 120);
        answer("101", "1", "1004");
        TestInProgressActivity exam = examScreen();
        // Advancing 59 and then 2 seconds brackets the one-minute countdown, so the dialog must
        // not appear early.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(dialogShown("Time  Over"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ok("Time  Over");
        assertEquals("1 answers saved", messageOf(dialog("Data Saved ")));
        assertEquals(List.of("101 1 [1004]"), postedAnswers());
    }

    @Test
    public void closedExamScreenShowsNoTimeOver() {
        signInForExam("1", 120);
        // Running the lifecycle through destroy must stop the timer, so no dialog appears 61
        // seconds later.
        Robolectric.buildActivity(TestInProgressActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertFalse(dialogShown("Time  Over"));
    }

    @Test
    public void pastEndTimeSubmitsAnswersByItself() throws Exception {
        signInForExam("60", -1);
        answer("102", "2", "1006");
        examScreen();
        assertEquals("1 answers saved", messageOf(dialog("Data Saved ")));
        assertEquals(List.of("102 2 [1006]"), postedAnswers());
    }

    @Test
    public void pastEndTimeWithoutAnswersLogsOut() {
        signInForExam("60", -1);
        assertSignedOut(examScreen());
    }
}
