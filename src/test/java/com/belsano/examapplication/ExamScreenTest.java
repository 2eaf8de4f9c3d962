/*
 * Drives TestInProgressActivity under Robolectric, moving the main looper's clock with idleFor to
 * step the countdown. Helpers read the screen: assertPage checks the pager position, the one-based
 * counter and a page's question and header text; secondsLeft parses the countdown; gridCell finds
 * the question grid as the last child of the content layout. The tests cover the first display,
 * moving by next, previous and grid cell, the warning after the user leaves and returns, and the
 * countdown resumed from the milliseconds saved in prefs on stop.
 */
package com.belsano.examapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belsano.examapplication.activity.TestInProgressActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 6, 14 and 15: the exam screen, the leave warning and the resume after a stop. */
public class ExamScreenTest extends ScreenTestBase {

    private static void idleFor(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static void assertPage(TestInProgressActivity exam, int index, String questionId, String question, String header) {
        assertEquals(index, ((ViewPager) exam.findViewById(R.id.vpPager)).getCurrentItem());
        // The counter shows the index plus one, so page 0 reads "1".
        assertEquals(String.valueOf(index + 1), text(exam, R.id.pagerCountTv));
        assertEquals(question, text(page(exam, questionId), R.id.testTv));
        assertEquals(header, text(page(exam, questionId), R.id.headerTv));
    }

    /** The countdown's "HH : MM : SS " as seconds. */
    private static long secondsLeft(TestInProgressActivity exam) {
        // Trimming drops the trailing space before splitting on " : ". For "00 : 59 : 55 " that
        // gives 0*3600 + 59*60 + 55 = 3595 seconds.
        String[] parts = text(exam, R.id.countdownTv).trim().split(" : ");
        return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
    }

    private static void assertBetween(long low, long high, long actual) {
        // Both ends are inclusive, and the failure message names the value and the range.
        assertTrue(actual + " not in " + low + ".." + high, actual >= low && actual <= high);
    }

    private static View gridCell(TestInProgressActivity exam, int position) {
        // The pages hold views with the id gridView too; the screen's grid is its layout's last view.
        ViewGroup root = (ViewGroup) ((ViewGroup) exam.findViewById(android.R.id.content)).getChildAt(0);
        RecyclerView grid = (RecyclerView) root.getChildAt(root.getChildCount() - 1);
        // The grid must hold one cell per question, four here, before a position is looked up.
        assertEquals(4, grid.getAdapter().getItemCount());
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.linCardlayout);
    }

    private static int cellColour(TestInProgressActivity exam, int position) {
        // Cell colours are read from a ColorDrawable background, so any other drawable fails the
        // cast.
        return ((ColorDrawable) gridCell(exam, position).getBackground()).getColor();
    }

    @Test
    public void examScreenShowsTheExamAndMovesBetweenQuestions() {
        openOverview();
        grantPermissions();
        // Marking 102 done before the screen opens is what makes cell 1 blue while the unanswered
        // cells stay white.
        repo().updateQuestionStatus("102", "1");
        TestInProgressActivity exam = Robolectric.buildActivity(TestInProgressActivity.class).setup().get();

        assertEquals("Science Test", text(exam, R.id.examNameTv));
        assertEquals("4", text(exam, R.id.questionCount));
        // "HH : MM : SS " from the 60 minutes, one second less each second.
        assertTrue(text(exam, R.id.countdownTv), text(exam, R.id.countdownTv).matches("\\d\\d : \\d\\d : \\d\\d "));
        long start = secondsLeft(exam);
        // The first read may come just after the first tick, so 3599 is accepted as well as 3600
        // for the 60 minutes.
        assertBetween(3599, 3600, start);
        idleFor(Duration.ofSeconds(5));
        // Five idled seconds take off five or six, allowing for a tick falling on the edge.
        assertBetween(start - 6, start - 5, secondsLeft(exam));
        assertEquals(4, ((ViewPager) exam.findViewById(R.id.vpPager)).getAdapter().getCount());
        assertPage(exam, 0, "101", "Which planet is closest to the Sun?", "Question 1: single choice");

        int blue = app.getColor(R.color.colourBtnBlueBackground);
        int white = app.getColor(R.color.white);
        assertEquals(white, cellColour(exam, 0));
        assertEquals(blue, cellColour(exam, 1));

        click(exam.findViewById(R.id.nextCardView));
        assertPage(exam, 1, "102", "Which of these are noble gases?", "Question 2: multiple choice");
        click(exam.findViewById(R.id.previousCardView));
        assertPage(exam, 0, "101", "Which planet is closest to the Sun?", "Question 1: single choice");
        click(gridCell(exam, 3));
        assertPage(exam, 3, "104", "Draw the water cycle on paper and upload photos of it.", "Question 4: photo upload");
        // Jumping to question 4 leaves the colours unchanged: answered 102 stays blue and
        // unanswered 103 stays white.
        assertEquals(blue, cellColour(exam, 1));
        assertEquals(white, cellColour(exam, 2));

        // A cell that the grid reuses for another question takes that question's colour.
        View card = (View) gridCell(exam, 1).getParent();
        RecyclerView grid = (RecyclerView) card.getParent();
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) grid.getAdapter()).bindViewHolder(grid.getChildViewHolder(card), 2);
        assertEquals(white, ((ColorDrawable) card.findViewById(R.id.linCardlayout).getBackground()).getColor());
    }

    @Test
    public void leavingTheExamScreenWarnsOnReturn() {
        ActivityController<TestInProgressActivity> exam = openExam();
        // userLeaving before pause and stop is what stores screen status "1". The return then
        // shows "Warning ", and its negative button empties the status.
        exam.userLeaving().pause().stop();
        assertEquals("1", prefs().getScreenStatus());
        exam.restart().start().resume();

        AlertDialog warning = dialog("Warning ");
        click(warning.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertEquals("", prefs().getScreenStatus());
    }

    @Test
    public void stoppedExamScreenResumesItsCountdown() {
        ActivityController<TestInProgressActivity> first = openExam();
        idleFor(Duration.ofSeconds(10));
        first.pause().stop();
        // On stop, the remaining time is kept in prefs as milliseconds. That is 3600000 less the
        // 10 idled seconds, with 2 s allowed for ticks, so between 3588000 and 3590000.
        long saved = Long.parseLong(prefs().getKillStatus());
        assertBetween(3600000 - 12000, 3600000 - 10000, saved);
        first.destroy();

        // A new activity starts from the saved milliseconds. For 3590000 saved it shows 3590 or
        // 3589 seconds, and 9 idled seconds later 3581 or 3580.
        TestInProgressActivity again = Robolectric.buildActivity(TestInProgressActivity.class).setup().get();
        assertBetween(saved / 1000 - 1, saved / 1000, secondsLeft(again));
        idleFor(Duration.ofSeconds(9));
        assertBetween(saved / 1000 - 10, saved / 1000 - 9, secondsLeft(again));
    }

}
