/*
 * Runs a timed exam screen. Questions from the local database appear in a swipeable pager and in a
 * five-column grid of numbered cells, and each move to the next question takes a front-camera
 * photo. Two countdowns run side by side. One shows the remaining time and saves it to preferences
 * when the screen stops, so a recreated screen resumes from it. The other checks the device clock
 * against the stored exam end time. Submitting, time-out, reaching the end time and logging out
 * each choose between two paths: with no stored answers a plain server logout, otherwise upload
 * answer files, then the answers, then the webcam photos and their names, after which local data
 * is wiped and the login screen opens.
 */
package com.belsano.examapplication.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.extensions.HdrImageCaptureExtender;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.common.util.concurrent.ListenableFuture;
import com.belsano.examapplication.R;
import com.belsano.examapplication.adapter.TestViewPaggerAdapter;
import com.belsano.examapplication.adapter.ViewPaggerTestAdapter;
import com.belsano.examapplication.database.entity.AnswerDetailEntity;
import com.belsano.examapplication.database.entity.OptionDetailEntity;
import com.belsano.examapplication.database.entity.QuestionAnswerEntity;
import com.belsano.examapplication.database.entity.QuestionEntity;
import com.belsano.examapplication.database.entity.QuestionOptionEntity;
import com.belsano.examapplication.database.entity.UserImagePathEntity;
import com.belsano.examapplication.database.repository.CommonDbRepo;
import com.belsano.examapplication.pojo.AnswerPojo;
import com.belsano.examapplication.pojo.QuestionCommonPojo;
import com.belsano.examapplication.util.AapUtils;
import com.belsano.examapplication.util.AppConstant;
import com.belsano.examapplication.util.AppSharedPreferences;
import com.belsano.examapplication.util.ImageResize;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The nested adapters, upload tasks and timers are inner classes, so they reach this activity's
 * views, repository, preferences and pager directly. Preference flags for the remaining time,
 * logout and leaving the screen carry state between runs of this screen.
 */
public class TestInProgressActivity extends AppCompatActivity {

    @BindView(R.id.examNameTv)
    TextView examNameTv;
    @BindView(R.id.countdownTv)
    TextView countdownTv;
    @BindView(R.id.commonTv)
    TextView commonTv;
    @BindView(R.id.vpPager)
    ViewPager vpPager;
    @BindView(R.id.nextCardView)
    MaterialCardView nextCardView;
    @BindView(R.id.previousCardView)
    MaterialCardView previousCardView;
    @BindView(R.id.questionCount)
    TextView questionCount;
    @BindView(R.id.pagerCountTv)
    TextView pagerCountTv;
    @BindView(R.id.camera)
    PreviewView previewView;
    @BindView(R.id.logoutImageView)
    ImageView logoutImageView;

    @BindView(R.id.submittestBtn)
    MaterialCardView submittestBtn;

    /**
     * Its adapter is replaced by a fresh one built from the database after every move, so the cell
     * colours follow the stored done status.
     */
    @BindView(R.id.gridView)
    RecyclerView gridView;
    CommonDbRepo commonDbRepo;
    AppSharedPreferences appSharedPreferences;
    QuestionGridAdapter myApplicationCustomAdapter;
    /**
     * Read once in onCreate and handed to the pager adapter; the grid always reads its own fresh
     * copy instead.
     */
    List<QuestionEntity> questionEntityList;
    /**
     * Filled in onCreate with each question and its options converted to plain objects;
     * initilaziationList must create it first.
     */
    List<QuestionCommonPojo> commonQuestionDataItemList;
    /**
     * Created empty by initilaziationList and passed as it is to the pager adapter.
     */
    List<QuestionOptionEntity> questionOptionEntitiesList;
    List<QuestionAnswerEntity> questionAnswerEntitiesList;
    TestViewPaggerAdapter testViewPaggerAdapter;
    ViewPaggerTestAdapter viewPaggerTestAdapter;

    /**
     * Visible countdown; its ticks also keep updateTime current, and onStop saves that value.
     */
    MyCountDownTimer myCountDownTimer;
    /**
     * Minute-by-minute check of the device clock against the exam end time kept in preferences.
     */
    EndExamTimeCounter endExamTimeCounter;

