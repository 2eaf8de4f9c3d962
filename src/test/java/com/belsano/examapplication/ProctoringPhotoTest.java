/*
 * Checks that each tap on the exam screen's Next card stores one photo: a file under Kimages in
 * external storage, plus its name in the repository's image paths. Names are the capture time in
 * yyyyMMddHHmmss followed by .png, so the first test waits over a second between taps to get two
 * distinct names. The second test denies camera and storage, expects no photo, then grants them
 * and hands the permission result to the activity.
 */
package com.belsano.examapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import com.belsano.examapplication.activity.TestInProgressActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;

/** Job 11: every Next tap on the exam screen leaves a front-camera photo and its name. */
public class ProctoringPhotoTest extends ExamFlowTestBase {
    @Test
    public void everyNextTapLeavesATimestampedPhotoAndItsName() throws Exception {
        signInForExam("60", 120);
        TestInProgressActivity exam = examScreen();

        exam.findViewById(R.id.nextCardView).performClick();
        waitUntil("first photo", () -> repo().getAllImagePath().size() == 1);
        Thread.sleep(1100); // names are the capture time to the second
        exam.findViewById(R.id.nextCardView).performClick();
        waitUntil("second photo", () -> repo().getAllImagePath().size() == 2);

        String first = repo().getAllImagePath().get(0).getImagePath();
        String second = repo().getAllImagePath().get(1).getImagePath();
        assertNotEquals(first, second);
        for (String name : new String[]{first, second}) {
            assertTrue(name, name.matches("\\d{14}\\.png"));
            long taken = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(name.substring(0, 14)).getTime();
            // The time in the name must lie within a minute of now, so a fixed or zero timestamp
            // fails.
            assertTrue(name, Math.abs(System.currentTimeMillis() - taken) < 60000);
            File photo = new File(Environment.getExternalStorageDirectory(), "Kimages/" + name);
            assertTrue(photo + " exists", photo.isFile() && photo.length() > 0);
        }
    }

    @Test
    public void cameraStartsOnceThePermissionIsGranted() {
        signInForExam("60", 120);
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(app).denyPermissions(asked);
        TestInProgressActivity exam = examScreen();
        exam.findViewById(R.id.nextCardView).performClick(); // no camera yet, so no photo
        assertEquals(0, repo().getAllImagePath().size());

        shadowOf(app).grantPermissions(asked);
        // The result is delivered by hand, with request code 1001, after granting through the
        // shadow application.
        exam.onRequestPermissionsResult(1001, asked, new int[asked.length]); // both PERMISSION_GRANTED
        // Runs the main-looper tasks the permission result posted, so that work is done before the
        // next tap.
        shadowOf(Looper.getMainLooper()).idle();
        exam.findViewById(R.id.nextCardView).performClick();
        waitUntil("photo", () -> repo().getAllImagePath().size() == 1);
    }
}
