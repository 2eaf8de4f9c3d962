/*
 * Robolectric tests that answer questions on the exam pager and then check the rows the repository
 * keeps. Page 0 holds single-choice question 101, page 1 multiple-choice 102, page 2 text question
 * 103, and page 3 photo question 104. Option ids double as view ids on the pages. Each check reads
 * the stored option ids, the done status and availability through assertAnswered. Photo tests act
 * as the camera app, writing the picture where the intent asks before delivering RESULT_OK.
 */
package com.belsano.examapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belsano.examapplication.activity.TestInProgressActivity;
import com.belsano.examapplication.database.entity.OptionDetailEntity;
import com.belsano.examapplication.fragment.TestProgressFragment;
import com.belsano.examapplication.util.AppConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Jobs 7 to 10: the answers given on the exam pages and the rows they leave. */
public class AnswerTest extends ScreenTestBase {

    /**
     * Jumps without smooth scrolling, then idles the main looper so the pager's fragment
     * transactions have run before the test reads the page.
     */
    private static void goTo(TestInProgressActivity exam, int index) {
        ((ViewPager) exam.findViewById(R.id.vpPager)).setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaves the page far enough for the pager to drop it, and comes back to a page built anew. */
    private static View rebuilt(TestInProgressActivity exam, int index, String questionId) {
        TestProgressFragment before = fragment(exam, questionId);
        // Page 0 or 1 jumps to 3, and pages 2 or 3 jump to 0. For example, page 1 goes to page 3,
        // two pages away.
        goTo(exam, index < 2 ? 3 : 0);
        goTo(exam, index);
        // A different fragment object proves the page was rebuilt, so the later checks read state
        // restored from the stored rows, not from views that survived.
        assertNotEquals(before, fragment(exam, questionId));
        return page(exam, questionId);
    }

    /**
     * Keeps the repository's row order, which the list comparisons in assertAnswered depend on.
     */
    private List<String> options(String questionId) {
        List<String> ids = new ArrayList<>();
        for (OptionDetailEntity row : repo().getSelectedOptionList(questionId)) {
            ids.add(row.getOptionID());
        }
        return ids;
    }

    /**
     * Reads the done status of the question's first row: "1" once answered, "0" once every option
     * is cleared.
     */
    private String status(String questionId) {
        return repo().getQuestionObject(questionId).get(0).getQuestion_doneStatus();
    }

    private void assertAnswered(String questionId, String... options) {
        assertEquals(Arrays.asList(options), options(questionId));
        assertEquals("1", status(questionId));
        assertTrue(repo().isQuestionAvailble(questionId));
    }

    @Test
    public void singleChoiceKeepsOneRowAndIsCheckedOnReturn() {
        TestInProgressActivity exam = openExam().get();
        click(page(exam, "101").findViewById(1002));
        assertAnswered("101", "1002");
        // A second choice replaces the first row rather than adding another.
        click(page(exam, "101").findViewById(1003));
        assertAnswered("101", "1003");

        RadioGroup group = rebuilt(exam, 0, "101").findViewById(R.id.radio_group);
        assertEquals(1003, group.getCheckedRadioButtonId());
    }

    @Test
    public void multipleChoiceKeepsARowPerCheckedOption() {
        TestInProgressActivity exam = openExam().get();
        goTo(exam, 1);
        View page = page(exam, "102");
        click(page.findViewById(1005));
        click(page.findViewById(1007));
        assertAnswered("102", "1005", "1007");

        page = rebuilt(exam, 1, "102");
        assertTrue(((CheckBox) page.findViewById(1005)).isChecked());
        assertTrue(((CheckBox) page.findViewById(1007)).isChecked());
        assertAnswered("102", "1005", "1007");
        // Unchecking removes just that option's row. Clearing the last one also drops availability
        // and resets the status to "0".
        click(page.findViewById(1005));
        assertAnswered("102", "1007");
        click(page.findViewById(1007));
        assertEquals(Collections.emptyList(), options("102"));
        assertFalse(repo().isQuestionAvailble("102"));
        assertEquals("0", status("102"));
    }

    @Test
    public void textAnswerIsSavedAndUpdated() {
        TestInProgressActivity exam = openExam().get();
        goTo(exam, 2);
        View page = page(exam, "103");
        ((TextView) page.findViewById(R.id.answerEditText)).setText("Photosynthesis");
        click(page.findViewById(R.id.submitBtn));
        assertAnswered("103", "Photosynthesis");
        assertEquals("Answer Saved", ShadowToast.getTextOfLatestToast());

        // Clears the first toast so the next check must see a new one.
        ShadowToast.reset();
        ((TextView) page.findViewById(R.id.answerEditText)).setText("Photosynthesis in the leaves");
        click(page.findViewById(R.id.submitBtn));
        assertAnswered("103", "Photosynthesis in the leaves");
        assertEquals("Answer Saved", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Taps a photo slot, plays the camera app: writes a 2048x1536 photo where the intent asks,
     * answers RESULT_OK, and waits for the stored name. Returns the photo's file name.
     */
    private String takePhoto(TestInProgressActivity exam, String questionId, int button) throws Exception {
        click(page(exam, questionId).findViewById(button));
        ShadowActivity.IntentForResult started = shadowOf(exam).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.belsano.examapplication.fileprovider", output.getAuthority());
        // The file name comes from the content URI's last segment, inside the app folder that the
        // URI points to.
        File photo = new File(AppConstant.myAppDir, output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // 2048 on the long side makes the resize step act: ImageResize decodes with sample
            // size 2 (2048/2 = 1024 is still at least 1024, 2048/4 = 512 is not), giving 1024x768,
            // which needs no further scaling.
            Bitmap.createBitmap(2048, 1536, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(exam).receiveResult(started.intent, Activity.RESULT_OK, null);
        // The resize runs on a background thread, so the row appears only after several looper
        // turns.
        waitUntil("stored photo " + photo.getName(), () -> options(questionId).contains(photo.getName()));
        return photo.getName();
    }

    private static void assertShown(View page, int placeholder, int image) {
        assertEquals(View.GONE, page.findViewById(placeholder).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(image).getVisibility());
    }

    @Test
    public void photosAreStoredPerSlotShownAndReplacedOnRetake() throws Exception {
        TestInProgressActivity exam = openExam().get();
        goTo(exam, 3);
        String first = takePhoto(exam, "104", R.id.takePhotoBtn);
        File stored = new File(AppConstant.myAppDir, first);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(stored.getPath(), size);
        assertEquals(1024, Math.max(size.outWidth, size.outHeight));
        // The stored photo keeps the camera file's name, and no resized_ copy is left beside it.
        assertFalse(new File(AppConstant.myAppDir, "resized_" + first).exists());
        assertAnswered("104", first);
        assertEquals("", repo().loadAllAnswerDetail().get(0).getTypeID());
        assertShown(page(exam, "104"), R.id.tv1, R.id.takeImagView);

        String second = takePhoto(exam, "104", R.id.takePhotoBtn2);
        assertAnswered("104", first, second);
        List<OptionDetailEntity> rows = repo().getSelectedOptionList("104");
        // Each row records which of the photo slots it came from.
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(rows.get(0).imageClickID, rows.get(1).imageClickID));

        View page = rebuilt(exam, 3, "104");
        assertShown(page, R.id.tv1, R.id.takeImagView);
        assertShown(page, R.id.tv2, R.id.takeImagView2);

        // A retake in slot 1 gets a new file name and replaces only that slot's row, leaving slot
        // 2 as it was.
        String retake = takePhoto(exam, "104", R.id.takePhotoBtn);
        assertNotEquals(first, retake);
        assertAnswered("104", retake, second);
    }

    @Test
    public void aPhotoComesBackInItsOwnSlot() throws Exception {
        TestInProgressActivity exam = openExam().get();
        goTo(exam, 3);
        takePhoto(exam, "104", R.id.takePhotoBtn3);

        View page = rebuilt(exam, 3, "104");
        // Slots 1 and 2 still show their placeholders, since only slot 3 has a photo.
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv1).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv2).getVisibility());
        assertShown(page, R.id.tv3, R.id.takeImagView3);
        String retake = takePhoto(exam, "104", R.id.takePhotoBtn3);
        // The retake replaces the slot 3 row, leaving a single row.
        assertAnswered("104", retake);
    }

}
