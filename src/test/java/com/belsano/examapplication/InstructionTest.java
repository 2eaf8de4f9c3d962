/*
 * Checks InstructionActivity and its InstructionFragment against the data the test exam server
 * returns. The overview must show the student and exam, and store the exam start, end and
 * restriction times in prefs. The fragment, opened by the overview's button, shows the instruction
 * title and the HTML content as plain text. Its enter button either opens TestInProgressActivity
 * or refuses with a dialog, depending on the stored times, today's date and whether the server
 * reports the exam already taken. SERVER is the year-first layout stored, SHOWN the day-first
 * layout displayed.
 */
package com.belsano.examapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.belsano.examapplication.activity.InstructionActivity;
import com.belsano.examapplication.activity.TestInProgressActivity;
import com.belsano.examapplication.database.entity.InstructionEntity;
import com.belsano.examapplication.fragment.InstructionFragment;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Jobs 3, 4 and 5: the exam overview, the instructions and the entry to the exam. */
public class InstructionTest extends ScreenTestBase {
    private static final DateTimeFormatter SERVER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");

    /** Job 4's start, the overview's button; returns the view of the InstructionFragment shown. */
    private static View openInstructions(InstructionActivity overview) {
        click(overview.findViewById(R.id.loginBtn));
        // The fragment is found with its class name as tag; requireView throws if it has no view.
        return overview.getSupportFragmentManager().findFragmentByTag(InstructionFragment.class.getName()).requireView();
    }

    @Test
    public void overviewShowsStudentAndExamAndSavesExamTimes() {
        View overview = openOverview().getWindow().getDecorView();
        // The server's exam starts 5 minutes before the server did, ends 120 after, restricts at 60.
        LocalDateTime start = LocalDateTime.parse(repo().getAllInstruction().get(0).getStartDateTime(), SERVER);
        // 125 is the 5 minutes before the server started plus the 120 after. The restriction
        // checked below is 5 + 60 = 65 minutes after the start.
        LocalDateTime end = start.plusMinutes(125);

        assertEquals("Asha Verma", text(overview, R.id.profileNameTv));
        assertEquals("5550100101", text(overview, R.id.profileNumberTv));
        assertEquals("asha.verma@example.com", text(overview, R.id.profileEmailTv));
        assertEquals("4", text(overview, R.id.questionDisplyBtn));
        assertEquals("Science Test", text(overview, R.id.examNameTv));
        assertEquals("60", text(overview, R.id.durationTv));
        // Displayed times are checked with contains because the text views wrap the day-first time
        // in a label.
        assertTrue(text(overview, R.id.startTimeTv), text(overview, R.id.startTimeTv).contains(start.format(SHOWN)));
        assertTrue(text(overview, R.id.endTimeTv), text(overview, R.id.endTimeTv).contains(end.format(SHOWN)));

        // The prefs keep the year-first layout, which is the form setWindow writes in the entry
        // test.
        assertEquals(start.format(SERVER), prefs().getExamStartTime());
        assertEquals(end.format(SERVER), prefs().getExamEndTime());
        assertEquals(start.plusMinutes(65).format(SERVER), prefs().getExamRistrictTime());
        assertEquals("60", prefs().getExamTime());
        assertEquals("4", prefs().getQuesCount());
        assertEquals("Science Test", prefs().getExamName());
    }

    @Test
    public void overviewShowsATimeWithoutItsClockAsStored() {
        // A start stored without its clock part is shown unchanged inside the label.
        InstructionEntity exam = new InstructionEntity();
        exam.setStartDateTime("2026-12-17");
        exam.setEndDateTime("2026-12-18");
        repo().saveInstruction(exam);
        View overview = Robolectric.buildActivity(InstructionActivity.class).setup().get().getWindow().getDecorView();
        assertEquals("Start Time: 2026-12-17 min.", text(overview, R.id.startTimeTv));
    }

    @Test
    public void instructionsShowTitleAndHtmlContent() {
        View instructions = openInstructions(openOverview());
        assertEquals("Instructions for the Science Test", text(instructions, R.id.instTitleTv));
        String content = text(instructions, R.id.instructionTv);
        assertTrue(content, content.startsWith("Read every question carefully."));
        // The instruction HTML is rendered, so no tags remain in the shown text.
        assertFalse(content, content.contains("<p>") || content.contains("<b>"));
    }

