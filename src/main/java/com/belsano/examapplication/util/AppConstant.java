package com.belsano.examapplication.util;

import android.os.Environment;

/**
 * App-wide constants.
 */
public class AppConstant {
    /**
     * The app's folder on external storage, as an absolute path ending in "/", so a file name can
     * be appended directly. Answer photos are kept here.
     */
    public static String myAppDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExamApplication/";

    // The exam server all requests go to; a run points it elsewhere with -Dexam.server.url.
    public static final String BASE_URL = System.getProperty("exam.server.url", "https://exam-portal.example/");
}
