/*
 * Checks submission from the exam screen's submit button once "Exam Over" is acknowledged. Without
 * answers the app signs out at once. With answers it posts them and shows "Data Saved " with the
 * count; after its Ok the user is signed out, the proctoring photo is on the server and listed
 * under webcamData, and its local file and path row are gone. Answer photos must reach the server
 * before the answers, failed uploads keep everything, and a refused submission keeps the answers
 * and the login.
 */
package com.belsano.examapplication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Environment;

import com.belsano.examapplication.activity.TestInProgressActivity;
import com.belsano.examapplication.util.AppConstant;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 12: submitting the exam from the exam screen (submittestBtn, "Exam Over" Ok). */
public class SubmitExamTest extends ExamFlowTestBase {

    @Test
    public void noAnswersLogsOutAndResets() {
        signInForExam("60", 120);
        TestInProgressActivity exam = examScreen();
        exam.findViewById(R.id.submittestBtn).performClick();
        ok("Exam Over");
        assertSignedOut(exam);
    }

    @Test
    public void answersArePostedThenDataClearedAndProctoringPhotosSent() throws Exception {
        signInForExam("60", 120);
        TestInProgressActivity exam = examScreen();
        // Option views use the option ids as view ids, so the test waits for the fragment to build
        // 1002 and then clicks it.
        waitUntil("options of question 101", () -> exam.findViewById(1002) != null);
        exam.findViewById(1002).performClick(); // single choice, through the fragment
        answer("102", "2", "1005", "1007");
        answer("103", "3", "Photosynthesis");
        exam.findViewById(R.id.nextCardView).performClick();
        waitUntil("proctoring photo", () -> repo().getAllImagePath().size() == 1);
        String photo = repo().getAllImagePath().get(0).getImagePath();

        exam.findViewById(R.id.submittestBtn).performClick();
        ok("Exam Over");
        assertEquals("3 answers saved", messageOf(dialog("Data Saved ")));
        // Both routes end up in one post: 101 from the click, 102 with both options, 103 as text.
        assertEquals(List.of("101 1 [1002]", "102 2 [1005, 1007]", "103 3 [Photosynthesis]"), postedAnswers());
        // The posted body carries the student and exam ids saved at sign-in, "501" and "31".
        JsonObject posted = serverResult("501");
        assertEquals("501", posted.get("studentID").getAsString());
        assertEquals("31", posted.get("onlineExamID").getAsString());

        ok("Data Saved ");
        assertSignedOut(exam);
        // The photo name from the repository is also the uploaded file name and the one listed
        // under webcamData.
        assertTrue(new File(serverDir, "uploads/" + photo).isFile());
        JsonObject webcam = serverResult("501-webcam");
        assertEquals(photo, webcam.getAsJsonArray("webcamData").get(0).getAsJsonObject().get("webcamImg").getAsString());
        assertEquals(1, webcam.getAsJsonArray("webcamData").size());
        assertTrue(repo().getAllImagePath().isEmpty());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Kimages/" + photo).exists());
    }

    @Test
    public void answerPhotosAreUploadedBeforeTheAnswers() throws Exception {
        signInForExam("60", 120);
        byte[] bytes = new byte[5000];
        // A seeded Random gives 5000 fixed bytes, so the uploaded copy can be compared byte for
        // byte.
        new Random(7).nextBytes(bytes);
        File work = new File(AppConstant.myAppDir, "work1.jpg");
        work.getParentFile().mkdirs();
        Files.write(work.toPath(), bytes);
        // Question 104 is answered with the file name only; the file itself sits in
        // AppConstant.myAppDir.
        answer("104", "", "work1.jpg");
        TestInProgressActivity exam = examScreen();

        exam.findViewById(R.id.submittestBtn).performClick();
        ok("Exam Over");
        assertEquals("1 answers saved", messageOf(dialog("Data Saved ")));
        // An empty type number leaves two spaces between the id and the list.
        assertEquals(List.of("104  [work1.jpg]"), postedAnswers());
        File uploaded = new File(serverDir, "uploads/work1.jpg");
        assertArrayEquals(bytes, Files.readAllBytes(uploaded.toPath()));
        File answers = new File(serverDir, "results/501.json");
        // Modification times show the upload was written no later than results/501.json; equal
        // times also pass.
        assertTrue("photo uploaded before the answers were posted",
                Files.getLastModifiedTime(uploaded.toPath()).compareTo(Files.getLastModifiedTime(answers.toPath())) <= 0);
        assertFalse(work.exists());
    }

    @Test
    public void failedUploadsKeepTheAnswersAndPhotos() throws Exception {
        signInForExam("60", 120);
        TestInProgressActivity exam = examScreen();
        failedUploadsLoseNothing(() -> {
            exam.findViewById(R.id.submittestBtn).performClick();
            ok("Exam Over");
        });
    }

    @Test
    public void refusedSubmissionKeepsTheAnswers() throws Exception {
        signInForExam("60", 120);
        answer("101", "1", "1003");
        // Replacing the stored token makes the server refuse the submission.
        prefs().setTokenId("bad");
        TestInProgressActivity exam = examScreen();

        exam.findViewById(R.id.submittestBtn).performClick();
        ok("Exam Over");
        // Waits for the progress dialog, then for it to close, so the checks below run only after
        // the server answered.
        waitUntil("the submission request", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Dialog sending = ShadowDialog.getLatestDialog();
        waitUntil("the server's answer", () -> !sending.isShowing());
        assertFalse(dialogShown("Data Saved "));
        assertNull(serverResult("501"));
        assertEquals(1, repo().loadAllAnswerDetail().size());
        assertEquals(1, repo().loadAllOptionDetail().size());
        assertEquals("1", prefs().getLoginStatus());
    }
}