    @Test
    public void examAlreadyTakenShowsDialogInsteadOfInstructions() throws Exception {
        // The server marks the exam taken for a student whose answers it holds.
        Files.write(new File(serverDir, "results/501.json").toPath(), "{}".getBytes());
        InstructionActivity overview = openOverview();
        // The server's result file for student 501 makes the stored instruction carry "1". The
        // button then shows the notification dialog, and no InstructionFragment is added.
        assertEquals("1", repo().getAllInstruction().get(0).getExamAlreadyTaken());

        click(overview.findViewById(R.id.loginBtn));
        assertEquals("Already taken exam", messageOf(dialog("Exam Notification")));
        assertNull(overview.getSupportFragmentManager().findFragmentByTag(InstructionFragment.class.getName()));
    }

    @Test
    public void enterExamOpensTheExamScreen() {
        InstructionActivity overview = openOverview();
        View instructions = openInstructions(overview);
        // Screen status is set to "1" first so the test shows that entering the exam clears it.
        prefs().setScreenStatus("1");
        click(instructions.findViewById(R.id.loginBtn));
        startedActivity(overview, TestInProgressActivity.class);
        assertEquals("", prefs().getScreenStatus());
    }

    @Test
    public void entryFollowsTheExamDateAndTimeWindow() {
        InstructionActivity overview = openOverview();
        View enter = openInstructions(overview).findViewById(R.id.loginBtn);
        String today = LocalDate.now().toString();
        String yesterday = LocalDate.now().minusDays(1).toString();
        String tomorrow = LocalDate.now().plusDays(1).toString();

        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd-MM-yyyy");

        // Each row must be refused. The first ends yesterday and the second starts tomorrow. The
        // next four fall on today: two windows of a single instant, one whose end lacks seconds,
        // and one whose restriction is midnight.
        String[][] refused = {
                // start, end, restriction, dialog title, message (when checked)
                {yesterday + " 15:30:00", yesterday + " 17:00:00", yesterday + " 16:00:00", "Exam Over",
                        "Your Exam Date was " + LocalDate.now().minusDays(1).format(day) + " 15:30:00"},
                {tomorrow + " 14:00:00", tomorrow + " 16:00:00", tomorrow + " 15:00:00", "Exam Start Date",
                        "Your Exam Will Start at  " + LocalDate.now().plusDays(1).format(day) + " 14:00:00"},
                {today + " 00:00:00", today + " 00:00:00", today + " 00:00:00", "Your Exam Timing is", null},
                {today + " 23:59:59", today + " 23:59:59", today + " 23:59:59", "Your Exam Timing is", null},
                {today + " 00:00:00", today + " 23:59", today + " 23:59:59", "Your Exam Timing is", null},
                {today + " 00:00:00", today + " 23:59:59", today + " 00:00:00", "Your Exam Ristrict Timing", null},
        };
        // Each row is stored, the enter button clicked, the named dialog checked (its message only
        // where one is given) and no activity allowed to start. The dialog is then dismissed so
        // the next row starts clean.
        for (String[] window : refused) {
            setWindow(window[0], window[1], window[2]);
            click(enter);
            AlertDialog dialog = dialog(window[3]);
            if (window[4] != null) {
                assertEquals(window[4], messageOf(dialog));
            }
            assertNull(window[3], shadowOf(overview).getNextStartedActivity());
            click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        }

        // A whole-day window whose restriction is its last second admits the user.
        setWindow(today + " 00:00:00", today + " 23:59:59", today + " 23:59:59");
        click(enter);
        startedActivity(overview, TestInProgressActivity.class);
        // No restriction time stored: no latest-entry cutoff.
        setWindow(today + " 00:00:00", today + " 23:59:59", "");
        click(enter);
        startedActivity(overview, TestInProgressActivity.class);
    }

    /**
     * Writes the three times the enter button checks, in the year-first layout the prefs hold.
     */
    private void setWindow(String start, String end, String restriction) {
        prefs().setExamStartTime(start);
        prefs().setExamEndTime(end);
        prefs().setExamRistrictTime(restriction);
    }
}
