package com.belsano.examapplication.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One given answer value of a question: a chosen option id, the typed text or a photo file name.
 * imageClickID is the photo slot ("1" to "10"), unset for other answer types.
 */
@Entity(tableName = "option_detail")
public class OptionDetailEntity {
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "questionID")
    public String questionID;

    @ColumnInfo(name = "optionID")
    public String optionID;

    @ColumnInfo(name = "imageClickID")
    public String imageClickID;

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public String getOptionID() {
        return optionID;
    }

    public void setOptionID(String optionID) {
        this.optionID = optionID;
    }

    public void setImageClickID(String imageClickID) {
        this.imageClickID = imageClickID;
    }

}
