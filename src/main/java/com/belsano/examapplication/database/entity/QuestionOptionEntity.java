/*
 * Room entity holding one row per element of a question's "options" array as saveExam reads it;
 * each value is stored as the server sent it, "" when absent.
 */
package com.belsano.examapplication.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One answer option of a question, linked to it by questionID.
 */
@Entity(tableName = "questionOptions")
public class QuestionOptionEntity {
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "optionID")
    public String optionID;

    /**
     * Copied from the option's own "questionID" key, not from the enclosing question's
     * questionBankID, so lookups by question depend on the server keeping the two equal.
     */
    @ColumnInfo(name = "questionID")
    public String questionID;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "img")
    public String img;

    public String getOptionID() {
        return optionID;
    }

    public void setOptionID(String optionID) {
        this.optionID = optionID;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

}
