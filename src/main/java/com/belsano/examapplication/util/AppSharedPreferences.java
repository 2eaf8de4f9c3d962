/*
 * Keeps the login session and the current exam's values as strings in one private
 * SharedPreferences file, behind a lazily created single instance. Every public getter and setter
 * goes through getValue or setValue with its own key constant, so callers parse numbers such as
 * the exam minutes or the question count themselves. Nothing here removes a value, so a stored
 * value stays until a setter overwrites it.
 */
package com.belsano.examapplication.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Session and exam values kept in one private preferences file. Every value is a String, and a
 * value never set reads "".
 */
public class AppSharedPreferences {
    private static final String PREF_NAME = "exam_app_preferences";

    /**
     * These key strings are the names stored on the device. Renaming one makes a value saved under
     * the old name read as "".
     */
    private static final String KEY_TOKEN_ID = "token_id";
    private static final String KEY_STUDENT_ID = "student_id";
    private static final String KEY_USER_TYPE_ID = "user_type_id";
    private static final String KEY_EXAM_ID = "exam_id";
    private static final String KEY_LOGIN_STATUS = "login_status";
    /**
     * The exam duration in whole minutes, written by setExamIdTime and read by getExamTime.
     */
    private static final String KEY_EXAM_TIME = "exam_time";
    private static final String KEY_QUES_COUNT = "ques_count";
    private static final String KEY_EXAM_START_TIME = "exam_start_time";
    private static final String KEY_EXAM_END_TIME = "exam_end_time";
    private static final String KEY_EXAM_RISTRICT_TIME = "exam_ristrict_time";
    private static final String KEY_EXAM_NAME = "exam_name";
    private static final String KEY_KILL_STATUS = "kill_status";
    private static final String KEY_LOG_OUT_BTN_STATUS = "log_out_btn_status";
    private static final String KEY_SCREEN_STATUS = "screen_status";

    /**
     * The tests set this field back to null by this exact name through reflection, to get a fresh
     * instance per test. Renaming it breaks them.
     */
    private static AppSharedPreferences appSharedPreferences;
    private final SharedPreferences sharedPreferences;

    /**
     * Private, so the only way to get an instance is getsharedprefInstances.
     */
    private AppSharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the one shared instance, created over the application context on first use.
     */
    public static synchronized AppSharedPreferences getsharedprefInstances(Context context) {
        // Synchronized on the class, so two threads asking at once still get one instance over one
        // preferences file.
        if (appSharedPreferences == null) {
            // Holding the application context rather than the caller's keeps no activity alive for
            // the life of the process.
            appSharedPreferences = new AppSharedPreferences(context.getApplicationContext());
        }
        return appSharedPreferences;
    }

    private String getValue(String key) {
        // Any key never written reads as "", never null. Callers must treat "" as not set.
        return sharedPreferences.getString(key, "");
    }

    private void setValue(String key, String value) {
        // apply updates the in-memory values at once, so a getter called right after sees the new
        // value, while the disk write finishes in the background.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public String getTokenId() {
        return getValue(KEY_TOKEN_ID);
    }

    public void setTokenId(String tokenId) {
        setValue(KEY_TOKEN_ID, tokenId);
    }

    public String getStudentId() {
        return getValue(KEY_STUDENT_ID);
    }

    public void setStudentId(String studentId) {
        setValue(KEY_STUDENT_ID, studentId);
    }

    public String getUserTypeId() {
        return getValue(KEY_USER_TYPE_ID);
    }

    public void setUserTypeId(String userTypeId) {
        setValue(KEY_USER_TYPE_ID, userTypeId);
    }

    public String getExamId() {
        return getValue(KEY_EXAM_ID);
    }

    public void setExamId(String examId) {
        setValue(KEY_EXAM_ID, examId);
    }

    public String getLoginStatus() {
        return getValue(KEY_LOGIN_STATUS);
    }

    public void setLoginStatus(String loginStatus) {
        setValue(KEY_LOGIN_STATUS, loginStatus);
    }

    public String getExamTime() {
        return getValue(KEY_EXAM_TIME);
    }

    /**
     * The key is the exam duration read back by getExamTime, despite this setter's different name.
     */
    public void setExamIdTime(String examTime) {
        setValue(KEY_EXAM_TIME, examTime);
    }

    public String getQuesCount() {
        return getValue(KEY_QUES_COUNT);
    }

    public void setQuesCount(String quesCount) {
        setValue(KEY_QUES_COUNT, quesCount);
    }

    public String getExamStartTime() {
        return getValue(KEY_EXAM_START_TIME);
    }

    public void setExamStartTime(String examStartTime) {
        setValue(KEY_EXAM_START_TIME, examStartTime);
    }

    public String getExamEndTime() {
        return getValue(KEY_EXAM_END_TIME);
    }

    public void setExamEndTime(String examEndTime) {
        setValue(KEY_EXAM_END_TIME, examEndTime);
    }

    /**
     * The stored key keeps this same spelling. Changing it loses values already saved.
     */
    public String getExamRistrictTime() {
        return getValue(KEY_EXAM_RISTRICT_TIME);
    }

    public void setExamRistrictTime(String examRistrictTime) {
        setValue(KEY_EXAM_RISTRICT_TIME, examRistrictTime);
    }

    public String getExamName() {
        return getValue(KEY_EXAM_NAME);
    }

    public void setExamName(String examName) {
        setValue(KEY_EXAM_NAME, examName);
    }

    public String getKillStatus() {
        return getValue(KEY_KILL_STATUS);
    }

    public void setKillStatus(String killStatus) {
        setValue(KEY_KILL_STATUS, killStatus);
    }

    public String getLogOutBtnStatus() {
        return getValue(KEY_LOG_OUT_BTN_STATUS);
    }

    public void setLogOutBtnStatus(String logOutBtnStatus) {
        setValue(KEY_LOG_OUT_BTN_STATUS, logOutBtnStatus);
    }

    public String getScreenStatus() {
        return getValue(KEY_SCREEN_STATUS);
    }

    public void setScreenStatus(String screenStatus) {
        setValue(KEY_SCREEN_STATUS, screenStatus);
    }
}
