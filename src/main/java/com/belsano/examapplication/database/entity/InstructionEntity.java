/*
 * Room entity for the sign-in record that LoginFragment.saveExam builds from the response's
 * "instruction" object, copying each field from the JSON key of the same name except studentPhoto,
 * which comes from "onProfileImage". A key missing from the response arrives as an empty string
 * rather than null, because saveExam reads every key with optString. No value is parsed or checked
 * here; dates, duration and counts stay exactly as the server sent them.
 */
package com.belsano.examapplication.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The signed-in student's exam: instruction text, exam window and duration, session ids and
 * profile, one row per sign-in. Every value is stored as text.
 */
@Entity(tableName = "instruction")
public class InstructionEntity {
    @PrimaryKey(autoGenerate = true)
    public int uid;

    /**
     * Server id of the instruction, distinct from uid; it has a setter but no getter, so reads go
     * through the public field.
     */
    @ColumnInfo(name = "instructionID")
    public String instructionID;

    @ColumnInfo(name = "title")
    public String title;

    @ColumnInfo(name = "content")
    public String content;

    @ColumnInfo(name = "usertypeID")
    public String usertypeID;

    @ColumnInfo(name = "studentID")
    public String studentID;

    /**
     * saveExam also writes the same id_token, studentID, usertypeID and onlineExamID values to
     * AppSharedPreferences, so the row and the preferences each hold a copy of the session ids.
     */
    @ColumnInfo(name = "id_token")
    public String id_token;

    @ColumnInfo(name = "name")
    public String name;

    /**
     * startDateTime, endDateTime and restrictionDateTime are kept as raw server text; any
     * comparison against the clock has to parse them first.
     */
    @ColumnInfo(name = "startDateTime")
    public String startDateTime;

    @ColumnInfo(name = "endDateTime")
    public String endDateTime;

    /**
     * duration is text too; code that computes a timer from it must convert it and handle the
     * empty string stored when the key was absent.
     */
    @ColumnInfo(name = "duration")
    public String duration;

    @ColumnInfo(name = "onlineExamID")
    public String onlineExamID;

    /**
     * Kept in the column onProfileImage.
     */
    @ColumnInfo(name = "onProfileImage")
    public String studentPhoto;

    @ColumnInfo(name = "studentState")
    public String studentState;

    @ColumnInfo(name = "studentCountry")
    public String studentCountry;

    @ColumnInfo(name = "studentRegisterNO")
    public String studentRegisterNO;

    @ColumnInfo(name = "studentRoll")
    public String studentRoll;

    @ColumnInfo(name = "studentPhone")
    public String studentPhone;

    @ColumnInfo(name = "studentEmail")
    public String studentEmail;

    @ColumnInfo(name = "studentName")
    public String studentName;

    /**
     * questionCount is the server's figure as text and is not derived from the question rows saved
     * alongside it, so the two can disagree.
     */
    @ColumnInfo(name = "questionCount")
    public String questionCount;

    @ColumnInfo(name = "restrictionDateTime")
    public String restrictionDateTime;

    /**
     * examAlreadyTaken is whatever string the server sent; nothing here maps it to a boolean.
     */
    @ColumnInfo(name = "examAlreadyTaken")
    public String examAlreadyTaken;

    /**
     * Setters only assign, with no trimming or validation, so empty strings pass through
     * unchanged.
     */
    public void setInstructionID(String instructionID) {
        this.instructionID = instructionID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUsertypeID(String usertypeID) {
        this.usertypeID = usertypeID;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    public void setId_token(String id_token) {
        this.id_token = id_token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setOnlineExamID(String onlineExamID) {
        this.onlineExamID = onlineExamID;
    }

    public void setStudentPhoto(String studentPhoto) {
        this.studentPhoto = studentPhoto;
    }

    public void setStudentState(String studentState) {
        this.studentState = studentState;
    }

    public void setStudentCountry(String studentCountry) {
        this.studentCountry = studentCountry;
    }

    public void setStudentRegisterNO(String studentRegisterNO) {
        this.studentRegisterNO = studentRegisterNO;
    }

    public void setStudentRoll(String studentRoll) {
        this.studentRoll = studentRoll;
    }

    public String getStudentPhone() {
        return studentPhone;
    }

    public void setStudentPhone(String studentPhone) {
        this.studentPhone = studentPhone;
    }

    public String getStudentEmail() {
        return studentEmail;
    }

    public void setStudentEmail(String studentEmail) {
        this.studentEmail = studentEmail;
    }

    public String getStudentName() {
        return studentName;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(String questionCount) {
        this.questionCount = questionCount;
    }

    /**
     * Getters return the stored text as is, including "" for values the response lacked.
     */
    public String getRestrictionDateTime() {
        return restrictionDateTime;
    }

    public void setRestrictionDateTime(String restrictionDateTime) {
        this.restrictionDateTime = restrictionDateTime;
    }

    public String getExamAlreadyTaken() {
        return examAlreadyTaken;
    }

    public void setExamAlreadyTaken(String examAlreadyTaken) {
        this.examAlreadyTaken = examAlreadyTaken;
    }

}
