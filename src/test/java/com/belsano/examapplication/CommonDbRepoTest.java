/*
 * Exercises CommonDbRepo directly on the app's Room database through repo(). Small helpers build
 * the rows the tests need: question stores a QuestionEntity with done status "0", header stores an
 * AnswerDetailEntity, option stores an OptionDetailEntity for a question with an optional photo
 * slot, and status reads a question's done status back. The tests check answer headers per
 * question, replaced and deleted option rows, photo slots keyed by both slot and question, and the
 * submission reset. In each case an operation must change only the rows it names.
 */
package com.belsano.examapplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belsano.examapplication.database.entity.AnswerDetailEntity;
import com.belsano.examapplication.database.entity.InstructionEntity;
import com.belsano.examapplication.database.entity.OptionDetailEntity;
import com.belsano.examapplication.database.entity.QuestionAnswerEntity;
import com.belsano.examapplication.database.entity.QuestionEntity;
import com.belsano.examapplication.database.entity.QuestionOptionEntity;
import com.belsano.examapplication.database.entity.UserImagePathEntity;
import com.belsano.examapplication.database.repository.CommonDbRepo;

import org.junit.Test;

/** The repository rules jobs 7-12 rest on, on the real Room database. */
public class CommonDbRepoTest extends AppTestBase {

    private void question(String id) {
        QuestionEntity q = new QuestionEntity();
        q.setQuestionBankID(id);
        q.setQuestion_doneStatus("0");
        repo().saveQuestion(q);
    }

    private void header(String questionId) {
        AnswerDetailEntity a = new AnswerDetailEntity();
        a.setQuestionID(questionId);
        repo().saveQuestionAnswer(a);
    }

    private void option(String questionId, String optionId, String slot) {
        OptionDetailEntity o = new OptionDetailEntity();
        o.setQuestionID(questionId);
        o.setOptionID(optionId);
        o.setImageClickID(slot);
        repo().saveGivenOptionDetail(o);
    }

    /**
     * Does a linear search over all stored questions. An id that is not stored fails the test with
     * an AssertionError instead of returning null.
     */
    private String status(String questionId) {
        for (QuestionEntity q : repo().getAllQuestion()) {
            if (q.getQuestionBankID().equals(questionId)) {
                return q.getQuestion_doneStatus();
            }
        }
        throw new AssertionError("no question " + questionId);
    }

    /** Single choice and text: one header per question, the option row replaced; the status per question. */
    @Test
    public void headerOncePerQuestionAndOptionReplaced() {
        CommonDbRepo repo = repo();
        question("101");
        question("102");
        // isQuestionAvailble answers whether a header row exists for the id. It is false before
        // header("101") and true after, while 102 stays false because it has a question row but no
        // header.
        assertFalse(repo.isQuestionAvailble("101"));
        header("101");
        assertTrue(repo.isQuestionAvailble("101"));
        assertFalse(repo.isQuestionAvailble("102"));

        option("101", "1001", null);
        option("102", "1005", null);
        // updateTextAnswer replaces question 101's option row: 1001 becomes 1003 and the row count
        // stays 1. Question 102's row holding 1005 is untouched.
        repo.updateTextAnswer("101", "1003");
        assertEquals(1, repo.getSelectedOptionList("101").size());
        assertEquals("1003", repo.getSelectedOptionList("101").get(0).getOptionID());
        assertEquals("1005", repo.getSelectedOptionList("102").get(0).getOptionID());

        // Status is set per question id, so 101 goes to "1" while 102 keeps the "0" the helper
        // stored.
        repo.updateQuestionStatus("101", "1");
        assertEquals("1", status("101"));
        assertEquals("0", status("102"));
    }

    /** Multiple choice: unchecking removes that option's row only; none left is seen as empty. */
    @Test
    public void uncheckedOptionRemoved() {
        CommonDbRepo repo = repo();
        option("102", "1005", null);
        option("102", "1007", null);
        // deletOption takes only an option id. Removing 1005 leaves 1007 as the single row of 102,
        // and removing 1007 as well gives an empty list, not null.
        repo.deletOption("1005");
        assertEquals(1, repo.getSelectedOptionList("102").size());
        assertEquals("1007", repo.getSelectedOptionList("102").get(0).getOptionID());
        repo.deletOption("1007");
        assertTrue(repo.getSelectedOptionList("102").isEmpty());
    }

    /** Photo slots, called as TestProgressFragment calls them: ("1", questionId) and ("1", newName, questionId). */
    @Test
    public void photoSlotFoundAndRetakeReplacesName() {
        CommonDbRepo repo = repo();
        // Slots match on both slot and question. Before any row, slot 1 of 104 is absent. After
        // rows for slots 1 and 2, slot 1 of 104 is found, while slot 3 of 104 and slot 1 of 103
        // are not.
        assertFalse(repo.isImageIdAvailable("1", "104"));
        option("104", "a.jpg", "1");
        option("104", "b.jpg", "2");
        assertTrue(repo.isImageIdAvailable("1", "104"));
        assertFalse(repo.isImageIdAvailable("3", "104"));
        assertFalse(repo.isImageIdAvailable("1", "103"));

        // A slot-1 row for question 105 exists before the update, so the test shows that
        // imagePathUpdate("1", "c.jpg", "104") renames only 104's slot 1. a.jpg becomes c.jpg,
        // while b.jpg in slot 2 and 105's other.jpg stay.
        option("105", "other.jpg", "1"); // slot 1 of another photo question
        repo.imagePathUpdate("1", "c.jpg", "104");
        // The indexes 0 and 1 rely on getSelectedOptionList returning 104's rows in the order they
        // were saved.
        assertEquals("c.jpg", repo.getSelectedOptionList("104").get(0).getOptionID());
        assertEquals("b.jpg", repo.getSelectedOptionList("104").get(1).getOptionID());
        assertEquals("other.jpg", repo.getSelectedOptionList("105").get(0).getOptionID());
    }

    /** Submission reset: the six exam tables emptied, proctoring paths kept until deletWebCamTable. */
    @Test
    public void clearAllKeepsImagePathsUntilWebCamTableCleared() {
        CommonDbRepo repo = repo();
        // One row for question 101 goes into each exam table, plus one proctoring image path, so
        // every table is non-empty before the reset.
        repo.saveInstruction(new InstructionEntity());
        question("101");
        QuestionOptionEntity qo = new QuestionOptionEntity();
        qo.setQuestionID("101");
        repo.saveOptionDetails(qo);
        QuestionAnswerEntity qa = new QuestionAnswerEntity();
        qa.setQuestionID("101");
        repo.saveAnswerDetails(qa);
        header("101");
        option("101", "1001", null);
        UserImagePathEntity path = new UserImagePathEntity();
        path.setImagePath("Kimages/20240101120000.png");
        repo.userImagePath(path);

        // After cleareAllData, getAllImagePath still returns the stored path; only
        // deletWebCamTable below empties it.
        repo.cleareAllData();
        assertTrue(repo.getAllInstruction().isEmpty());
        assertTrue(repo.getAllQuestion().isEmpty());
        assertTrue(repo.getAnswerDetails("101").isEmpty());
        assertTrue(repo.getQuestionType("101").isEmpty());
        assertTrue(repo.loadAllAnswerDetail().isEmpty());
        assertTrue(repo.loadAllOptionDetail().isEmpty());
        assertEquals("Kimages/20240101120000.png", repo.getAllImagePath().get(0).getImagePath());

        repo.deletWebCamTable();
        assertTrue(repo.getAllImagePath().isEmpty());
    }
}
