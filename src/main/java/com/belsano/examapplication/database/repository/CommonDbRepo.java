/*
 * Puts the Room database behind one object so screens can save and read exam content, answers and
 * image paths without touching the DAOs. Each method fetches the database through
 * AppDatabase.getDatabase with the stored context, picks one DAO, makes one call and returns the
 * DAO's result unchanged. Calls run on whatever thread calls them, and the class adds no caching
 * or checking of its own.
 */
package com.belsano.examapplication.database.repository;

import android.content.Context;

import com.belsano.examapplication.database.AppDatabase;
import com.belsano.examapplication.database.entity.AnswerDetailEntity;
import com.belsano.examapplication.database.entity.InstructionEntity;
import com.belsano.examapplication.database.entity.OptionDetailEntity;
import com.belsano.examapplication.database.entity.QuestionAnswerEntity;
import com.belsano.examapplication.database.entity.QuestionEntity;
import com.belsano.examapplication.database.entity.QuestionOptionEntity;
import com.belsano.examapplication.database.entity.UserImagePathEntity;

import java.util.List;

public class CommonDbRepo {
    /**
     * Holds the shared instance that getInstance creates on first use. It is public and not final,
     * so any code can replace or clear it.
     */
    public static CommonDbRepo dataListInstance = null;
    Context context;

    public CommonDbRepo(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that two first calls cannot create two instances. The context from the first
     * call is the one kept, and later calls ignore their argument.
     */
    public static synchronized CommonDbRepo getInstance(Context context) {
        if (dataListInstance == null) {
            dataListInstance = new CommonDbRepo(context);
        }
        return dataListInstance;
    }

    public void saveInstruction(InstructionEntity instructionEntity) {
        AppDatabase.getDatabase(context)
                .instructionDao().insertAll(instructionEntity);

    }

    public void saveQuestion(QuestionEntity questionEntity) {
        AppDatabase.getDatabase(context)
                .questionDao().insertAll(questionEntity);

    }

    public List<QuestionEntity> getAllQuestion() {
        return AppDatabase.getDatabase(context)
                .questionDao().loadAllQuestion();
    }


    public List<InstructionEntity> getAllInstruction() {
        return AppDatabase.getDatabase(context)
                .instructionDao().loadAllInstruction();
    }

    public void saveOptionDetails(QuestionOptionEntity questionOptionEntity) {
        AppDatabase.getDatabase(context)
                .optionDao().insertAll(questionOptionEntity);
    }

    public void saveAnswerDetails(QuestionAnswerEntity questionAnswerEntity) {
        AppDatabase.getDatabase(context)
                .answerDao().insertAll(questionAnswerEntity);
    }

    public List<QuestionAnswerEntity> getQuestionType(String questionId) {
        return AppDatabase.getDatabase(context)
                .answerDao().loadAllQuestionType(questionId);
    }

    /**
     * Reads through the option DAO's loadAllAnswers with the given id, while getQuestionType above
     * reads the answer DAO. Each method's return type follows the DAO it calls, not its own name.
     */
    public List<QuestionOptionEntity> getAnswerDetails(String optionId) {
        return AppDatabase.getDatabase(context)
                .optionDao().loadAllAnswers(optionId);
    }

    public void saveQuestionAnswer(AnswerDetailEntity answerDetailEntity) {
        AppDatabase.getDatabase(context)
                .answerDetailDao().insertAll(answerDetailEntity);

    }

    public void saveGivenOptionDetail(OptionDetailEntity optionDetailEntity) {
        AppDatabase.getDatabase(context)
                .optionDetailDao().insertAll(optionDetailEntity);

    }

    /**
     * Returns true when the answer-detail DAO gives at least one row for this question id, and
     * false for an empty list.
     */
    public boolean isQuestionAvailble(String questionId) {
        List<AnswerDetailEntity> answerDetailEntityList = AppDatabase.getDatabase(context)
                .answerDetailDao().getQuestionId(questionId);
        return !answerDetailEntityList.isEmpty();
    }

    public void deletOption(String questionId) {
        AppDatabase.getDatabase(context)
                .optionDetailDao().deleteOption(questionId);

    }

    /**
     * Removes only answer-detail data. The question's option-detail rows stay unless deletOption
     * is also called.
     */
    public void deletSaveQuestionDetail(String questionId) {
        AppDatabase.getDatabase(context)
                .answerDetailDao().deletQuestion(questionId);

    }

    public List<QuestionEntity> getQuestionObject(String question_id) {
        return AppDatabase.getDatabase(context)
                .questionDao().getQuestionObject(question_id);
    }

    public List<OptionDetailEntity> getSelectedOptionList(String questionId) {
        return AppDatabase.getDatabase(context)
                .optionDetailDao().getSelectedOption(questionId);
    }

    public List<AnswerDetailEntity> loadAllAnswerDetail() {
        return AppDatabase.getDatabase(context)
                .answerDetailDao().loadAllQuestionType();
    }

    public List<OptionDetailEntity> loadAllOptionDetail() {
        return AppDatabase.getDatabase(context)
                .optionDetailDao().loadAllAnswer();
    }

    public void updateTextAnswer(String questionId, String textAnswer) {
        AppDatabase.getDatabase(context)
                .optionDetailDao().updateTextAnswer(questionId, textAnswer);

    }

    public void updateQuestionStatus(String questionId, String status) {
        AppDatabase.getDatabase(context)
                .questionDao().updateQuestionStatus(questionId, status);

    }

    /**
     * Empties six tables one after another, each with its own call, so a failure partway leaves
     * the earlier tables already cleared. The image path table is not touched here;
     * deletWebCamTable clears that one.
     */
    public void cleareAllData() {
        AppDatabase.getDatabase(context)
                .instructionDao().deleteAll();
        AppDatabase.getDatabase(context)
                .questionDao().deleteAll();
        AppDatabase.getDatabase(context)
                .optionDao().deleteAll();
        AppDatabase.getDatabase(context)
                .answerDao().deleteAll();
        AppDatabase.getDatabase(context)
                .answerDetailDao().deleteAll();
        AppDatabase.getDatabase(context)
                .optionDetailDao().deleteAll();
    }

    /**
     * Returns true when the option-detail DAO finds at least one row matching both the question id
     * and the option id.
     */
    public boolean isImageIdAvailable(String questionId, String optionId) {
        List<OptionDetailEntity> optionDetailEntityList = AppDatabase.getDatabase(context)
                .optionDetailDao().getImageIdList(questionId, optionId);
        return !optionDetailEntityList.isEmpty();

    }

    /**
     * Puts a retaken photo's file name on the row of that slot (imageClickID) of this question
     * only.
     */
    public void imagePathUpdate(String imageClickID, String imagePath, String questionId) {
        // The DAO takes the question id before the path, so the second and third arguments are
        // passed in a different order from this method's own parameters.
        AppDatabase.getDatabase(context)
                .optionDetailDao().updateQuestionImagePath(imageClickID, questionId, imagePath);

    }

    public void userImagePath(UserImagePathEntity userImagePathEntity) {
        AppDatabase.getDatabase(context)
                .imagePathlDao().insertAll(userImagePathEntity);
    }

    public List<UserImagePathEntity> getAllImagePath() {
        return AppDatabase.getDatabase(context)
                .imagePathlDao().getAllPath();
    }

    public void deletWebCamTable() {
        AppDatabase.getDatabase(context)
                .imagePathlDao().deleteAll();
    }
}
