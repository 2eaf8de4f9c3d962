/*
 * Room entity for question_table, holding one question with its header, explanation, hints, mark,
 * time, grouping ids and creation and change fields. CommonDbRepo stores rows with saveQuestion,
 * reads them all with getAllQuestion or by question id with getQuestionObject, and rewrites the
 * progress column through updateQuestionStatus. Its cleareAllData empties the table. Every column
 * besides the key is a String, so numbers such as the mark, time, totals and type are kept as text
 * and must be parsed by whoever reads them.
 */
package com.belsano.examapplication.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "question_table")
public class QuestionEntity {
    /**
     * Generated by Room when left at 0 on insert. It is a local key, separate from questionBankID
     * and the other id columns stored as text.
     */
    @PrimaryKey(autoGenerate = true)
    public int uid;

    /**
     * Column names here equal the field spelling, a mix of camel case and underscores, so any raw
     * SQL in a DAO must use these exact names.
     */
    @ColumnInfo(name = "questionBankID")
    public String questionBankID;

    @ColumnInfo(name = "question")
    public String question;

    /**
     * Progress marker for the question, which CommonDbRepo.updateQuestionStatus rewrites by
     * question id. It is a free-form String, so its allowed values are whatever callers pass.
     */
    @ColumnInfo(name = "question_doneStatus")
    public String question_doneStatus;

    @ColumnInfo(name = "questionheader")
    public String questionheader;

    @ColumnInfo(name = "explanation")
    public String explanation;

    @ColumnInfo(name = "levelID")
    public String levelID;

    @ColumnInfo(name = "groupID")
    public String groupID;

    /**
     * These counts are stored as text, so reading them as numbers needs parsing. Integer.parseInt
     * throws NumberFormatException for null, empty or non-digit values.
     */
    @ColumnInfo(name = "totalQuestion")
    public String totalQuestion;

    @ColumnInfo(name = "totalOption")
    public String totalOption;

    @ColumnInfo(name = "typeNumber")
    public String typeNumber;

    /**
     * Stored as plain text with no foreign key, so Room does not check that it matches any row.
     */
    @ColumnInfo(name = "parentID")
    public String parentID;

    @ColumnInfo(name = "time")
    public String time;

    @ColumnInfo(name = "mark")
    public String mark;

    @ColumnInfo(name = "hints")
    public String hints;

    @ColumnInfo(name = "upload")
    public String upload;

    @ColumnInfo(name = "subjectID")
    public String subjectID;

    /**
     * Dates are stored as strings in whatever format the caller supplies, and Room does no date
     * conversion for these columns.
     */
    @ColumnInfo(name = "create_date")
    public String create_date;

    @ColumnInfo(name = "modify_date")
    public String modify_date;

    @ColumnInfo(name = "create_userID")
    public String create_userID;

    @ColumnInfo(name = "create_usertypeID")
    public String create_usertypeID;

    public String getQuestionheader() {
        return questionheader;
    }

    public void setQuestionheader(String questionheader) {
        this.questionheader = questionheader;
    }

    public String getQuestion_doneStatus() {
        return question_doneStatus;
    }

    public void setQuestion_doneStatus(String question_doneStatus) {
        this.question_doneStatus = question_doneStatus;
    }

    public String getQuestionBankID() {
        return questionBankID;
    }

    public void setQuestionBankID(String questionBankID) {
        this.questionBankID = questionBankID;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getLevelID() {
        return levelID;
    }

    public void setLevelID(String levelID) {
        this.levelID = levelID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(String totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public String getTotalOption() {
        return totalOption;
    }

    public void setTotalOption(String totalOption) {
        this.totalOption = totalOption;
    }

    public String getTypeNumber() {
        return typeNumber;
    }

    public void setTypeNumber(String typeNumber) {
        this.typeNumber = typeNumber;
    }

    public String getParentID() {
        return parentID;
    }

    public void setParentID(String parentID) {
        this.parentID = parentID;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getHints() {
        return hints;
    }

    public void setHints(String hints) {
        this.hints = hints;
    }

    public String getUpload() {
        return upload;
    }

    public void setUpload(String upload) {
        this.upload = upload;
    }

    public String getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(String subjectID) {
        this.subjectID = subjectID;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getModify_date() {
        return modify_date;
    }

    public void setModify_date(String modify_date) {
        this.modify_date = modify_date;
    }

    public String getCreate_userID() {
        return create_userID;
    }

    public void setCreate_userID(String create_userID) {
        this.create_userID = create_userID;
    }

    public String getCreate_usertypeID() {
        return create_usertypeID;
    }

    public void setCreate_usertypeID(String create_usertypeID) {
        this.create_usertypeID = create_usertypeID;
    }


}
