package com.belsano.examapplication;

import android.app.Activity;
import android.content.Intent;

import com.belsano.examapplication.activity.SplashScreenActivity;

import examserver.ExamServer;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The README's start command: starts the exam server stand-in from stubs/ on the address the app
 * is pointed at (exam.server.url), launches the app from SplashScreenActivity under Robolectric
 * and prints the screen it reached.
 */
public class StartApp {
    public static void main(String[] args) throws Exception {
        URI url = URI.create(System.getProperty("exam.server.url"));
        File dir = Files.createTempDirectory("exam-server").toFile();
        ExamServer server = ExamServer.start(url.getPort(), new File("stubs/exam-server/exam-data.json"), dir);
        System.out.println("Exam server stand-in at " + url + ", keeping what it gets in " + dir);
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The launch as Robolectric runs it. */
    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() {
            Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            System.out.println("Started " + splash.getClass().getSimpleName());
            // The first intent started is the permission request; the next screen is the one with a class.
            Intent[] next = new Intent[1];
            AppTestBase.waitUntil("the next screen", () -> {
                Intent intent = Shadows.shadowOf(splash).getNextStartedActivity();
                if (intent != null && intent.getComponent() != null) {
                    next[0] = intent;
                }
                return next[0] != null;
            });
            Activity screen = Robolectric.buildActivity(activityClass(next[0]), next[0]).setup().get();
            System.out.println("Reached " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        }

        @SuppressWarnings("unchecked")
        private static Class<? extends Activity> activityClass(Intent intent) {
            try {
                return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