    /**
     * Sent with the permission request; startCamera runs at creation when both permissions were
     * already granted, else from onRequestPermissionsResult once the user grants them.
     */
    private int REQUEST_CODE_PERMISSIONS = 1001;
    /**
     * Both must be granted before the camera is bound; while either is missing imageCapture stays
     * null and no photos are taken.
     */
    private final String[] REQUIRED_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Null until bindPreview runs; the next button checks it before each capture.
     */
    ImageCapture imageCapture;
    /**
     * One background thread runs the photo-saved callbacks, so two of them never run at the same
     * time.
     */
    private Executor executor = Executors.newSingleThreadExecutor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_in_progress);
        // Must follow setContentView, because it fills the bound view fields that every line below
        // uses.
        ButterKnife.bind(this);
        commonTv.setText("Test in Progress");
        // Creates the lists that the conversion loop below adds to; without this call the first
        // add throws NullPointerException.
        initilaziationList();
        commonDbRepo = CommonDbRepo.getInstance(this);
        appSharedPreferences = AppSharedPreferences.getsharedprefInstances(this);
        questionEntityList = commonDbRepo.getAllQuestion();
        // Exam length is stored as whole minutes in a string, for example "90" gives 5,400,000 ms.
        // A value that is not a number throws NumberFormatException here and the screen does not
        // open.
        int timeInMinutes = Integer.parseInt(appSharedPreferences.getExamTime());
        long timeInMiliSeconds = TimeUnit.MINUTES.toMillis(timeInMinutes);

        // Kill status holds the remaining milliseconds that onStop saved, or "" when there is
        // nothing to resume.
        String killStatus = appSharedPreferences.getKillStatus();
        // A screen that finishes after logout still runs onStop, which saves its remainder again.
        // The logout flag set next to it tells this start to drop that value and clear the flag.
        if (appSharedPreferences.getLogOutBtnStatus().equalsIgnoreCase("1")) {
            appSharedPreferences.setLogOutBtnStatus("");
            killStatus = "";
        }
        long durationValue = 0;
        if (!killStatus.equalsIgnoreCase("")) {
            durationValue = Long.parseLong(killStatus);
        }
        // Zero or less starts the full exam time. A positive value such as "1200000" resumes with
        // a 20-minute remainder. The else branch reads the preference again, and that equals
        // killStatus here, because the logout case already left durationValue at 0.
        if (durationValue <= 0) {
            myCountDownTimer = new MyCountDownTimer(timeInMiliSeconds, 1000);
            myCountDownTimer.start();
        } else {
            Long timeLeftInMiliSeconds = Long.valueOf(appSharedPreferences.getKillStatus());
            myCountDownTimer = new MyCountDownTimer(timeLeftInMiliSeconds, 1000);
            myCountDownTimer.start();
        }
        // Always started with the full exam length, even when the visible countdown resumes a
        // remainder.
        endExamTimeCounter = new EndExamTimeCounter(timeInMiliSeconds, 60000);
        endExamTimeCounter.start();


        // One options query per question; each option keeps its name, image, option ID and
        // question ID.
        for (QuestionEntity questionEntity : questionEntityList) {
            QuestionCommonPojo questionCommonPojo = new QuestionCommonPojo();
            questionCommonPojo.setQuestion(questionEntity.getQuestion());
            questionCommonPojo.setQuestionBankID(questionEntity.getQuestionBankID());
            List<AnswerPojo> answerPojoList = new ArrayList<>();
            List<QuestionOptionEntity> optionEntityList = commonDbRepo.getAnswerDetails(questionEntity.getQuestionBankID());
            for (QuestionOptionEntity optionList : optionEntityList) {
                AnswerPojo answerPojo = new AnswerPojo();
                answerPojo.setName(optionList.getName());
                answerPojo.setImg(optionList.getImg());
                answerPojo.setOptionID(optionList.getOptionID());
                answerPojo.setQuestionID(optionList.getQuestionID());
                answerPojoList.add(answerPojo);
            }
            questionCommonPojo.setAnswerList(answerPojoList);
            commonQuestionDataItemList.add(questionCommonPojo);
        }
        // A second read of the questions goes to the grid, so the grid and the pager hold separate
        // list objects.
        List<QuestionEntity> questionEntityList1 = commonDbRepo.getAllQuestion();
        myApplicationCustomAdapter = new QuestionGridAdapter(questionEntityList1, TestInProgressActivity.this);
        // Five numbered cells per row.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(TestInProgressActivity.this, 5);
        gridView.setLayoutManager(mLayoutManager);
        gridView.setAdapter(myApplicationCustomAdapter);
        myApplicationCustomAdapter.notifyDataSetChanged();
        examNameTv.setText(appSharedPreferences.getExamName());
        testViewPaggerAdapter = new TestViewPaggerAdapter(getSupportFragmentManager(), TestInProgressActivity.this, questionEntityList, questionOptionEntitiesList, questionAnswerEntitiesList, pagerCountTv);
        vpPager.setAdapter(testViewPaggerAdapter);
        // The total shown comes from preferences as text, not from the size of the loaded list.
        questionCount.setText(appSharedPreferences.getQuesCount());
        vpPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {
                // Pager positions start at 0 and the label starts at 1, so page 0 shows "1".
                pagerCountTv.setText("" + (position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        nextCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TestInProgressActivity.this, "done", Toast.LENGTH_SHORT).show();
                // ViewPager clamps the target page, so pressing next on the last page stays there,
                // and a photo is still taken below.
                vpPager.setCurrentItem(getItem(+1), true);
                // Rebuilding the grid from a fresh read turns a question that was just marked done
                // blue.
                List<QuestionEntity> questionEntityList1 = commonDbRepo.getAllQuestion();
                myApplicationCustomAdapter = new QuestionGridAdapter(questionEntityList1, TestInProgressActivity.this);
                GridLayoutManager mSelectLayoutManager = new GridLayoutManager(TestInProgressActivity.this, 5);
                gridView.setLayoutManager(mSelectLayoutManager);
                gridView.setAdapter(myApplicationCustomAdapter);
                myApplicationCustomAdapter.notifyDataSetChanged();
                // Second-resolution 14-digit timestamp plus ".png"; two captures in the same
                // second get the same name.
                // Without the camera permission no camera is bound, and no photo is taken.
                if (imageCapture == null) {
                    return;
                }
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
                String fileName = timeStamp + ".png";
                // Creates the photo folder on external storage if it is missing.
                String batchDirectoryName = getBatchDirectoryName();
                File file = new File(batchDirectoryName, fileName);
                String fName = file.toString();
                ImageCapture.OutputFileOptions outputFileOption = new
                        ImageCapture.OutputFileOptions.Builder(file).build();
                // The full-size image is written to that file. The saved and error callbacks run
                // on the single background executor, not on the main thread.
                imageCapture.takePicture(outputFileOption, executor,
                        new ImageCapture.OnImageSavedCallback() {
                            @Override
                            public void onImageSaved(final ImageCapture.OutputFileResults outputFileResults) {
                                // The resized copy from ImageResize replaces the original. The
                                // original is deleted, the resized file is moved under the
                                // original's name in the photo folder, and only that bare file
                                // name is stored in the database for the later photo upload.
                                if (new File(fName).exists()) {
                                    new ImageResize(path -> {
                                        File fdelete = new File(fName);
                                        String name = fdelete.getName();
                                        if (fdelete.exists()) {
                                            fdelete.delete();
                                        }
                                        File to = new File(path);
                                        File from = new File(Environment.getExternalStorageDirectory().toString() + "/Kimages/" + name);
                                        to.renameTo(from);
                                        UserImagePathEntity userImagePathEntity = new UserImagePathEntity();
                                        userImagePathEntity.setImagePath(name);
                                        commonDbRepo.userImagePath(userImagePathEntity);
                                    }).execute(fName);
                                }
                            }

                            @Override
                            public void onError(ImageCaptureException error) {
                                // A failed capture is only logged; navigation has already happened
                                // and no name is stored.
                                error.printStackTrace();
                            }
                        });
            }
        });
        previousCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(TestInProgressActivity.this, "done", Toast.LENGTH_SHORT).show();
                // An offset of -1 on the first page is clamped to 0 by ViewPager. Unlike next,
                // moving back takes no photo.
                vpPager.setCurrentItem(getItem(-1), true);
                List<QuestionEntity> questionEntityList1 = commonDbRepo.getAllQuestion();
                myApplicationCustomAdapter = new QuestionGridAdapter(questionEntityList1, TestInProgressActivity.this);
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(TestInProgressActivity.this, 5);
                gridView.setLayoutManager(mLayoutManager);
                gridView.setAdapter(myApplicationCustomAdapter);
                myApplicationCustomAdapter.notifyDataSetChanged();
            }
        });

        if (allPermissionsGranted()) {
            startCamera();
        } else {
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, REQUEST_CODE_PERMISSIONS);
        }
    }

    /**
     * Target page for a relative move. The result can be -1 or one past the last page, and
     * ViewPager clamps it.
     */
    private int getItem(int i) {
        return vpPager.getCurrentItem() + i;
    }

    /**
     * Sets the same 1-based page label as the listener attached in onCreate.
     */
    private class PageListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageSelected(int position) {
            pagerCountTv.setText("" + (position + 1));
        }

    }

    private void initilaziationList() {
        commonQuestionDataItemList = new ArrayList<>();
        questionOptionEntitiesList = new ArrayList<>();
    }

    /**
     * Asks for confirmation before the exam ends. "Ok" sits on the negative button and "Cancel" on
     * the positive one, so code that reads which button was pressed must follow the labels, not
     * the roles.
     */
    @OnClick(R.id.submittestBtn)
    public void onSubmit() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(TestInProgressActivity.this);
        builder.setTitle("Exam Over");
        builder.setMessage("If you  Finish exam, Then can't restart it again");
        builder.setNegativeButton("Ok", (di, i) -> {
            // getJsonArray has one entry per stored answer detail, so length zero means nothing
            // was answered. There is then nothing to upload, and the exam is only logged out on
            // the server.
            if (getJsonArray().length() == 0) {
                try {
                    ProgressDialog dialog = new ProgressDialog(this);
                    dialog.setMessage("Loading...");
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // accumulate on a key not yet present acts like put, and each key here is
                        // set once.
                        jsonObject.accumulate("studentID", appSharedPreferences.getStudentId());
                        jsonObject.accumulate("onlineExamID", appSharedPreferences.getExamId());
                        jsonObject.accumulate("tokenID", appSharedPreferences.getTokenId());


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    RequestQueue requestQueue = Volley.newRequestQueue(this);
                    String url = AppConstant.BASE_URL + "api/logout";
                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                            jsonObject, response -> {
                        // On success the database and login state are cleared, the logout flag is
                        // set for the next onCreate, and the login screen replaces this one. On
                        // error only the spinner closes and the student stays in the exam.
                        dialog.dismiss();
                        commonDbRepo.cleareAllData();
                        appSharedPreferences.setLoginStatus("");
                        appSharedPreferences.setKillStatus("");
                        appSharedPreferences.setLogOutBtnStatus("1");
                        finish();
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                        Toast.makeText(this, "logout done", Toast.LENGTH_SHORT).show();

                    }, error -> {
                        dialog.dismiss();
                    });
                    // The first attempt times out after 20 s. Volley's default single retry with
                    // backoff multiplier 1 then waits up to 40 s. Every request in this class uses
                    // this policy except the one in sendingBase64.
                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.
                            DEFAULT_BACKOFF_MULT));
                    requestQueue.add(jsonObjectRequest);

                } catch (Exception e) {
                    Toast.makeText(this, "FIles not uploaded!" + e, Toast.LENGTH_SHORT).show();
                }
            } else {
                // The confirmation closes before uploadFilesData opens its own progress dialog.
                di.dismiss();
                uploadFilesData();
            }
        });
        builder.setPositiveButton("Cancel", new
                DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

        builder.show();

    }

    /**
     * Builds the answer payload, then decides whether answer files must be sent first. Answers
     * with an empty typeID count as file answers: each selected option ID of such a question names
     * a file. For example, a question with typeID "" and selected option "a.jpg" adds "a.jpg", and
     * a question with any other typeID adds nothing.
     */
    public void uploadFilesData() {
        ProgressDialog dialog = new ProgressDialog(this);
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.accumulate("tokenID", appSharedPreferences.getTokenId());
            jsonObject.accumulate("studentID", appSharedPreferences.getStudentId());
            jsonObject.accumulate("usertypeID", appSharedPreferences.getUserTypeId());
            jsonObject.accumulate("onlineExamID", appSharedPreferences.getExamId());
            // The same per-answer array that the empty check in the callers builds.
            jsonObject.accumulate("questionData", getJsonArray());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<String> fileList = new ArrayList<>();
        List<AnswerDetailEntity> answerDetailEntityList = commonDbRepo.loadAllAnswerDetail();
        for (int i = 0; i < answerDetailEntityList.size(); i++) {
            if (answerDetailEntityList.get(i).getTypeID().equalsIgnoreCase("")) {
                String questionID = answerDetailEntityList.get(i).getQuestionID();
                List<OptionDetailEntity> optionDetailEntityList = commonDbRepo.getSelectedOptionList(questionID);
                for (int j = 0; j < optionDetailEntityList.size(); j++) {
                    String optionIDStr = optionDetailEntityList.get(j).optionID;
                    fileList.add(optionIDStr);
                }
            }
        }
        // Answer files and webcam photos go to separate upload endpoints.
        String uploadUrl = AppConstant.BASE_URL + "webapi/api/upload_image.php";
        // The spinner only covers the database work above; the upload and send steps show their
        // own dialogs.
        dialog.dismiss();
        // With no files the answers are posted at once. Otherwise FileUpload.onPostExecute posts
        // them, and only after every file has been sent.
        if (fileList.isEmpty()) {
            sendQuestionData(jsonObject);
        } else {
            // The FileUpload constructor calls execute(), so creating it starts the upload.
            new FileUpload(fileList, uploadUrl, jsonObject);
        }
    }

    /**
     * Reads the database on every call, so callers that only test the length still build the whole
     * array. For example, one answer for question "12" with options "3" and "5" gives
     * [{"typeID":…,"questionID":"12","optionData":[{"optionID":"3"},{"optionID":"5"}]}].
     */
    private JSONArray getJsonArray() {
        List<AnswerDetailEntity> answerDetailEntityList = commonDbRepo.loadAllAnswerDetail();
        JSONArray arr = new JSONArray();
        for (int i = 0; i < answerDetailEntityList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.accumulate("typeID", answerDetailEntityList.get(i).getTypeID());
                jsonObject.accumulate("questionID", answerDetailEntityList.get(i).getQuestionID());
                jsonObject.accumulate("optionData", getOptionArray(answerDetailEntityList.get(i).getQuestionID()));
                // put comes after all three accumulates, so an object whose building throws is
                // left out rather than added half-filled.
                arr.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arr;
    }

    /**
     * Selected options of one question as [{"optionID": …}], or an empty array when none are
     * selected.
     */
    private JSONArray getOptionArray(String questionID) {
        List<OptionDetailEntity> optionDetailEntityList = commonDbRepo.getSelectedOptionList(questionID);
        JSONArray arr = new JSONArray();
        for (int i = 0; i < optionDetailEntityList.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.accumulate("optionID", optionDetailEntityList.get(i).getOptionID());
                arr.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arr;
    }

    /**
     * Uploads the webcam photos named in arrayList from the photo folder on external storage, one
     * multipart POST per file. When every file is sent or missing, sendWebCamImagePath posts the
     * list of names. Creating the task starts it, so it must be constructed on the main thread, as
     * any AsyncTask.
     */
    public class UserImageUpload extends AsyncTask<String, Integer, Integer> {
        /**
         * These fields belong to the file being sent and are replaced for each file of the loop.
         */
        private HttpURLConnection httpURLConnection;
        private OutputStream outputStream;
        private PrintWriter printWriter;
        /**
         * Multipart lines must end in CR LF.
         */
        private String LINE_FEED = "\r\n";
        private String charset = "UTF-8";
        private String uploadUrl = "";
        private String boundary;
        private ArrayList<String> arrayList;
        private ProgressDialog loadingBox;

        public UserImageUpload(ArrayList<String> arrayList, String uploadUrl) {
            this.uploadUrl = uploadUrl;
            this.arrayList = arrayList;
            loadingBox = new ProgressDialog(TestInProgressActivity.this);
            // Started from the constructor. An AsyncTask runs only once, so calling execute again
            // on the same object throws IllegalStateException.
            execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingBox.show();
        }

        @Override
        protected Integer doInBackground(String... voids) {
            Integer status = 0;
            for (int i = 0; i < arrayList.size(); i++) {
                // Published before file i is sent, so for three files the dialog shows 0/3, 1/3
                // and 2/3: the number of files already handled.
                publishProgress(i);
                status = status + initialize(arrayList.get(i));
            }
            // Each file gives 1 when it was sent (or is missing), so only a sum equal to the count
            // means every file arrived.
            return status == arrayList.size() ? 1 : 0;
        }

        /**
         * Returns 1 when the file is missing, or when the server answers JSON with status 1, in
         * which case the local file is deleted. It returns 0 for any other status, an error
         * response or any exception.
         */
        public Integer initialize(String file_Path) {
            StringBuffer response = new StringBuffer();
            File sourceFile = new File(Environment.getExternalStorageDirectory().toString() + "/Kimages/" + file_Path);
            String fileName = sourceFile.getName();
            if (!sourceFile.exists()) {
                return 1;
            }
            try {
                // A new boundary per request, taken from the current time. It must not occur
                // inside the file bytes.
                boundary = "===" + System.currentTimeMillis() + "===";
                URL url = new URL(uploadUrl);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                outputStream = httpURLConnection.getOutputStream();
                printWriter = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
                // The part header is the opening boundary, a form field "file" carrying the file
                // name, a content type guessed from the extension, the transfer encoding, then a
                // blank line before the bytes.
                printWriter.append("--" + boundary).append(LINE_FEED);
                printWriter.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"").append(LINE_FEED);
                printWriter.append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName)).append(LINE_FEED);
                printWriter.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
                printWriter.append(LINE_FEED);
                // The writer is flushed before raw bytes go to the same stream; otherwise buffered
                // header text would land after the file data.
                printWriter.flush();
                byte[] buffer = new byte[4096];
                int bytesRead = -1;
                // Copies the file in 4 KB chunks; try-with-resources closes it even when a write
                // fails.
                try (FileInputStream fileInputStream = new FileInputStream(sourceFile)) {
                    while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                }
                outputStream.flush();
                // CR LF ends the file part, and the boundary followed by "--" ends the body.
                // Closing the writer also closes the request stream.
                printWriter.append(LINE_FEED);
                printWriter.flush();
                printWriter.append("--" + boundary + "--").append(LINE_FEED);
                printWriter.close();
                // Sends the request and waits for the status. An error status makes getInputStream
                // throw, which reaches the catch and gives 0.
                httpURLConnection.getResponseCode();
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        (httpURLConnection.getInputStream())));
                String output;
                while ((output = br.readLine()) != null) {
                    response.append(output);
                }
                br.close();
                httpURLConnection.disconnect();
                // A body that is not JSON, or that has no integer status, throws JSONException and
                // also gives 0.
                JSONObject jsonObject = new JSONObject(response.toString());
                if (jsonObject.getInt("status") == 1) {
                    sourceFile.delete();
                    return 1;
                }
            } catch (Exception e) {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            return 0;
        }
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // progress[0] is the 0-based index of the file about to be sent.
            loadingBox.setMessage("Uploading . . . " + progress[0] + "/" + arrayList.size());

        }
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            loadingBox.dismiss();
            // The names are posted only once all photos are on the server. Photos that failed stay
            // on disk, because only a status-1 reply deletes a file.
            if (result == 1) {
                sendWebCamImagePath();
            } else {
                Toast.makeText(TestInProgressActivity.this, "FIles not uploaded!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The same multipart upload for answer files, named by option IDs and read from
     * AppConstant.myAppDir. When every file is sent, it posts the held answer payload through
     * sendQuestionData.
     */
    public class FileUpload extends AsyncTask<String, Integer, Integer> {
        private HttpURLConnection httpURLConnection;
        private OutputStream outputStream;
        private PrintWriter printWriter;
        private String LINE_FEED = "\r\n";
        private String charset = "UTF-8";
        private String uploadUrl = "";
        private String boundary;
        private ArrayList<String> arrayList;
        private ProgressDialog loadingBox;
        /**
         * Answer payload built by uploadFilesData, held until all files are sent.
         */
        private JSONObject postParam;

        public FileUpload(ArrayList<String> arrayList, String uploadUrl, JSONObject postParam) {
            this.uploadUrl = uploadUrl;
            this.arrayList = arrayList;
            this.postParam = postParam;
            loadingBox = new ProgressDialog(TestInProgressActivity.this);
            execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingBox.show();
        }

        @Override
        protected Integer doInBackground(String... voids) {
            Integer status = 0;
            for (int i = 0; i < arrayList.size(); i++) {
                publishProgress(i);
                status = status + initialize(arrayList.get(i));
            }
            // Each file gives 1 when it was sent (or is missing), so only a sum equal to the count
            // means every file arrived.
            return status == arrayList.size() ? 1 : 0;
        }

        public Integer initialize(String file_name) {
            StringBuffer response = new StringBuffer();
            // The file is looked up as myAppDir followed directly by the option ID.
            File sourceFile = new File(AppConstant.myAppDir + file_name);
            String fileName = sourceFile.getName();
            if (!sourceFile.exists()) {
                return 1;
            }
            try {
                boundary = "===" + System.currentTimeMillis() + "===";
                URL url = new URL(uploadUrl);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                outputStream = httpURLConnection.getOutputStream();
                printWriter = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);
                printWriter.append("--" + boundary).append(LINE_FEED);
                printWriter.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"").append(LINE_FEED);
                printWriter.append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName)).append(LINE_FEED);
                printWriter.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
                printWriter.append(LINE_FEED);
                printWriter.flush();
                byte[] buffer = new byte[4096];
                int bytesRead = -1;
                try (FileInputStream fileInputStream = new FileInputStream(sourceFile)) {
                    while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                }
                outputStream.flush();
                printWriter.append(LINE_FEED);
                printWriter.flush();
                printWriter.append("--" + boundary + "--").append(LINE_FEED);
                printWriter.close();
                httpURLConnection.getResponseCode();
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        (httpURLConnection.getInputStream())));
                String output;
                while ((output = br.readLine()) != null) {
                    response.append(output);
                }
                br.close();
                httpURLConnection.disconnect();
                JSONObject jsonObject = new JSONObject(response.toString());
                // A sent file is deleted, so a later retry counts it as missing, which is a
                // success, and does not send it again.
                if (jsonObject.getInt("status") == 1) {
                    sourceFile.delete();
                    return 1;
                }
            } catch (Exception e) {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
            return 0;
        }
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            loadingBox.setMessage("Uploading . . . " + progress[0] + "/" + arrayList.size());

        }
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            loadingBox.dismiss();
            // Any failed file stops the answers from being posted. The student sees a toast and
            // can submit again, and only files still on disk are sent then.
            if (result == 1) {
                sendQuestionData(postParam);
            } else {
                Toast.makeText(TestInProgressActivity.this, "FIles not uploaded!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the answer payload. Only a reply with status 1 leads on, to a dialog showing the
     * server message whose Ok starts cleanup and the photo upload. A reply with another status or
     * none only closes the spinner, and a network error shows a slow-connection dialog. In both
     * cases the answers stay stored, so submitting again posts them again.
     */
    public void sendQuestionData(JSONObject jsonObject) {
        try {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            String url = AppConstant.BASE_URL + "webapi/api/index.php/insert_questions";
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                    jsonObject, response -> {
                dialog.dismiss();
                try {
                    if (response.has("status")) {
                        int examStatus = response.getInt("status");
                        // The int is turned back into text and compared with "1", which is the
                        // same test as status == 1.
                        if (String.valueOf(examStatus).equalsIgnoreCase("1")) {
                            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(TestInProgressActivity.this);
                            builder.setTitle("Data Saved ");
                            builder.setMessage(response.getString("message"));
                            builder.setNegativeButton("Ok", new
                                    DialogInterface.OnClickListener() {
                                        // The annotation only marks the handler for KITKAT and
                                        // later; the handler body does not check the version.
                                        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Steps in order: clear the database and login state,
                                            // delete the answer files, read the stored photo
                                            // names, start the server logout, then start the photo
                                            // upload. The logout and the upload run at the same
                                            // time. The upload's success path later wipes the
                                            // photos and opens the login screen.
                                            dialog.dismiss();
                                            commonDbRepo.cleareAllData();
                                            appSharedPreferences.setLoginStatus("");
                                            File dir = new File(Environment.getExternalStorageDirectory() + AppConstant.myAppDir);
                                            if (dir.isDirectory()) {
                                                String[] children = dir.list();
                                                for (int i = 0; i < children.length; i++) {
                                                    new File(dir, children[i]).delete();
                                                }

                                            }
                                            List<UserImagePathEntity> userImagePathEntityList = commonDbRepo.getAllImagePath();
                                            ArrayList<String> arrayList = new ArrayList<>();
                                            for (int i = 0; i < userImagePathEntityList.size(); i++) {
                                                String examImagePath = userImagePathEntityList.get(i).getImagePath();
                                                arrayList.add(examImagePath);
                                            }
                                            String uploadUrl = AppConstant.BASE_URL + "webapi/api/upload_webcam_image.php";
                                            logoutApi();
                                            // Created after the dialog is gone; the task shows its
                                            // own upload progress.
                                            new UserImageUpload(arrayList, uploadUrl);

                                        }
                                    });
                            builder.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, error -> {
                dialog.dismiss();
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(TestInProgressActivity.this);
                builder.setTitle("Internet is slow");
                builder.setMessage("Slow Network connection Try after some time...");
                builder.setNegativeButton("Ok", new
                        DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.show();
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.
                    DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            Toast.makeText(this, "FIles not uploaded!" + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts the camera once the user has granted the permissions asked for in onCreate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial leaves imageCapture null, so the exam runs without photos.
        if (requestCode == REQUEST_CODE_PERMISSIONS && allPermissionsGranted()) {
            startCamera();
        }
    }

    /**
     * True only when every entry of REQUIRED_PERMISSIONS is granted; the first missing one returns
     * false.
     */
    private boolean allPermissionsGranted() {
        for (String permission : REQUIRED_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The provider arrives asynchronously. Its listener runs on the main executor, where CameraX
     * binding must happen.
     */
    private void startCamera() {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture =
                ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(new Runnable() {
            @Override
            public void run() {
                try {
                    // A failure to get the provider is swallowed, which leaves imageCapture null.
                    ProcessCameraProvider cameraProvider = cameraProviderFuture.get();
                    bindPreview(cameraProvider);
                } catch (ExecutionException | InterruptedException e) {
                }
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /**
     * Binds the preview, analysis and capture use cases for the front camera to this activity's
     * lifecycle, so the camera stops and starts again with the screen.
     */
    void bindPreview(@NonNull ProcessCameraProvider cameraProvider) {
        Preview preview = new Preview.Builder()
                .build();
        CameraSelector cameraSelector = new CameraSelector.Builder()
                .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                .build();
        ImageAnalysis imageAnalysis =
                new ImageAnalysis.Builder()
                        .build();
        ImageCapture.Builder builder = new ImageCapture.Builder();

        //Vendor-Extensions (The CameraX extensions dependency in build.gradle)
        HdrImageCaptureExtender hdrImageCaptureExtender = HdrImageCaptureExtender.create(builder);

        // Query if extension is available (optional).
        if (hdrImageCaptureExtender.isExtensionAvailable(cameraSelector)) {
            // Enable the extension if available.
            hdrImageCaptureExtender.enableExtension(cameraSelector);
        }

        // Target rotation is read from the display at bind time. The capture mode favours speed
        // over image quality.
        imageCapture = builder
                .setTargetRotation(this.getWindowManager().getDefaultDisplay().getRotation())
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .build();
        // Preview frames go to the view bound to R.id.camera.
        preview.setSurfaceProvider(previewView.createSurfaceProvider());
        cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageAnalysis, imageCapture);
    }

    /**
     * Ticks once a second. Each tick shows the remainder and stores a resume value in updateTime.
     * When the countdown finishes, a dialog ends the exam.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long miliSecondFuture, long countDownTimermiliSecond) {
            super(miliSecondFuture, countDownTimermiliSecond);
        }

        // it is remaning time
        @Override
        public void onTick(@SuppressLint("NewApi") long millisUntilFinished) {
            // The hour % 60 leaves the hours as they are for any exam shorter than 60 hours. For
            // example, 5,025,000 ms gives 1 h, 83 min % 60 = 23 and 5,025 s % 60 = 45, shown as
            // "01 : 23 : 45 ".
            String text = String.format(Locale.getDefault(), "%02d : %02d : %02d ",
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 60,
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60);
            countdownTv.setText(text);
            // Stores one second less than the shown remainder; for example, a tick at 600,000 ms
            // stores 599,000 for onStop.
            if (millisUntilFinished != 0)
                updateTime = millisUntilFinished - 1000;
        }

        @Override
        public void onFinish() {
            // setCancelable(false) means back presses and outside taps do not close the dialog; Ok
            // is the only way on.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(TestInProgressActivity.this);
            builder.setTitle("Time  Over");
            builder.setMessage("Your Exam Time is over..");
            builder.setCancelable(false);
            builder.setNegativeButton("Ok", new
                    DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // With nothing answered the exam is only logged out on the server.
                            // Otherwise the saved remainder is cleared and the answers are
                            // uploaded.
                            if (getJsonArray().length() == 0) {

                                try {
                                    ProgressDialog dialog1 = new ProgressDialog(TestInProgressActivity.this);
                                    dialog1.setMessage("Loading...");
                                    dialog1.setCancelable(false);
                                    dialog1.setCanceledOnTouchOutside(false);
                                    dialog1.show();
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.accumulate("studentID", appSharedPreferences.getStudentId());
                                        jsonObject.accumulate("onlineExamID", appSharedPreferences.getExamId());
                                        jsonObject.accumulate("tokenID", appSharedPreferences.getTokenId());


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    RequestQueue requestQueue = Volley.newRequestQueue(TestInProgressActivity.this);
                                    String url = AppConstant.BASE_URL + "api/logout";
                                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                                            jsonObject, response -> {
                                        dialog1.dismiss();
                                        commonDbRepo.cleareAllData();
                                        appSharedPreferences.setLoginStatus("");
                                        appSharedPreferences.setKillStatus("");
                                        appSharedPreferences.setLogOutBtnStatus("1");
                                        finish();
                                        Intent intent = new Intent(TestInProgressActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        Toast.makeText(TestInProgressActivity.this, "logout done", Toast.LENGTH_SHORT).show();

                                    }, error -> {
                                        dialog1.dismiss();

                                    });
                                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.
                                            DEFAULT_BACKOFF_MULT));
                                    requestQueue.add(jsonObjectRequest);

                                } catch (Exception e) {
                                    Toast.makeText(TestInProgressActivity.this, "FIles not uploaded!" + e, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                appSharedPreferences.setKillStatus("");
                                uploadFilesData();

                            }
                        }
                    });
            builder.show();

        }
    }

    /**
     * Runs for the full exam length, with a tick each minute. CountDownTimer also ticks right
     * after start, so the first check happens as soon as the screen is created. Reaching the end
     * time ends the exam without asking, unlike the visible countdown's dialog.
     */
    public class EndExamTimeCounter extends CountDownTimer {
        public EndExamTimeCounter(long miliSecondFuture, long countDownTimermiliSecond) {
            super(miliSecondFuture, countDownTimermiliSecond);
        }

        // it is remaning time
        @Override
        public void onTick(@SuppressLint("NewApi") long millisUntilFinished) {
            Date currentTimeDate, endTimeDate;
            // Formatting the current time and parsing it back drops the milliseconds, so both
            // dates compare in whole seconds. Both use the device's default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String endTime = appSharedPreferences.getExamEndTime();
            Calendar cal = Calendar.getInstance();
            String currentTime = formatter.format(cal.getTime());
            currentTimeDate = null;
            endTimeDate = null;
            try {
                currentTimeDate = formatter.parse(currentTime);
                endTimeDate = formatter.parse(endTime);

            } catch (Exception e) {

            }
            // At or past the end time. An end time that does not parse is never reached.
            if (endTimeDate != null && currentTimeDate.compareTo(endTimeDate) >= 0) {
                // On the logout path the counter is cancelled only in the success handler, so
                // after a failed logout the next minute's tick tries again.
                if (getJsonArray().length() == 0) {

                    try {
                        ProgressDialog dialog = new ProgressDialog(TestInProgressActivity.this);
                        dialog.setMessage("Loading...");
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.accumulate("studentID", appSharedPreferences.getStudentId());
                            jsonObject.accumulate("onlineExamID", appSharedPreferences.getExamId());
                            jsonObject.accumulate("tokenID", appSharedPreferences.getTokenId());


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        RequestQueue requestQueue = Volley.newRequestQueue(TestInProgressActivity.this);
                        String url = AppConstant.BASE_URL + "api/logout";
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                                jsonObject, response -> {
                            dialog.dismiss();
                            commonDbRepo.cleareAllData();
                            endExamTimeCounter.cancel();
                            appSharedPreferences.setLoginStatus("");
                            appSharedPreferences.setKillStatus("");
                            appSharedPreferences.setLogOutBtnStatus("1");
                            finish();
                            Intent intent = new Intent(TestInProgressActivity.this, LoginActivity.class);
                            startActivity(intent);
                            Toast.makeText(TestInProgressActivity.this, "logout done", Toast.LENGTH_SHORT).show();

                        }, error -> {
                            dialog.dismiss();

                        });
                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.
                                DEFAULT_BACKOFF_MULT));
                        requestQueue.add(jsonObjectRequest);

                    } catch (Exception e) {
                        Toast.makeText(TestInProgressActivity.this, "FIles not uploaded!" + e, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Cancelled first so that later ticks do not start a second upload while this
                    // one runs.
                    endExamTimeCounter.cancel();
                    appSharedPreferences.setKillStatus("");
                    uploadFilesData();
                }

            }

        }


        /**
         * Shows the same non-cancelable time-over dialog as the visible countdown and takes the
         * same two paths on Ok.
         */
        @Override
        public void onFinish() {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(TestInProgressActivity.this);
            builder.setTitle("Time  Over");
            builder.setMessage("Your Exam Time is over..");
            builder.setCancelable(false);
            builder.setNegativeButton("Ok", new
                    DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (getJsonArray().length() == 0) {

                                try {
                                    ProgressDialog dialog1 = new ProgressDialog(TestInProgressActivity.this);
                                    dialog1.setMessage("Loading...");
                                    dialog1.setCancelable(false);
                                    dialog1.setCanceledOnTouchOutside(false);
                                    dialog1.show();
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.accumulate("studentID", appSharedPreferences.getStudentId());
                                        jsonObject.accumulate("onlineExamID", appSharedPreferences.getExamId());
                                        jsonObject.accumulate("tokenID", appSharedPreferences.getTokenId());


                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    RequestQueue requestQueue = Volley.newRequestQueue(TestInProgressActivity.this);
                                    String url = AppConstant.BASE_URL + "api/logout";
                                    JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                                            jsonObject, response -> {
                                        dialog1.dismiss();
                                        commonDbRepo.cleareAllData();
                                        appSharedPreferences.setLoginStatus("");
                                        appSharedPreferences.setKillStatus("");
                                        appSharedPreferences.setLogOutBtnStatus("1");
                                        finish();
                                        Intent intent = new Intent(TestInProgressActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        Toast.makeText(TestInProgressActivity.this, "logout done", Toast.LENGTH_SHORT).show();

                                    }, error -> {
                                        dialog1.dismiss();

                                    });
                                    jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                                            DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.
                                            DEFAULT_BACKOFF_MULT));
                                    requestQueue.add(jsonObjectRequest);

                                } catch (Exception e) {
                                    Toast.makeText(TestInProgressActivity.this, "FIles not uploaded!" + e, Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                appSharedPreferences.setKillStatus("");
                                uploadFilesData();

                            }
                        }
                    });
            builder.show();

        }
    }

    /**
     * Resizes the photo at fName, replaces the original with the resized file, and posts the image
     * inline as a string together with the token, student, user type and exam IDs. The request has
     * a 5 s timeout, and its response and error handlers do nothing.
     */
    private void sendingBase64(String fName) {
        new ImageResize(path -> {
            File fdelete = new File(fName);
            String name = fdelete.getName();
            if (fdelete.exists()) {
                fdelete.delete();
            }
            File to = new File(path);
            File from = new File(Environment.getExternalStorageDirectory().toString() + "/Kimages" + name);
            to.renameTo(from);
            Bitmap bitmap = BitmapFactory.decodeFile(from.getAbsolutePath());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
            String base64Image = AapUtils.bitMapToString(bitmap);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.accumulate("tokenID", appSharedPreferences.getTokenId());
                jsonObject.accumulate("studentID", appSharedPreferences.getStudentId());
                jsonObject.accumulate("usertypeID", appSharedPreferences.getUserTypeId());
                jsonObject.accumulate("onlineExamID", appSharedPreferences.getExamId());
                jsonObject.accumulate("webcamImage", base64Image);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestQueue requestQueue = Volley.newRequestQueue(TestInProgressActivity.this);
            String url = "https://question-server.example/api/webcamimg/index";
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                    jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject ObjectString) {

                }

            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.
                    DEFAULT_BACKOFF_MULT));
            // The queue's response cache is cleared before the request is added.
            requestQueue.getCache().clear();
            requestQueue.add(jsonObjectRequest);
        }).execute(fName);

    }

    /**
     * Makes sure the photo folder exists and returns its path. The path is returned even when
     * mkdirs fails, and a capture into it then ends in onError.
     */
    public String getBatchDirectoryName() {
        String app_folder_path = Environment.getExternalStorageDirectory().toString() + "/Kimages";
        File dir = new File(app_folder_path);
        if (!dir.exists() && !dir.mkdirs()) {
        }
        return app_folder_path;
    }

    /**
     * Confirming with nothing answered logs out on the server and wipes local state. Confirming
     * with answers opens the submit dialog instead, so leaving with answers goes through the
     * submit confirmation.
     */
    @OnClick(R.id.logoutImageView)
    public void logOut() {
        View dialogView = getLayoutInflater().inflate(R.layout.logout_dialog_custom_layout, null);
        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(TestInProgressActivity.this);
        alertDialog.setView(dialogView);
        // show() returns the dialog, so the buttons in the custom view can dismiss it.
        AlertDialog dialog = alertDialog.show();
        MaterialButton cancelBtn = dialogView.findViewById(R.id.cancelBtn);
        MaterialButton confirmBtn = dialogView.findViewById(R.id.confirmBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same emptiness test as the other exits, read again from the database when
                // confirm is tapped.
                if (getJsonArray().length() == 0) {
                    try {
                        ProgressDialog dialog = new ProgressDialog(TestInProgressActivity.this);
                        dialog.setMessage("Loading...");
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.accumulate("studentID", appSharedPreferences.getStudentId());
                            jsonObject.accumulate("onlineExamID", appSharedPreferences.getExamId());
                            jsonObject.accumulate("tokenID", appSharedPreferences.getTokenId());


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        RequestQueue requestQueue = Volley.newRequestQueue(TestInProgressActivity.this);
                        String url = AppConstant.BASE_URL + "api/logout";
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                                jsonObject, response -> {
                            dialog.dismiss();
                            commonDbRepo.cleareAllData();
                            appSharedPreferences.setLoginStatus("");
                            appSharedPreferences.setKillStatus("");
                            appSharedPreferences.setLogOutBtnStatus("1");
                            finish();
                            Intent intent = new Intent(TestInProgressActivity.this, LoginActivity.class);
                            startActivity(intent);
                            Toast.makeText(TestInProgressActivity.this, "logout done", Toast.LENGTH_SHORT).show();

                        }, error -> {
                            dialog.dismiss();

                        });
                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.
                                DEFAULT_BACKOFF_MULT));
                        requestQueue.add(jsonObjectRequest);

                    } catch (Exception e) {
                        Toast.makeText(TestInProgressActivity.this, "FIles not uploaded!" + e, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    onSubmit();
                }


            }
        });
    }

    /**
     * One numbered cell per question, labelled 1-based. Cells whose done status is "1" get the
     * blue background, the others white, and tapping a cell opens that question in the pager.
     */
    public class QuestionGridAdapter extends RecyclerView.Adapter<QuestionGridAdapter.MyViewHolder> {

        /**
         * Fixed when the adapter is built; refreshing the colours means building a new adapter, as
         * every navigation does.
         */
        List<QuestionEntity> questionDataList;
        Context context;

        public QuestionGridAdapter(List<QuestionEntity> questionDataList, Context context) {
            this.questionDataList = questionDataList;
            this.context = context;
        }

        @NonNull
        @Override
        public QuestionGridAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.grid_question_custom_layout, parent, false);
            return new QuestionGridAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull QuestionGridAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (questionDataList.get(position).getQuestion_doneStatus().equalsIgnoreCase("1")) {
                // getColor(int, Theme) needs API 23 or later.
                holder.linCardlayout.setBackgroundColor(context.getResources().getColor(R.color.colourBtnBlueBackground, null));
            } else {
                // A reused cell may still be blue from the question it showed before.
                holder.linCardlayout.setBackgroundColor(context.getResources().getColor(R.color.white, null));
            }
            holder.questionTv.setText("" + (position + 1));
            holder.linCardlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole grid is rebuilt after the jump, so the position captured by this
                    // listener always belongs to the list that built the adapter; @SuppressLint
                    // silences the lint warning about capturing it.
                    vpPager.setCurrentItem(position, true);
                    List<QuestionEntity> questionEntityList1 = commonDbRepo.getAllQuestion();
                    myApplicationCustomAdapter = new QuestionGridAdapter(questionEntityList1, TestInProgressActivity.this);
                    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(TestInProgressActivity.this, 5);
                    gridView.setLayoutManager(mLayoutManager);
                    gridView.setAdapter(myApplicationCustomAdapter);
                    myApplicationCustomAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return questionDataList.size();
        }

        /**
         * Looks up the cell views once per holder, so binding does no view lookups.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            MaterialCardView gridcardView;
            TextView questionTv;
            LinearLayout linCardlayout;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                gridcardView = itemView.findViewById(R.id.gridcardView);
                questionTv = itemView.findViewById(R.id.questionTv);
                linCardlayout = itemView.findViewById(R.id.linCardlayout);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag lives in preferences, so a warning still pending when the screen is recreated
        // is shown again. Only Ok clears it, and the dialog cannot be cancelled.
        if (appSharedPreferences.getScreenStatus().equalsIgnoreCase("1")) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(TestInProgressActivity.this);
            builder.setTitle("Warning ");
            builder.setCancelable(false);
            builder.setMessage("Do not move away from your screen otherwise your exam will be marked suspicious.");
            builder.setNegativeButton("Ok", new
                    DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            appSharedPreferences.setScreenStatus("");
                        }
                    });
            builder.show();
        }

    }

    /**
     * Latest resume value from the visible countdown's ticks; 0 until the first tick.
     */
    long updateTime;

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Android calls this when the user leaves by choice, for example by pressing Home. The
        // flag is checked in onResume.
        appSharedPreferences.setScreenStatus("1");
    }

    /**
     * Both countdowns stop with the screen, so a finished exam screen shows no dialog and starts no
     * submission.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myCountDownTimer.cancel();
        endExamTimeCounter.cancel();
    }

    /**
     * Saves the remainder every time the screen stops, including when it finishes, so onCreate can
     * resume after the process is killed. A value of 0 means no tick has happened and stores "",
     * so the next start uses the full time.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (updateTime == 0) {
            appSharedPreferences.setKillStatus("");
        } else {
            appSharedPreferences.setKillStatus("" + updateTime);
        }

    }

    /**
     * Posts the student and exam IDs, an ip_address field and the stored photo names as webcamData
     * [{"webcamImg": name}, …]. On success the photo folder is emptied, the webcam table and the
     * other local data are removed, and the login screen opens. On error only the spinner closes.
     */
    private void sendWebCamImagePath() {
        try {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            List<UserImagePathEntity> userImagePathEntityList = commonDbRepo.getAllImagePath();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.accumulate("studentID", appSharedPreferences.getStudentId());
                jsonObject.accumulate("onlineExamID", appSharedPreferences.getExamId());
                jsonObject.accumulate("ip_address", "203.0.113.10");
                JSONArray arr = new JSONArray();
                for (int i = 0; i < userImagePathEntityList.size(); i++) {
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.accumulate("webcamImg", userImagePathEntityList.get(i).getImagePath());
                    arr.put(jsonObject1);
                }
                jsonObject.accumulate("webcamData", arr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            String url = AppConstant.BASE_URL + "webapi/api/index.php/insert_webcam";
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                    jsonObject, response -> {
                dialog.dismiss();
                File dir = new File(Environment.getExternalStorageDirectory() + "/Kimages");
                if (dir.isDirectory()) {
                    String[] children = dir.list();
                    // Deletes each entry of the folder; the folder itself is kept.
                    for (int i = 0; i < children.length; i++) {
                        new File(dir, children[i]).delete();
                    }

                }
                // The webcam table is cleared by its own call before the general clear.
                commonDbRepo.deletWebCamTable();
                commonDbRepo.cleareAllData();
                finish();
                startActivity(new Intent(TestInProgressActivity.this, LoginActivity.class));
            }, error -> {
                dialog.dismiss();
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.
                    DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            Toast.makeText(this, "FIles not uploaded!" + e, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * The same logout request as the other exits, but success only shows a toast. Local data,
     * preferences and the screen are left to the steps that follow it in sendQuestionData.
     */
    public void logoutApi() {
        try {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Loading...");
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.accumulate("studentID", appSharedPreferences.getStudentId());
                jsonObject.accumulate("onlineExamID", appSharedPreferences.getExamId());
                jsonObject.accumulate("tokenID", appSharedPreferences.getTokenId());


            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            String url = AppConstant.BASE_URL + "api/logout";
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url,
                    jsonObject, response -> {
                dialog.dismiss();
                Toast.makeText(TestInProgressActivity.this, "logout done", Toast.LENGTH_SHORT).show();

            }, error -> {
                dialog.dismiss();
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.
                    DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);

        } catch (Exception e) {
            Toast.makeText(this, "FIles not uploaded!" + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keep the last server time and the last parsed dates between calls of
     * getDateAndTimeFromServer.
     */
    String getTime = "";
    Date endTimeDate = null;
    Date currentDataTime = null;

    /**
     * Compares the server's current local time, not the device clock, with the exam end time.
     * Reaching it cancels the minute counter, clears the saved remainder and uploads the answers
     * without asking. Network errors are ignored.
     */
    public void getDateAndTimeFromServer() {
        try {
            JSONObject jsonObject = new JSONObject();
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            String url = "https://question-server.example/index.php/api/currentlocaltime/index";
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url,
                    jsonObject, response -> {
                try {
                    // A reply without currenttime throws JSONException, which is caught below, and
                    // nothing is compared.
                    getTime = response.getString("currenttime");
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    String endTime = appSharedPreferences.getExamEndTime();
                    String currentTime = response.getString("currenttime");
                    // If a parse fails, its field keeps the value from the previous call, so the
                    // comparison below can use an older date.
                    try {

                        currentDataTime = formatter.parse(currentTime);
                        endTimeDate = formatter.parse(endTime);

                    } catch (Exception e) {

                    }

                    if (currentDataTime != null && endTimeDate != null && currentDataTime.compareTo(endTimeDate) >= 0) {
                        endExamTimeCounter.cancel();
                        appSharedPreferences.setKillStatus("");
                        uploadFilesData();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, error -> {

            });
            // The cache is cleared so that an earlier stored reply does not stand in for the
            // current server time.
            requestQueue.getCache().clear();
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.
                    DEFAULT_BACKOFF_MULT));
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            Toast.makeText(this, "FIles not uploaded!" + e, Toast.LENGTH_SHORT).show();
        }
    }
}
