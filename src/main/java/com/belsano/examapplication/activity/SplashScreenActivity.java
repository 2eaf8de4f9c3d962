/*
 * Decides at launch whether the app opens normally or closes out a finished exam, then sends that
 * exam's answers and images to the server. When no exam end time is stored, or it has not yet
 * passed, a thread waits three seconds and opens the login or instruction screen depending on the
 * stored login status. Once the end time has passed and permissions are granted, a dialog starts a
 * chain: answer image files go up through FileUpload, then sendQuestionData posts the answers,
 * then UserImageUpload and sendWebCamImagePath send the webcam images before returning to login.
 * Each step starts the next only on success. All steps share the preferences wrapper and the
 * database repository set up in onCreate.
 */
package com.belsano.examapplication.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.belsano.examapplication.R;
import com.belsano.examapplication.database.entity.AnswerDetailEntity;
import com.belsano.examapplication.database.entity.OptionDetailEntity;
import com.belsano.examapplication.database.entity.UserImagePathEntity;
import com.belsano.examapplication.database.repository.CommonDbRepo;
import com.belsano.examapplication.util.AapUtils;
import com.belsano.examapplication.util.AppConstant;
import com.belsano.examapplication.util.AppSharedPreferences;
import com.belsano.examapplication.util.LocationUtils;
import com.belsano.examapplication.util.PermissionHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the launch checks and the exam close-out chain. Its inner tasks reach back into it through
 * SplashScreenActivity.this for dialogs and for the next step.
 */
public class SplashScreenActivity extends AppCompatActivity {

    TextView version;
    AppSharedPreferences appSharedPreferences;
    /**
     * Whether every requested permission is granted. onCreate sets it, and so do
     * onRequestPermissionsResult and the server-time callback, which repeat the check.
     */
    private boolean checkPermision = false;
    LocationUtils locationUtils;
    CommonDbRepo commonDbRepo;
    String httpType = "https://";
    /**
     * Returned by getDateAndTimeFromServer.
     */
    String serverTime ="";

    /**
     * Order matters here: preferences and repository must exist before the end-time checks and any
     * upload, since every later step reads them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        appSharedPreferences = AppSharedPreferences.getsharedprefInstances(getApplicationContext());
        commonDbRepo = CommonDbRepo.getInstance(SplashScreenActivity.this);
         locationUtils = LocationUtils.getInstance(SplashScreenActivity.this);
         PermissionHelper permis = PermissionHelper.getInstance(this);
        // When this returns false, a system permission request may be showing, and its answer
        // arrives later in onRequestPermissionsResult.
        checkPermision = permis.checkAndRequestPermissions();
         AapUtils.getInstance().showLog("checkPermision" + checkPermision, LoginActivity.class);
        String value= getEndTime();
        String reportTime="";
        // With no stored end time the app goes on to the next screen whatever the permission
        // result.
        if (value.equalsIgnoreCase("")){
            goToNextScreeen();
        }else {
            String examStatus = gettimeEndStatus();
            // With permissions still missing nothing happens here. The grant path in
            // onRequestPermissionsResult calls recreate, which runs this method again.
            if (checkPermision) {
                if (examStatus.equalsIgnoreCase("")) {
                    goToNextScreeen();
                } else {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                    builder.setTitle("Exam Over");
                    try {
                        // Reformats the stored end time for display only. If parsing fails,
                        // reportTime stays "" and the message ends right after "was ".
                        Date date = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(appSharedPreferences.getExamEndTime());
                        reportTime = (new SimpleDateFormat("dd-MM-yyy HH:mm:ss")).format(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    builder.setMessage("Your Exam Date was " + reportTime);
                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The close-out upload starts only when the user taps Ok, so
                            // dismissing the dialog another way would not start it. The dialog
                            // sets nothing that stops other dismissal.
                            uploadFilesData();
                        }
                    });
                    builder.show();
                }
            }
        }
    }

    /**
     * Returns "1" when the device clock is at or past the stored exam end time, otherwise "". Both
     * values go through the same pattern, so the comparison works in whole seconds. For example,
     * 10:00:00.750 becomes 10:00:00, and an end time of 10:00:00 already counts as over. An end
     * time that does not parse gives "".
     */
    private String gettimeEndStatus() {

        // The currentDate null check below is not needed: currentDate is parsed before endDate, so
        // if it failed, endDate is still null and the && stops first.
        String returnStatus="";
        //here is my date string format
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String lastExamTime= appSharedPreferences.getExamEndTime();
        String currentTime= dateFormat.format(Calendar.getInstance().getTime());

        Date currentDate = null;
        Date endDate = null;
        try {
            currentDate = dateFormat.parse(currentTime);

            endDate = dateFormat.parse(lastExamTime);

        } catch (Exception e) {
        }
        if(endDate != null && currentDate.compareTo(endDate) >= 0){
            // current time is at or past the exam end time
            returnStatus = "1";
        }
        return returnStatus;
    }


