/*
 * Room entity for answer_detail_table. Each row links a question id and its type id to a student,
 * a user type, an online exam and a token id. CommonDbRepo inserts rows with saveQuestionAnswer,
 * looks a question up with isQuestionAvailble, deletes it with deletSaveQuestionDetail and lists
 * every row with loadAllAnswerDetail.
 */
package com.belsano.examapplication.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "answer_detail_table")
public class AnswerDetailEntity {
    /**
     * Room assigns this key on insert when it is left at 0. The entity declares no unique index,
     * so the string ids below are not kept unique.
     */
    @PrimaryKey(autoGenerate = true)
    public int uid;

    @ColumnInfo(name = "token_id")
    public String tokenId;

    @ColumnInfo(name = "student_id")
    public String studentID;

    @ColumnInfo(name = "usertype_id")
    public String usertypeID;

    @ColumnInfo(name = "onlineexam_id")
    public String onlineExamID;

    @ColumnInfo(name = "question_id")
    public String questionID;

    @ColumnInfo(name = "type_id")
    public String typeID;

    public String getTokenId() {
        return tokenId;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    public String getStudentID() {
        return studentID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public String getUsertypeID() {
        return usertypeID;
    }

    public void setUsertypeID(String usertypeID) {
        this.usertypeID = usertypeID;
    }

    public String getOnlineExamID() {
        return onlineExamID;
    }

    public void setOnlineExamID(String onlineExamID) {
        this.onlineExamID = onlineExamID;
    }

    public String getQuestionID() {
        return questionID;
    }

    public void setQuestionID(String questionID) {
        this.questionID = questionID;
    }

    public String getTypeID() {
        return typeID;
    }

    public void setTypeID(String typeID) {
        this.typeID = typeID;
    }

}
