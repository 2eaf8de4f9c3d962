/*
 * Room entity filled by LoginFragment.saveExam from each question's "answers" array, one row per
 * element, every field copied as text with "" for a missing key.
 */
package com.belsano.examapplication.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The answer definition of a question; typeNumber is its answer type ("1" single choice, "2"
 * multiple choice, "3" text, "" photo).
 */
@Entity(tableName = "questionAnswers")
public class QuestionAnswerEntity {
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "answerID")
    public String answerID;

    /**
     * Links to the question only by matching this string; Room enforces no relation, and several
     * rows may share a questionID.
     */
    @ColumnInfo(name = "questionID")
    public String questionID;

    @ColumnInfo(name = "optionID")
    public String optionID;

    @ColumnInfo(name = "typeNumber")
    public String typeNumber;

    @ColumnInfo(name = "text")
    public String text;

    public void setAnswerID(String answerID) {
        this.answerID = answerID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public void setOptionID(String optionID) {
        this.optionID = optionID;
    }

    /**
     * Returns the raw type text, so callers must compare it as a string.
     */
    public String getTypeNumber() {
        return typeNumber;
    }

    public void setTypeNumber(String typeNumber) {
        this.typeNumber = typeNumber;
    }

    public void setText(String text) {
        this.text = text;
    }

}
