package com.belsano.examapplication;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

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
            assertTrue(name, Math.abs(System.currentTimeMillis() - taken) < 60000);
            File photo = new File(Environment.getExternalStorageDirectory(), "Kimages/" + name);
            assertTrue(photo + " exists", photo.isFile() && photo.length() > 0);
        }
    }
}