    /**
     * Returns the stored end time, or "" when it is empty. Callers treat "" as "no exam to close".
     */
    private String getEndTime() {
        String  examEndTime="";
        String date = appSharedPreferences.getExamEndTime();
        if (!date.equalsIgnoreCase("")) {
            examEndTime=appSharedPreferences.getExamEndTime();
        }
        return examEndTime;
    }


    /**
     * Called when the permission request raised by checkAndRequestPermissions closes, with the
     * result read by PermissionHelper. Once granted, the app moves on to the next screen, or, with
     * an exam end time stored, creates this screen again so that onCreate makes its exam-over
     * check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper permissionHelper = PermissionHelper.getInstance(this);
        // A true result lets the app go on. For false, only a toast is shown and the splash stays
        // on screen.
        boolean isGranted = permissionHelper.requestPermissionResult(PermissionHelper.REQUEST_CODE_PERMISSIONS, permissions, grantResults);
        checkPermision = isGranted;
        if (isGranted) {
            if (getEndTime().equalsIgnoreCase("")) {
                goToNextScreeen();
            } else {
                // recreate destroys and rebuilds the activity, so onCreate asks for permissions
                // again (now granted) and reaches the exam-over check.
                recreate();
            }
        } else {
            Toast.makeText(SplashScreenActivity.this, "please_allow_permission", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Waits on a background thread, then opens LoginActivity when the stored login status is ""
     * and InstructionActivity otherwise, finishing the splash in every case. The same choice
     * appears three times so that it happens on a normal wake, on interrupt and on any other
     * throwable.
     */
    public void goToNextScreeen() {
        Thread thread=new Thread(){
            @Override
            public void run() {
                try {
                    // Keeps the splash visible for 3000 ms before leaving.
                    sleep(3000);

                } catch (InterruptedException e) {
                    Intent activity;
                    if (appSharedPreferences.getLoginStatus().equals("")) {
                        activity = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(activity);
                        finish();
                    } else {
                        activity = new Intent(getApplicationContext(), InstructionActivity.class);
                        startActivity(activity);
                        finish();
                    }
                    return;
                } catch (Throwable e) {
                    Intent activity;
                    if (appSharedPreferences.getLoginStatus().equals("")) {
                        activity = new Intent(getApplicationContext(), LoginActivity.class);
                        startActivity(activity);
                        finish();
                    } else {
                        activity = new Intent(getApplicationContext(), InstructionActivity.class);
                        startActivity(activity);
                        finish();
                    }
                    throw e;
                }
                // Normal path, reached after the full three seconds.
                Intent intent;
                if (appSharedPreferences.getLoginStatus().equals("")) {
                    intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    intent = new Intent(getApplicationContext(), InstructionActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        };thread.start();


        }

    /**
     * Builds the answer payload from the local database and collects the files to send first. It
     * then branches on whether any answers exist. The progress dialog only covers this synchronous
     * build and is dismissed before any network call.
     */
    public void uploadFilesData() {
        ProgressDialog progressDialog= new ProgressDialog(SplashScreenActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        JSONObject jsonObject = new JSONObject();
        try {
            // accumulate on a key not yet present just sets the value, so each key here holds a
            // single value.
            jsonObject.accumulate("tokenID", appSharedPreferences.getTokenId());
            jsonObject.accumulate("studentID", appSharedPreferences.getStudentId());
            jsonObject.accumulate("usertypeID", appSharedPreferences.getUserTypeId());
            jsonObject.accumulate("onlineExamID", appSharedPreferences.getExamId());
            // questionData has the shape built by getJsonArray: one object per stored answer, each
            // with its selected options.
            jsonObject.accumulate("questionData", getJsonArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ArrayList<String> imageList = new ArrayList<>();
        List<AnswerDetailEntity> answerList = commonDbRepo.loadAllAnswerDetail();
        for (int i = 0; i < answerList.size(); i++) {
            // Only answers with an empty typeID have files to send. Their selected option IDs are
            // used as file paths under AppConstant.myAppDir, as FileUpload.initialize builds them.
            if (answerList.get(i).getTypeID().equalsIgnoreCase("")) {
                String questionId = answerList.get(i).getQuestionID();
                List<OptionDetailEntity> optionEntities = commonDbRepo.getSelectedOptionList(questionId);

                for (int j = 0; j < optionEntities.size(); j++) {
                    imageList.add(optionEntities.get(j).getOptionID());
                }
            }
        }
        // getJsonArray reads the database again, and a non-zero length means at least one answer
        // row. Example: two answers, one with typeID "" and two selected options, gives imageList
        // size 2, so FileUpload runs before the answers are posted.
        if (getJsonArray().length() != 0) {
            progressDialog.dismiss();
            if (imageList.isEmpty()) {
                // With answers but no files, the answers are posted directly.
                sendQuestionData(jsonObject);
            } else {
                // The constructor starts the task itself.
                new FileUpload(imageList, AppConstant.BASE_URL + "webapi/api/upload_image.php", jsonObject);
            }
        }else {
            // With no answers there is nothing to send, so local data and the login status are
            // cleared and the session is logged out. logoutApi still reads student, exam and token
            // from preferences, because only the login status was reset.
            progressDialog.dismiss();
            commonDbRepo.cleareAllData();
            appSharedPreferences.setLoginStatus("");
            logoutApi();
            finish();
            startActivity(new Intent(getApplicationContext(), LoginActivity.class));
        }
        }
    //image upload
    public class FileUpload extends AsyncTask<String,Integer,Integer> {

        /**
         * The connection and both streams are fields that each initialize call replaces, so files
         * are sent one after another, never in parallel.
         */
        private HttpURLConnection httpURLConnection;
        private OutputStream outputStream;
        private PrintWriter printWriter;
        private String LINE_FEED = "\r\n";
        private String charset = "UTF-8";
        /**
         * A new boundary is made per file from the current time in milliseconds.
         */
        private String boundary;
        /**
         * File paths relative to AppConstant.myAppDir, one request per entry.
         */
        private ArrayList<String> arrayList;
        private String uploadUrl= "";
        /**
         * The answer payload, passed on to sendQuestionData only after every file succeeds.
         */
        private JSONObject postParam;
        private ProgressDialog loadingBox;

        /**
         * Creates the progress dialog on the calling thread and executes at once. An AsyncTask
         * instance can run only once, so each batch needs a new FileUpload.
         */
        public FileUpload(ArrayList<String> filePaths, String url, JSONObject params) {
            this.uploadUrl = url;
            this.arrayList = filePaths;
            this.postParam = params;
            this.loadingBox = new ProgressDialog(SplashScreenActivity.this);
            this.execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingBox.show();
        }

        @Override
        protected Integer doInBackground(String ... param) {
            // Example: three files where the second fails gives 1 + 0 + 1 = 2, not 3, so the
            // result is 0 and the answers are not posted.
            Integer status = 0;
            for (int i = 0; i < arrayList.size(); i++) {
                // The index is zero-based and published before the upload, so the dialog reads 0/3
                // while the first of three files is sent.
                publishProgress(i);
                status += initialize(arrayList.get(i));
            }
            // Each file gives 1 when it was sent (or is missing), so only a sum equal to the count
            // means every file arrived.
            return status == arrayList.size() ? 1 : 0;
        }

        /**
         * Sends one file as a multipart POST. It returns 1 when the file is missing or when the
         * server replies with status 1, in which case the local file is deleted. Any exception or
         * other status returns 0. No separator is added between AppConstant.myAppDir and filePath.
         */
        public Integer initialize(String filePath) {
            StringBuffer response = new StringBuffer();
            String line = null;
            BufferedReader reader;
            File uploadFile = new File(AppConstant.myAppDir+filePath);
            Integer status = 1;
            String fileName = uploadFile.getName();
            if(!uploadFile.exists()){
                return status;
            }
            try {
                boundary = "===" + System.currentTimeMillis() + "===";

                URL url = new URL(uploadUrl);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);

                httpURLConnection .setRequestProperty("Content-Type","multipart/form-data; boundary=" + boundary);
                outputStream = httpURLConnection.getOutputStream();
                // Autoflush in PrintWriter acts only on println, printf and format, not on append.
                // The explicit flush calls below are therefore what keep the text headers ahead of
                // the raw file bytes.
                printWriter = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);

                //***Add binary file***
                printWriter.append("--" + boundary).append(LINE_FEED);
                printWriter.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"").append(LINE_FEED);
                printWriter.append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName)).append(LINE_FEED);
                printWriter.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
                printWriter.append(LINE_FEED);
                // This flush must come before the bytes go straight to outputStream. Otherwise the
                // part headers still buffered in the writer would land after the file content.
                printWriter.flush();

                byte bytes[] = new byte[4096];
                int bytesroUpload;
                // Copies in 4096-byte chunks straight to the connection stream, bypassing the
                // character writer so the binary data is not re-encoded.
                try (FileInputStream inputStream = new FileInputStream(uploadFile)) {
                    while ((bytesroUpload = inputStream.read(bytes)) != -1) {
                        outputStream.write(bytes, 0, bytesroUpload);
                    }
                }
                outputStream.flush();

                // A CRLF ends the file part. The closing boundary with its trailing "--" then ends
                // the body.
                printWriter.append(LINE_FEED);
                printWriter.flush();
                printWriter.append("--" + boundary + "--").append(LINE_FEED);
                // Closing the writer also closes outputStream, which completes the request body.
                printWriter.close();

                // The code does not check the returned status. For an error status, getInputStream
                // throws IOException, which the catch below turns into 0.
                httpURLConnection.getResponseCode();
                reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
                httpURLConnection.disconnect();
                // The body must be a JSON object with an integer "status". Anything else throws
                // JSONException and counts as a failure.
                JSONObject responcemsg = new JSONObject(response.toString());
                if(responcemsg.getInt("status") == 1){
                    // The file is deleted only after the server confirms it. On a later run the
                    // missing file counts as success, so a retry does not send it again.
                    uploadFile.delete();
                    return status;
                }

            }catch (Exception ex){
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            return 0;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Shows the zero-based index of the file being sent over the total count.
            loadingBox.setMessage("Uploading . . . "+values[0]+"/"+arrayList.size());
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);
            loadingBox.dismiss();
            // Only a full success posts the answers. Otherwise the answers stay in the database
            // and only a toast is shown.
            if(s==1){
                sendQuestionData(postParam);
            }else {
                Toast.makeText(SplashScreenActivity.this, "FIles not uploaded!", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Builds one {typeID, questionID, optionData} object per stored answer row, in repository
     * order. A row whose object throws JSONException is left out and the rest are still added.
     */
    private JSONArray getJsonArray() {
        List<AnswerDetailEntity> answerList = commonDbRepo.loadAllAnswerDetail();
        JSONArray questionData = new JSONArray();
        for (int i = 0; i < answerList.size(); i++) {
            JSONObject answerListObject = new JSONObject();
            try {
                answerListObject.accumulate("typeID", answerList.get(i).getTypeID());
                answerListObject.accumulate("questionID", answerList.get(i).getQuestionID());
                answerListObject.accumulate("optionData", getOptionArray(answerList.get(i).getQuestionID()));

                questionData.put(answerListObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return questionData;
    }

    /**
     * Returns [{optionID}, ...] for the options stored as selected for the given question. The
     * result is empty when none are selected.
     */
    private JSONArray getOptionArray(String questionId) {
        List<OptionDetailEntity> optionList = commonDbRepo.getSelectedOptionList(questionId);
        JSONArray optionData = new JSONArray();
        for (int i = 0; i < optionList.size(); i++) {
            JSONObject answerListObject = new JSONObject();
            try {
                answerListObject.accumulate("optionID", optionList.get(i).getOptionID());
                optionData.put(answerListObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return optionData;
    }

    /**
     * Posts the answer payload to insert_questions. Success depends on the reply's status being 1,
     * and everything after that, including the webcam steps, waits for the user to tap Ok on the
     * confirmation dialog.
     */
    public void sendQuestionData(JSONObject param){
        try {
            ProgressDialog progressDialog = new ProgressDialog(SplashScreenActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            RequestQueue requestQueue = Volley.newRequestQueue(SplashScreenActivity.this);
            String Qnsurl = AppConstant.BASE_URL + "webapi/api/index.php/insert_questions";
            // Volley delivers this listener and the error listener on the main thread, so dialogs
            // and toasts can be shown directly.
            JsonObjectRequest answerDataRequest = new JsonObjectRequest(Request.Method.POST, Qnsurl, param, response -> {
                progressDialog.dismiss();
                try {
                    if(response.has("status")){
                        // getInt converts the status to a number, so this matches a reply of 1 or
                        // "1". Any other status, or a missing key, ends the flow with the dialog
                        // dismissed.
                        if(String.valueOf(response.getInt("status")).equalsIgnoreCase("1")){
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                            builder.setTitle("Data Saved ");
                            builder.setMessage(response.getString("message"));
                            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    // Clears local answers, the login status and the kill status
                                    // first. The exam cannot be closed out twice, because
                                    // uploadFilesData then finds no answers.
                                    commonDbRepo.cleareAllData();
                                    appSharedPreferences.setLoginStatus("");
                                    appSharedPreferences.setKillStatus("");
                                    // Here the folder is AppConstant.myAppDir under external
                                    // storage. Only its direct entries are deleted, since
                                    // File.delete fails on a directory that is not empty.
                                    File customDir = new File( android.os.Environment.getExternalStorageDirectory()+ AppConstant.myAppDir);
                                    if (customDir.isDirectory()) {
                                        String[] children = customDir.list();
                                        for (int i = 0; i < children.length; i++) {
                                            new File(customDir, children[i]).delete();
                                        }
                                    }
                                    // Webcam image paths are read after cleareAllData and are
                                    // handed to UserImageUpload as paths under /Kimages.
                                    List<UserImagePathEntity> list = commonDbRepo.getAllImagePath();
                                    ArrayList<String> imageList = new ArrayList<>();
                                    for (int i=0;i<list.size();i++){
                                        imageList.add(list.get(i).getImagePath());

                                    }
                                    // The logout request runs on its own and its reply is not
                                    // awaited. The webcam upload starts right away.
                                    logoutApi();
                                    new UserImageUpload(imageList,AppConstant.BASE_URL + "webapi/api/upload_webcam_image.php");

                                }
                            });
                            builder.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, error -> {
                // On network failure after Volley's retries, only the progress dialog is closed.
                // The answers stay in the database.
                progressDialog.dismiss();
            });
            // 20000 ms initial timeout per attempt, with Volley's default retry count and backoff
            // multiplier.
            answerDataRequest.setRetryPolicy(new DefaultRetryPolicy(20000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(answerDataRequest);
        }
        catch(Exception ex){
            Toast.makeText(this, "FIles not uploaded!" + ex, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts student, exam and token IDs to api/logout. The reply only brings a toast and an error
     * is ignored, so callers go on without waiting for it.
     */
    public void logoutApi(){
        try {
            ProgressDialog progressDialog = new ProgressDialog(SplashScreenActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.accumulate("studentID", appSharedPreferences.getStudentId());
                jsonObject.accumulate("onlineExamID", appSharedPreferences.getExamId());
                jsonObject.accumulate("tokenID", appSharedPreferences.getTokenId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestQueue requestQueue = Volley.newRequestQueue(SplashScreenActivity.this);
            String url = AppConstant.BASE_URL + "api/logout";
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
                progressDialog.dismiss();
                Toast.makeText(this, "logout done" , Toast.LENGTH_SHORT).show();
            }, error -> {
                progressDialog.dismiss();
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);
        }
        catch(Exception ex){
            Toast.makeText(this, "FIles not uploaded!" + ex, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the list of webcam image paths with the student and exam IDs. On success it deletes
     * the files in /Kimages, empties the webcam table and the rest of the local data, and returns
     * to login. It is reached only from UserImageUpload.onPostExecute.
     */
    private void sendWebCamImagePath() {
        try {
            ProgressDialog progressDialog = new ProgressDialog(SplashScreenActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            List<UserImagePathEntity> list = commonDbRepo.getAllImagePath();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.accumulate("studentID", appSharedPreferences.getStudentId());
                jsonObject.accumulate("onlineExamID", appSharedPreferences.getExamId());
                jsonObject.accumulate("ip_address", "203.0.113.10");
                JSONArray jsonArray = new JSONArray();
                // One {webcamImg} object per stored path. An empty table sends an empty webcamData
                // array.
                for (int i=0;i<list.size();i++){
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.accumulate("webcamImg", list.get(i).getImagePath());
                    jsonArray.put(jsonObject1);
                }
                jsonObject.accumulate("webcamData", jsonArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestQueue requestQueue = Volley.newRequestQueue(this);
            String url = AppConstant.BASE_URL + "webapi/api/index.php/insert_webcam";
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, response -> {
                progressDialog.dismiss();

                // Deleting only after the server accepted the paths keeps the images on the device
                // if the request fails.
                File customDir = new File( android.os.Environment.getExternalStorageDirectory() + "/Kimages");
                if (customDir.isDirectory()) {
                    String[] children = customDir.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(customDir, children[i]).delete();
                    }
                }
                commonDbRepo.deletWebCamTable();
                commonDbRepo.cleareAllData();
                // The splash finishes before login opens, so back does not return to it.
                finish();
                startActivity(new Intent(this, LoginActivity.class));
                }, error -> {
                // On failure the files and the webcam table are kept. Only the dialog closes.
                progressDialog.dismiss();
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);

        }
        catch(Exception ex){
            Toast.makeText(this, "FIles not uploaded!" + ex, Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Same multipart upload as FileUpload, for webcam images under external storage /Kimages. It
     * carries no payload and hands off to sendWebCamImagePath. A change to the request format has
     * to be made in both classes.
     */
    public class UserImageUpload extends AsyncTask<String,Integer,Integer> {

        private HttpURLConnection httpURLConnection;
        private OutputStream outputStream;
        private PrintWriter printWriter;
        private String LINE_FEED = "\r\n";
        private String charset = "UTF-8";
        private String boundary;
        private ArrayList<String> arrayList;
        private String uploadUrl= "";
        private ProgressDialog loadingBox;

        public UserImageUpload(ArrayList<String> filePaths, String url) {
            this.uploadUrl = url;
            this.arrayList = filePaths;
            this.loadingBox = new ProgressDialog(SplashScreenActivity.this);
            // Runs as soon as it is built, like FileUpload, so creating it is enough to start the
            // upload.
            this.execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingBox.show();
        }

        @Override
        protected Integer doInBackground(String ... param) {
            // Example: an empty image list gives 0 == 0, so the result is 1 and
            // sendWebCamImagePath still runs.
            Integer status = 0;
            for (int i = 0; i < arrayList.size(); i++) {
                publishProgress(i);
                status += initialize(arrayList.get(i));
            }
            // Each file gives 1 when it was sent (or is missing), so only a sum equal to the count
            // means every file arrived.
            return status == arrayList.size() ? 1 : 0;
        }

        /**
         * Unlike FileUpload.initialize, this path puts a "/" between the folder and the file name.
         * The results are the same: 1 for a missing or confirmed file, 0 otherwise.
         */
        public Integer initialize(String filePath) {
            StringBuffer response = new StringBuffer();
            String line = null;
            BufferedReader reader;
            File uploadFile = new File(Environment.getExternalStorageDirectory().toString()+ "/Kimages/"+filePath);
            Integer status = 1;
            String fileName = uploadFile.getName();
            if(!uploadFile.exists()){
                return status;
            }
            try {
                boundary = "===" + System.currentTimeMillis() + "===";

                URL url = new URL(uploadUrl);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);

                httpURLConnection .setRequestProperty("Content-Type","multipart/form-data; boundary=" + boundary);
                outputStream = httpURLConnection.getOutputStream();
                printWriter = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);

                //***Add binary file***
                printWriter.append("--" + boundary).append(LINE_FEED);
                printWriter.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"").append(LINE_FEED);
                printWriter.append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName)).append(LINE_FEED);
                printWriter.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
                printWriter.append(LINE_FEED);
                printWriter.flush();

                byte bytes[] = new byte[4096];
                int bytesroUpload;
                try (FileInputStream inputStream = new FileInputStream(uploadFile)) {
                    while ((bytesroUpload = inputStream.read(bytes)) != -1) {
                        outputStream.write(bytes, 0, bytesroUpload);
                    }
                }
                outputStream.flush();

                printWriter.append(LINE_FEED);
                printWriter.flush();
                printWriter.append("--" + boundary + "--").append(LINE_FEED);
                printWriter.close();

                httpURLConnection.getResponseCode();
                reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();
                httpURLConnection.disconnect();
                JSONObject responcemsg = new JSONObject(response.toString());
                if(responcemsg.getInt("status") == 1){
                    // As in FileUpload, a file confirmed by the server is removed, so a rerun
                    // sends only what is left.
                    uploadFile.delete();
                    return status;
                }

            }catch (Exception ex){
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            return 0;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            loadingBox.setMessage("Uploading . . . "+values[0]+"/"+arrayList.size());
        }

        @Override
        protected void onPostExecute(Integer s) {
            super.onPostExecute(s);
            loadingBox.dismiss();
            // On partial failure the webcam paths are not posted, so the files and table entries
            // stay for another attempt.
            if(s==1){
                sendWebCamImagePath();
            }else {
                Toast.makeText(SplashScreenActivity.this, "FIles not uploaded!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Does the same exam-over decision as onCreate but uses the time service's "currenttime" in
     * place of the device clock. The request is asynchronous, so the value returned is whatever
     * serverTime holds when the call is made, before any reply.
     */
    public String getDateAndTimeFromServer(){
        try {
            ProgressDialog progressDialog = new ProgressDialog(SplashScreenActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            JSONObject jsonObject = new JSONObject();
            RequestQueue requestQueue = Volley.newRequestQueue(SplashScreenActivity.this);
            String url = "https://exam-time.example/index.php/api/currentlocaltime/index";
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, jsonObject, response -> {
                progressDialog.dismiss();
                PermissionHelper permis = PermissionHelper.getInstance(this);
                // Checks permissions again inside the reply, because they may have changed since
                // the request was sent.
                checkPermision = permis.checkAndRequestPermissions();
                AapUtils.getInstance().showLog("checkPermision" + checkPermision, LoginActivity.class);
                String value= getEndTime();
                String reportTime="";
                String examStatus="";
                if (!value.equalsIgnoreCase("")){
                    //here is my date string format
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String lastExamTime= appSharedPreferences.getExamEndTime();
                    Date currentDate = null;
                    Date endDate = null;

                    try {
                        // The service's currenttime must use the pattern yyyy-MM-dd HH:mm:ss. A
                        // missing key or another format leaves currentDate null, so the exam
                        // counts as not over.
                        currentDate = dateFormat.parse(response.getString("currenttime"));

                        endDate = dateFormat.parse(lastExamTime);

                    } catch (Exception e) {
                    }
                    // Both dates are needed. Example: a server time of 10:00:00 with an end time
                    // of 10:00:00 compares as 0 and counts as over.
                    if(currentDate != null && endDate != null && currentDate.compareTo(endDate) >= 0){
                        // server time is at or past the exam end time
                        examStatus = "1";
                    }
                }
                // As in onCreate, nothing happens here without permissions.
                if (checkPermision) {
                    if (examStatus.equalsIgnoreCase("")){
                        goToNextScreeen();
                    }else {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                        builder.setTitle("Exam Over");
                        try {
                            Date date = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).parse(appSharedPreferences.getExamEndTime());
                            reportTime = (new SimpleDateFormat("dd-MM-yyy HH:mm:ss")).format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        builder.setMessage("Your Exam Date was " + reportTime);
                        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                uploadFilesData();
                            }
                        });
                        builder.show();


                    }

                }
            }, error -> {
                // A failed time request shows a slow-connection message and goes no further: no
                // navigation and no upload.
                progressDialog.dismiss();
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                builder.setTitle("Exam Over");
                builder.setMessage("Your Internet is Slow");
                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);
        }
        catch(Exception ex){
            Toast.makeText(this, "FIles not uploaded!" + ex, Toast.LENGTH_SHORT).show();
        }
        return serverTime;
    }
    /**
     * Reads the automatic time zone setting from Settings.Global on API 17 and later, and from
     * Settings.System before that. A missing setting falls back to 0 and gives false.
     */
    private boolean isTimeZoneAutomatic(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1;
        }else {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0) == 1;
        }
    }
    /**
     * Same lookup for automatic date and time. It is true only when the stored value is exactly 1.
     */
    private boolean isAutoDateEnable(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
        }else {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1;        }
    }
}
