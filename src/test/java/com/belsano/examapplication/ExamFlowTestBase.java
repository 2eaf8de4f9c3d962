package com.belsano.examapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.belsano.examapplication.activity.LoginActivity;
import com.belsano.examapplication.activity.TestInProgressActivity;
import com.belsano.examapplication.database.entity.AnswerDetailEntity;
import com.belsano.examapplication.database.entity.OptionDetailEntity;
import com.belsano.examapplication.database.entity.UserImagePathEntity;
import com.belsano.examapplication.util.AppConstant;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import examserver.ExamServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What the exam-flow tests (jobs 11-17) share: a signed-in exam, stored answers, the outcomes seen. */
public abstract class ExamFlowTestBase extends AppTestBase {

    /** Signs in, grants the permissions and stores the exam times as InstructionActivity does. */
    protected void signInForExam(String durationMinutes, long endMinutesFromNow) {
        signIn("student1", "pass1234");
        grantPermissions();
        prefs().setExamIdTime(durationMinutes);
        prefs().setExamEndTime(time(endMinutesFromNow));
        prefs().setExamName("Science Test");
        prefs().setQuesCount("4");
    }

    protected TestInProgressActivity examScreen() {
        return Robolectric.buildActivity(TestInProgressActivity.class).setup().get();
    }

    protected static String time(long minutesFromNow) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                .format(new Date(System.currentTimeMillis() + minutesFromNow * 60000));
    }

    /** Stores an answer as TestProgressFragment does: done status, header row, one row per value. */
    protected void answer(String questionId, String typeId, String... values) {
        repo().updateQuestionStatus(questionId, "1");
        AnswerDetailEntity header = new AnswerDetailEntity();
        header.setTokenId(prefs().getTokenId());
        header.setStudentID(prefs().getStudentId());
        header.setUsertypeID(prefs().getUserTypeId());
        header.setOnlineExamID(prefs().getExamId());
        header.setQuestionID(questionId);
        header.setTypeID(typeId);
        repo().saveQuestionAnswer(header);
        for (String value : values) {
            OptionDetailEntity option = new OptionDetailEntity();
            option.setQuestionID(questionId);
            option.setOptionID(value);
            repo().saveGivenOptionDetail(option);
        }
    }

    /**
     * Submits twice, as `submit` starts it up to the "Exam Over" Ok: first the server cannot keep the
     * answer photo, then it cannot keep the proctoring photo. Each time the upload failure toast
     * shows, nothing that depends on the failed file is sent, and the file stays on the device.
     */
    protected void failedUploadsLoseNothing(Runnable submit) throws Exception {
        File work = new File(AppConstant.myAppDir, "work1.jpg");
        File photo = new File(Environment.getExternalStorageDirectory(), "Kimages/20261217101500.png");
        for (File file : new File[]{work, photo}) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[]{1, 2, 3});
        }
        answer("104", "", work.getName());
        UserImagePathEntity taken = new UserImagePathEntity();
        taken.setImagePath(photo.getName());
        repo().userImagePath(taken);

        // A folder where the server would keep the file makes it answer with an error.
        File refused = new File(serverDir, "uploads/" + work.getName());
        refused.mkdirs();
        submit.run();
        uploadFailed();
        assertNull(serverResult("501"));
        assertTrue(work.exists());

        refused.delete();
        new File(serverDir, "uploads/" + photo.getName()).mkdirs();
        submit.run();
        ok("Data Saved ");
        uploadFailed();
        assertNull(serverResult("501-webcam"));
        assertTrue(photo.exists());
        assertEquals(1, repo().getAllImagePath().size());
    }

    private static void uploadFailed() {
        waitUntil("the upload failure toast", () -> ShadowToast.showedToast("FIles not uploaded!"));
        ShadowToast.reset();
    }

    protected static void ok(String dialogTitle) {
        dialog(dialogTitle).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    /** The answers the server kept for student 501, as "questionID typeID [optionIDs]", sorted. */
    protected List<String> postedAnswers() throws Exception {
        JsonObject result = serverResult("501");
        List<String> answers = new ArrayList<>();
        for (JsonElement element : result.getAsJsonArray("questionData")) {
            JsonObject question = element.getAsJsonObject();
            List<String> options = new ArrayList<>();
            for (JsonElement option : question.getAsJsonArray("optionData")) {
                options.add(option.getAsJsonObject().get("optionID").getAsString());
            }
            answers.add(question.get("questionID").getAsString() + " " + question.get("typeID").getAsString()
                    + " " + options);
        }
        Collections.sort(answers);
        return answers;
    }

    /** The server's open sessions (token -> student); logout removes the token. */
    @SuppressWarnings("unchecked")
    protected Map<String, String> serverSessions() {
        try {
            Field field = ExamServer.class.getDeclaredField("sessions");
            field.setAccessible(true);
            return (Map<String, String>) field.get(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** LoginActivity opened, the server session closed, login status and exam tables emptied. */
    protected void assertSignedOut(Activity from) {
        startedActivity(from, LoginActivity.class);
        waitUntil("logout on the server", () -> serverSessions().isEmpty());
        assertEquals("", prefs().getLoginStatus());
        assertEquals("[0, 0, 0, 0]", List.of(repo().getAllInstruction().size(), repo().getAllQuestion().size(),
                repo().loadAllAnswerDetail().size(), repo().loadAllOptionDetail().size()).toString());
    }
}
