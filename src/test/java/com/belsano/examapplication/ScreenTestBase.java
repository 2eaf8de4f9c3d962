package com.belsano.examapplication;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belsano.examapplication.activity.InstructionActivity;
import com.belsano.examapplication.activity.TestInProgressActivity;
import com.belsano.examapplication.fragment.TestProgressFragment;



import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** What the screen tests (jobs 3 to 10, 14 and 15) share. */
public abstract class ScreenTestBase extends AppTestBase {

    /** Signs in and opens the exam overview, which stores the exam in the preferences. */
    protected InstructionActivity openOverview() {
        signIn("student1", "pass1234");
        return Robolectric.buildActivity(InstructionActivity.class).setup().get();
    }

    /** The exam screen after sign-in and overview, with the camera and storage allowed. */
    protected ActivityController<TestInProgressActivity> openExam() {
        openOverview();
        grantPermissions();
        return Robolectric.buildActivity(TestInProgressActivity.class).setup();
    }

    /** Clicks, then runs what the click posted (ButterKnife's clicks stay off until it has run). */
    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(TestInProgressActivity exam, int id) {
        return text(exam.getWindow().getDecorView(), id);
    }

    /** The live pager page of this question (several pages are alive at once). */
    protected static TestProgressFragment fragment(TestInProgressActivity exam, String questionId) {
        for (Fragment fragment : exam.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TestProgressFragment && fragment.getView() != null
                    && questionId.equals(fragment.getArguments().getString("questionId"))) {
                return (TestProgressFragment) fragment;
            }
        }
        throw new AssertionError("no page for question " + questionId);
    }

    protected static View page(TestInProgressActivity exam, String questionId) {
        return fragment(exam, questionId).requireView();
    }
}
