/*
 * Checks which screen SplashScreenActivity starts, driven only by stored preferences:
 * LoginActivity without a login status, InstructionActivity once the status is "1". Each test
 * builds the splash with Robolectric's setup, which runs create, start and resume, before
 * asserting.
 */
package com.belsano.examapplication;

import com.belsano.examapplication.activity.InstructionActivity;
import com.belsano.examapplication.activity.LoginActivity;
import com.belsano.examapplication.activity.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Job 1: the splash routes by the login status after 3 s. */
public class LaunchTest extends AppTestBase {
    @Test
    public void notSignedInOpensLogin() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        startedActivity(splash, LoginActivity.class);
    }

    @Test
    public void endTimeThatDoesNotParseOpensTheNextScreen() {
        grantPermissions();
        // No login status is set here, so the stored end time alone must not send the user past
        // the login screen.
        prefs().setExamEndTime("2024-03-05 15:30");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        startedActivity(splash, LoginActivity.class);
    }

    @Test
    public void signedInOpensInstructions() {
        prefs().setLoginStatus("1");
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        startedActivity(splash, InstructionActivity.class);
    }
}
