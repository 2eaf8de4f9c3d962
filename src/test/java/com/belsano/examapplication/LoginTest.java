/*
 * Drives LoginActivity through its form: submit fills the two fields and clicks the login button,
 * and the tests then check what the app stored. A successful sign-in must finish the login screen,
 * start InstructionActivity, save one exam with its questions, options and types in the
 * repository, and fill the student, exam, token and login preferences. Blank input or refused
 * credentials must leave the activity open with a toast, starting nothing and storing nothing.
 */
package com.belsano.examapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.belsano.examapplication.activity.InstructionActivity;
import com.belsano.examapplication.activity.LoginActivity;
import com.belsano.examapplication.database.entity.InstructionEntity;
import com.belsano.examapplication.database.entity.QuestionEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 2: sign in from LoginActivity against the server stand-in. */
public class LoginTest extends AppTestBase {

    /**
     * Each call builds a fresh LoginActivity, so the test below holds several activities side by
     * side and checks each one separately.
     */
    private LoginActivity submit(String user, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.userNameEt)).setText(user);
        ((TextView) activity.findViewById(R.id.passwordEt)).setText(password);
        activity.findViewById(R.id.loginBtn).performClick();
        return activity;
    }

    @Test
    public void signInStoresExamAndOpensInstructions() {
        LoginActivity activity = submit("student1", "pass1234");
        startedActivity(activity, InstructionActivity.class);
        assertTrue(activity.isFinishing());

        InstructionEntity ins = repo().getAllInstruction().get(0);
        assertEquals(1, repo().getAllInstruction().size());
        assertEquals("Science Test", ins.getName());
        assertEquals(4, repo().getAllQuestion().size());
        for (QuestionEntity q : repo().getAllQuestion()) {
            // Every stored question must start with done status "0".
            assertEquals("0", q.getQuestion_doneStatus());
        }
        assertEquals(4, repo().getAnswerDetails("101").size());
        assertEquals("1005", repo().getAnswerDetails("102").get(0).getOptionID());
        assertEquals("2", repo().getQuestionType("102").get(0).getTypeNumber());
        assertEquals("", repo().getQuestionType("104").get(0).getTypeNumber());

        assertEquals("501", prefs().getStudentId());
        assertEquals("3", prefs().getUserTypeId());
        assertEquals("31", prefs().getExamId());
        // Only the token's length, 32, is checked, not its content.
        assertEquals(32, prefs().getTokenId().length());
        assertEquals("1", prefs().getLoginStatus());
    }

    @Test
    public void emptyFieldOrRefusedCredentialsStayOnLogin() {
        // A password of two spaces must get the same empty-field toast as an empty user name.
        LoginActivity empty = submit("student1", "  ");
        assertEquals("Please enter user name and password", ShadowToast.getTextOfLatestToast());
        LoginActivity emptyUser = submit("", "pass1234");
        assertEquals(2, ShadowToast.shownToastCount());
        // Empty fields produce toasts only, no dialog.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        LoginActivity refused = submit("student1", "wrong");
        // The refusal arrives asynchronously, so the test polls until a third toast appears before
        // reading it.
        waitUntil("refusal toast", () -> ShadowToast.shownToastCount() >= 3);
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());

        for (LoginActivity activity : new LoginActivity[]{empty, emptyUser, refused}) {
            assertFalse(activity.isFinishing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        assertTrue(repo().getAllInstruction().isEmpty());
        assertTrue(repo().getAllQuestion().isEmpty());
        // Failed attempts must leave the login status and token as empty strings.
        assertEquals("", prefs().getLoginStatus());
        assertEquals("", prefs().getTokenId());
    }
}
