/*
 * Shows the stored exam and student details, opens the exam instructions, and runs the logout and
 * answer-submission flows against the exam server. onCreate reads the saved instruction rows,
 * copies the exam values into shared preferences and starts a version check. On logout, a device
 * with no saved answers only calls the logout endpoint. Otherwise, after confirmation,
 * uploadFilesData builds the answer JSON, FileUpload sends any answer files, and sendQuestionData
 * posts the answers. Its success dialog then starts logoutApi and UserImageUpload, and
 * sendWebCamImagePath finishes by clearing local data and returning to login. Each step starts
 * only from the previous step's success callback, so the callbacks fix the order.
 */
package com.belsano.examapplication.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.belsano.examapplication.R;
import com.belsano.examapplication.database.entity.AnswerDetailEntity;
import com.belsano.examapplication.database.entity.InstructionEntity;
import com.belsano.examapplication.database.entity.OptionDetailEntity;
import com.belsano.examapplication.database.entity.UserImagePathEntity;
import com.belsano.examapplication.database.repository.CommonDbRepo;
import com.belsano.examapplication.fragment.InstructionFragment;
import com.belsano.examapplication.util.AapUtils;
import com.belsano.examapplication.util.AppConstant;
import com.belsano.examapplication.util.AppSharedPreferences;
import com.belsano.examapplication.util.DateFactory;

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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstructionActivity extends AppCompatActivity {
    @BindView(R.id.profileNameTv)
    TextView profileNameTv;
    @BindView(R.id.profileImageView)
    ImageView profileImageView;
    @BindView(R.id.logoutImageView)
    ImageView logoutImageView;
    @BindView(R.id.profileNumberTv)
    TextView profileNumberTv;
    @BindView(R.id.profileEmailTv)
    TextView profileEmailTv;
    @BindView(R.id.questionDisplyBtn)
    TextView questionDisplyBtn;
    @BindView(R.id.startTimeTv)
    TextView startTimeTv;
    @BindView(R.id.endTimeTv)
    TextView endTimeTv;
    @BindView(R.id.examNameTv)
    TextView examNameTv;
    @BindView(R.id.durationTv)
    TextView durationTv;
    @BindView(R.id.loginBtn)
    MaterialButton loginBtn;
    @BindView(R.id.relLayout)
    RelativeLayout relLayout;


    /**
     * Local database access used by every flow in the class; assigned in onCreate before any click
     * handler or request can use it.
     */
    CommonDbRepo commonDbRepo;
    AppSharedPreferences appSharedPreferences;
    InstructionActivity instructionActivity;

    /**
     * Filled from the instruction rows in onCreate. If there are no rows they stay empty, and
     * those empty strings are what get written to the preferences and shown.
     */
    String   duration = "", endTime="",startTime="",examName="",ristTime="",quesCount="";
    /**
     * Holds the stored "already taken" flag; goToInstruction treats "1" (any case) as a finished
     * exam and refuses to open the instructions.
     */
    String examStartStatus="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
        ButterKnife.bind(this);
        commonDbRepo = CommonDbRepo.getInstance(this);
        appSharedPreferences = AppSharedPreferences.getsharedprefInstances(this);
         // All instruction rows are loaded on the main thread; the loop below keeps only the
         // values of the last row.
         List<InstructionEntity> instructionEntity = commonDbRepo.getAllInstruction();
        // The version request is asynchronous. Volley delivers its response on the main thread
        // after onCreate returns, so the preference values written below are already set when
        // updateApp reads the exam start time.
        appver();
        // With several rows, each one overwrites the fields and the text views, so the last row
        // wins. With none, the views keep their layout text.
        for (InstructionEntity ins:instructionEntity) {
             startTime = ins.getStartDateTime();
             endTime= ins.getEndDateTime();
             examName = ins.getName();
             duration = ins.getDuration();
             quesCount = ins.getQuestionCount();
             examStartStatus = ins.getExamAlreadyTaken();
             ristTime = ins.getRestrictionDateTime();
            profileNameTv.setText(ins.getStudentName());
            profileNumberTv.setText(ins.getStudentPhone());
            profileEmailTv.setText(ins.getStudentEmail());
            questionDisplyBtn.setText(ins.getQuestionCount());
        }
        // The raw stored times go into the preferences before the display reformatting below,
        // which only changes the local fields.
        appSharedPreferences.setExamIdTime(duration);
        appSharedPreferences.setQuesCount(quesCount);
        appSharedPreferences.setExamStartTime(startTime);
        appSharedPreferences.setExamEndTime(endTime);
        appSharedPreferences.setExamRistrictTime(ristTime);
        appSharedPreferences.setExamName(examName);

        // Both times must hold a date and a time separated by a space, as in "yyyy-MM-dd HH:mm";
        // only the date half is reformatted to dd-MM-yyyy and the time half is appended unchanged.
        // A time without that form (none stored, no space, or a date that does not parse) stops
        // the reformatting, and the rest is shown as stored.
        try {
            String[] start = startTime.split(" ");
            startTime = DateFactory.getInstance().changeDateFormat(start[0], "yyyy-MM-dd", "dd-MM-yyyy")+" "+start[1];
            String[] end = endTime.split(" ");
            // The start time is reformatted before the end time is parsed, so if only the end time
            // fails, the start shows reformatted and the end shows as stored.
            endTime = DateFactory.getInstance().changeDateFormat(end[0], "yyyy-MM-dd", "dd-MM-yyyy")+" "+end[1];
        } catch (ParseException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // The shown times come from the reformatted fields, or from the raw values when
        // reformatting stopped early.
        startTimeTv.setText("Start Time: "+startTime+" min.");
        endTimeTv.setText("End Time: "+endTime+" min.");
        examNameTv.setText(examName);
        // Duration is shown exactly as stored, with no unit added.
        durationTv.setText(duration);


    }

    /**
     * Opens the instructions only for an exam not yet taken; otherwise it shows a dialog that only
     * dismisses itself.
     */
    @OnClick(R.id.loginBtn)
    public void goToInstruction() {

        // The comparison ignores case and needs exactly "1"; any other value, including the empty
        // default, lets the student continue.
        if(examStartStatus.equalsIgnoreCase("1")){
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(this);
            materialAlertDialogBuilder.setTitle("Exam Notification");
            materialAlertDialogBuilder.setMessage("Already taken exam");
            materialAlertDialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            materialAlertDialogBuilder.show();
        }else {
            // Hiding the summary layout uncovers the fragment container that the instruction
            // fragment is placed into.
            relLayout.setVisibility(View.GONE);
            AapUtils.getInstance().replaceFragment(getSupportFragmentManager(), InstructionFragment.newInstance(), InstructionFragment.class.getName(), true, R.id.fragCantainer);
        }

    }
    /**
     * Shows a custom confirm dialog. Confirming either logs out at once (no saved answers) or,
     * after a second warning, submits the answers first.
     */
    @OnClick(R.id.logoutImageView)
    public void logOut(){
        // The layout is inflated without a parent because the dialog builder attaches it as the
        // dialog's content.
        View view = getLayoutInflater().inflate(R.layout.logout_dialog_custom_layout, null);

        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(InstructionActivity.this);
        materialAlertDialogBuilder.setView(view);
        // show() returns the dialog, which the cancel button needs in order to dismiss it.
        AlertDialog dialog = materialAlertDialogBuilder.show();
        MaterialButton cancelBtn = view.findViewById(R.id.cancelBtn);
        MaterialButton confirmBtn = view.findViewById(R.id.confirmBtn);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getJsonArray rebuilds the answer list from the database on each click; an empty
                // array means no answer rows exist, so there is nothing to submit.
                if (getJsonArray().length() == 0) {
                    try {
                        final ProgressDialog progressDialog = new ProgressDialog(InstructionActivity.this);
                        progressDialog.setMessage("Loading...");
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();

                        // The logout body carries the student, exam and token identifiers read
                        // from the preferences.
                        JSONObject postParam = new JSONObject();
                        try {
                            postParam.accumulate("studentID", appSharedPreferences.getStudentId());
                            postParam.accumulate("onlineExamID", appSharedPreferences.getExamId());
                            postParam.accumulate("tokenID", appSharedPreferences.getTokenId());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        RequestQueue requestQueue = Volley.newRequestQueue(InstructionActivity.this);
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, AppConstant.BASE_URL + "api/logout", postParam, response -> {
                            progressDialog.dismiss();
                            // Local data and the login flag are cleared only after the server
                            // answers. On an error the progress dialog closes and everything
                            // stays, so the user can try again.
                            commonDbRepo.cleareAllData();
                            appSharedPreferences.setLoginStatus("");
                             // The activity finishes before the login screen starts, so going back
                             // from login does not return here.
                             finish();
                            Intent intent = new Intent(InstructionActivity.this, LoginActivity.class);
                            startActivity(intent);
                            Toast.makeText(InstructionActivity.this, "logout done", Toast.LENGTH_SHORT).show();
                        }, error -> {
                            progressDialog.dismiss();
                        });
                        // Each attempt waits up to 20 seconds, with Volley's default retry count
                        // and backoff multiplier.
                        int socketTimeout = 20000;
                        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
                        jsonObjectRequest.setRetryPolicy(policy);
                        requestQueue.add(jsonObjectRequest);
                    } catch (Exception e) {
                        Toast.makeText(InstructionActivity.this, "FIles not uploaded!" + e, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Answers exist, so the user is warned that finishing is final before anything
                    // is uploaded.
                    MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(InstructionActivity.this);
                    materialAlertDialogBuilder.setTitle("Exam Over");
                    materialAlertDialogBuilder.setMessage("If you  Finish exam, Then can't restart it again");
                    // The negative slot is labelled "Ok" and starts the upload; the positive slot,
                    // labelled "Cancel", only closes the dialog.
                    materialAlertDialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            uploadFilesData();
                        }
                    });
                    materialAlertDialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    materialAlertDialogBuilder.show();
                }

            }
        });
    }
    /**
     * Builds the full submission body and then chooses between posting it directly or first
     * uploading the answer files.
     */
    private void uploadFilesData() {
        final ProgressDialog progressDialog = new ProgressDialog(InstructionActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        // The progress dialog covers only the local database reads below; it is dismissed before
        // any network work begins.
        progressDialog.show();

        JSONObject postParam = new JSONObject();
        try {
            postParam.accumulate("tokenID", appSharedPreferences.getTokenId());
            postParam.accumulate("studentID", appSharedPreferences.getStudentId());
            postParam.accumulate("usertypeID", appSharedPreferences.getUserTypeId());
            postParam.accumulate("onlineExamID", appSharedPreferences.getExamId());
            // The same answer array that logOut tested for emptiness is embedded as questionData.
            postParam.accumulate("questionData", getJsonArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<String> fileNames = new ArrayList<>();

        // Answers without a type carry file names in their selected options
        List<AnswerDetailEntity> answerDetailEntities = commonDbRepo.loadAllAnswerDetail();
        for (int i = 0; i < answerDetailEntities.size(); i++) {
            // Only answers with an empty type contribute file names. For those, each selected
            // option ID is used as a file name under AppConstant.myAppDir when
            // FileUpload.initialize builds the path.
            if (answerDetailEntities.get(i).getTypeID().equalsIgnoreCase("")) {
                String queId = answerDetailEntities.get(i).getQuestionID();
                List<OptionDetailEntity> optionDetailEntities = commonDbRepo.getSelectedOptionList(queId);
                for (int j = 0; j < optionDetailEntities.size(); j++) {
                    fileNames.add(optionDetailEntities.get(j).optionID);
                }
            }
        }
        // Closed here because each following path shows its own progress dialog.
        progressDialog.dismiss();
        if (fileNames.isEmpty()) {
            // No files to send means the answers can be posted at once.
            sendQuestionData(postParam);
        } else {
            // The constructor calls execute itself, so creating the object starts the upload.
            // postParam is kept for sendQuestionData once every file has succeeded.
            new FileUpload(fileNames, AppConstant.BASE_URL + "webapi/api/upload_image.php", postParam);
        }
    }

    /**
     * Uploads each answer file in its own multipart POST on a background thread, then submits the
     * answers through sendQuestionData.
     */
    public class FileUpload extends AsyncTask<String, Integer, Integer> {
        /**
         * A new boundary is made for each file; the text parts use CRLF line breaks and UTF-8.
         */
        private String LINE_FEED = "\r\n", charset = "UTF-8", uploadUrl = "", boundary;
        /**
         * The connection, writer and stream are replaced for each file in initialize and are only
         * used from the background thread.
         */
        private HttpURLConnection httpURLConnection;
        private PrintWriter printWriter;
        private OutputStream outputStream;
        private ArrayList<String> arrayList;
        private ProgressDialog loadingBox;
        private JSONObject postParam;

        /**
         * Must be created on the main thread, because execute() is called here and AsyncTask
         * requires that.
         */
        public FileUpload(ArrayList<String> list, String url, JSONObject postparam) {
            uploadUrl = url;
            this.arrayList = list;
            this.postParam = postparam;
            loadingBox = new ProgressDialog(InstructionActivity.this);
            execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingBox.show();
        }

        /**
         * Example with three files where the second upload fails: the results are 1, 0, 1, the sum
         * 2 is not 3, so 0 is returned and onPostExecute shows the failure toast instead of
         * posting the answers.
         */
        @Override
        protected Integer doInBackground(String... params) {
            int result = 0;
            for (int i = 0; i < arrayList.size(); i++) {
                // The published value is the zero-based index, so the first of three files shows
                // as "0/3".
                publishProgress(i);
                result += initialize(arrayList.get(i));
            }
            // Each file gives 1 when it was sent (or is missing), so only a sum equal to the count
            // means every file arrived.
            return result == arrayList.size() ? 1 : 0;
        }

        // Sends one file as multipart form data; a missing file counts as done
        public Integer initialize(String filePath) {
            StringBuffer stringBuffer = new StringBuffer();
            // The path is a plain concatenation of the app directory constant and the option ID,
            // with no separator added.
            File sourceFile = new File(AppConstant.myAppDir + filePath);
            if (!sourceFile.exists()) {
                // A file that was accepted earlier is deleted, so on a repeated logout it is
                // missing and counts as done instead of blocking the retry.
                return 1;
            }
            String fileName = sourceFile.getName();

            try {
                // The boundary uses the current time in milliseconds and must match the
                // Content-Type header below, which tells the server where each part ends.
                boundary = "===" + System.currentTimeMillis() + "===";
                URL url = new URL(uploadUrl);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                outputStream = httpURLConnection.getOutputStream();
                // The writer flushes automatically on println only; append needs the explicit
                // flushes below.
                printWriter = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);

                // Body layout: "--boundary", part headers, a blank line, the raw bytes, a line
                // break, then "--boundary--" to close the body.
                printWriter.append("--" + boundary).append(LINE_FEED);
                printWriter.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"").append(LINE_FEED);
                printWriter.append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName)).append(LINE_FEED);
                printWriter.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
                printWriter.append(LINE_FEED);
                // This flush is needed because the file bytes go straight to outputStream. Without
                // it the part headers could still sit in the writer's buffer and arrive after the
                // bytes.
                printWriter.flush();

                byte[] buffer = new byte[4096];
                int bytesRead = -1;
                // try-with-resources closes the file stream even if a write throws.
                try (FileInputStream inputStream = new FileInputStream(sourceFile)) {
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                }
                outputStream.flush();
                // The CRLF after the bytes ends the file part before the closing boundary is
                // written.
                printWriter.append(LINE_FEED);
                printWriter.flush();
                printWriter.append("--" + boundary + "--").append(LINE_FEED);
                // Closing the writer also closes the connection's output stream, which ends the
                // request body.
                printWriter.close();

                // The status code is not checked. For an error status, getInputStream throws, and
                // the catch returns 0.
                httpURLConnection.getResponseCode();
                BufferedReader br = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                String output;
                while ((output = br.readLine()) != null) {
                    stringBuffer.append(output);
                }
                br.close();
                httpURLConnection.disconnect();
                // The reply must be a JSON object with an integer "status". Anything else throws
                // and counts as a failure.
                JSONObject object = new JSONObject(stringBuffer.toString());
                // Status 1 deletes the local copy, so only files still waiting remain on the
                // device.
                if (object.getInt("status") == 1) {
                     sourceFile.delete();
                    return 1;
                } else {
                    return 0;
                }

            } catch (Exception e) {
                // Disconnects whatever connection the field holds, which can be one left from an
                // earlier file if this one failed before opening.
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                return 0;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Runs on the main thread for each publishProgress call and updates the shared loading
            // dialog.
            loadingBox.setMessage("Uploading . . . " + values[0] + "/" + arrayList.size());
        }

        @Override
        protected void onPostExecute(Integer aBoolean) {
            super.onPostExecute(aBoolean);
            loadingBox.dismiss();
            if (aBoolean == 1) {
                sendQuestionData(postParam);
            } else {
                Toast.makeText(InstructionActivity.this, "FIles not uploaded!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the complete answer body. On a status-1 reply, the confirmation dialog's OK button
     * starts cleanup, the logout call and the webcam image upload.
     */
    public void sendQuestionData(JSONObject postParam) {

        try {

            final ProgressDialog progressDialog = new ProgressDialog(InstructionActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();


            RequestQueue requestQueue = Volley.newRequestQueue(InstructionActivity.this);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, AppConstant.BASE_URL + "webapi/api/index.php/insert_questions", postParam, response -> {
                progressDialog.dismiss();
                try {
                    // A reply without "status", or with any status other than 1, only dismisses
                    // the progress dialog and leaves all local data in place.
                    if (response.has("status")) {
                        // getInt throws if status is not numeric; the catch below only logs it.
                        String status = String.valueOf(response.getInt("status"));
                        if (status.equalsIgnoreCase("1")) {
                            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(InstructionActivity.this);
                            materialAlertDialogBuilder.setTitle("Data Saved ");
                            // The dialog text is the server's "message" field; a missing field
                            // throws before the dialog is built.
                            materialAlertDialogBuilder.setMessage(response.getString("message"));
                            materialAlertDialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Cleanup happens only when the user presses OK: the database
                                    // is cleared, the login and kill flags are reset, and then the
                                    // files in the app directory on external storage are deleted.
                                    commonDbRepo.cleareAllData();
                                    appSharedPreferences.setLoginStatus("");
                                    appSharedPreferences.setKillStatus("");
                                    File file = new File(Environment.getExternalStorageDirectory() + AppConstant.myAppDir);
                                    // A missing directory makes isDirectory false, so the deletion
                                    // is skipped.
                                    if (file.isDirectory()) {
                                        String[] names = file.list();
                                        for (int i = 0; i < names.length; i++) {
                                            new File(file, names[i]).delete();
                                        }
                                    }
                                    // The webcam paths are read after cleareAllData; the webcam
                                    // table itself is emptied separately by deletWebCamTable in
                                    // sendWebCamImagePath.
                                    List<UserImagePathEntity> imagePaths = commonDbRepo.getAllImagePath();
                                    ArrayList<String> fileNames = new ArrayList<>();
                                    for (int i = 0; i < imagePaths.size(); i++) {
                                        fileNames.add(imagePaths.get(i).getImagePath());
                                    }
                                     // The logout call and the webcam upload run at the same time,
                                     // and the logout result does not affect the upload.
                                     logoutApi();
                                    new UserImageUpload(fileNames, AppConstant.BASE_URL + "webapi/api/upload_webcam_image.php"); // for webcam image
                                }
                            });
                            materialAlertDialogBuilder.show();

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }, error -> {
                // Any Volley error, timeout included, is reported as a slow network; nothing is
                // cleared, so the submission can be repeated.
                progressDialog.dismiss();
                MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(InstructionActivity.this);
                materialAlertDialogBuilder.setTitle("Internet is slow");
                materialAlertDialogBuilder.setMessage("Slow Network connection Try after some time...");
                materialAlertDialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                materialAlertDialogBuilder.show();
            });
            // Same 20-second timeout and default retry settings as the other POST requests.
            int socketTimeout = 20000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            Toast.makeText(InstructionActivity.this, "FIles not uploaded!" + e, Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Tells the server the session ended without touching local data; the caller does the cleanup.
     * Errors only close the progress dialog.
     */
    public void logoutApi() {

        try {

            final ProgressDialog progressDialog = new ProgressDialog(InstructionActivity.this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();

            JSONObject postParam = new JSONObject();
            try {
                postParam.accumulate("studentID", appSharedPreferences.getStudentId());
                postParam.accumulate("onlineExamID", appSharedPreferences.getExamId());
                postParam.accumulate("tokenID", appSharedPreferences.getTokenId());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestQueue requestQueue = Volley.newRequestQueue(InstructionActivity.this);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, AppConstant.BASE_URL + "api/logout", postParam, response -> {
                progressDialog.dismiss();

                Toast.makeText(InstructionActivity.this, "logout done", Toast.LENGTH_SHORT).show();
            }, error -> {
                progressDialog.dismiss();
            });
            int socketTimeout = 20000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            Toast.makeText(InstructionActivity.this, "FIles not uploaded!" + e, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Uploads the webcam images from the Kimages folder using the same multipart steps as
     * FileUpload. Success leads to sendWebCamImagePath instead of the answer post. With an empty
     * list the sum 0 equals the size 0, so it reports success and continues.
     */
    public class UserImageUpload extends AsyncTask<String, Integer, Integer> {
        private String LINE_FEED = "\r\n", charset = "UTF-8", uploadUrl = "", boundary;
        private HttpURLConnection httpURLConnection;
        private PrintWriter printWriter;
        private OutputStream outputStream;
        private ArrayList<String> arrayList;
        private ProgressDialog loadingBox;

        /**
         * Like FileUpload, it starts itself and must be constructed on the main thread.
         */
        public UserImageUpload(ArrayList<String> list, String url) {
            uploadUrl = url;
            this.arrayList = list;
            loadingBox = new ProgressDialog(InstructionActivity.this);
            execute();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingBox.show();
        }

        @Override
        protected Integer doInBackground(String... params) {
            int result = 0;
            for (int i = 0; i < arrayList.size(); i++) {
                publishProgress(i);
                result += initialize(arrayList.get(i));
            }
            // Each file gives 1 when it was sent (or is missing), so only a sum equal to the count
            // means every file arrived.
            return result == arrayList.size() ? 1 : 0;
        }

        // Sends one webcam image as multipart form data; a missing file counts as done
        public Integer initialize(String filePath) {
            StringBuffer stringBuffer = new StringBuffer();
            // Webcam images are read from the Kimages folder at the root of external storage, not
            // from the app directory constant.
            File sourceFile = new File(Environment.getExternalStorageDirectory().toString() + "/Kimages/" + filePath);
            // An image deleted after an earlier accepted upload counts as done, so retries skip
            // it.
            if (!sourceFile.exists()) {
                return 1;
            }
            String fileName = sourceFile.getName();

            try {
                boundary = "===" + System.currentTimeMillis() + "===";
                URL url = new URL(uploadUrl);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setUseCaches(false);
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);
                // The boundary in this header must match the one written into the body.
                httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                outputStream = httpURLConnection.getOutputStream();
                printWriter = new PrintWriter(new OutputStreamWriter(outputStream, charset), true);

                printWriter.append("--" + boundary).append(LINE_FEED);
                printWriter.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"").append(LINE_FEED);
                printWriter.append("Content-Type: " + URLConnection.guessContentTypeFromName(fileName)).append(LINE_FEED);
                printWriter.append("Content-Transfer-Encoding: binary").append(LINE_FEED);
                printWriter.append(LINE_FEED);
                // Flushed before the raw bytes so the part headers reach the stream first.
                printWriter.flush();

                byte[] buffer = new byte[4096];
                int bytesRead = -1;
                try (FileInputStream inputStream = new FileInputStream(sourceFile)) {
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                    }
                }
                outputStream.flush();
                printWriter.append(LINE_FEED);
                printWriter.flush();
                printWriter.append("--" + boundary + "--").append(LINE_FEED);
                printWriter.close();

                // An error status makes getInputStream throw, and the catch returns 0.
                httpURLConnection.getResponseCode();
                BufferedReader br = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                String output;
                while ((output = br.readLine()) != null) {
                    stringBuffer.append(output);
                }
                br.close();
                httpURLConnection.disconnect();
                JSONObject object = new JSONObject(stringBuffer.toString());
                // Only status 1 deletes the local image and counts as sent.
                if (object.getInt("status") == 1) {
                     sourceFile.delete();
                    return 1;
                } else {
                    return 0;
                }

            } catch (Exception e) {
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
                return 0;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            loadingBox.setMessage("Uploading . . . " + values[0] + "/" + arrayList.size());
        }

        @Override
        protected void onPostExecute(Integer aBoolean) {
            super.onPostExecute(aBoolean);
            loadingBox.dismiss();
            // Only a full set of sent or missing images leads on to posting the path list;
            // otherwise a toast is shown and nothing is deleted.
            if (aBoolean == 1) {
                sendWebCamImagePath();
            } else {
                Toast.makeText(InstructionActivity.this, "FIles not uploaded!", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Posts the list of webcam image paths (names only, not contents). On success it deletes the
     * Kimages files, empties the webcam and other tables, and returns to login.
     */
    private void sendWebCamImagePath() {
        try {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
            // Rows remain after their images were uploaded and deleted, so every stored path is
            // still listed here.
            List<UserImagePathEntity> list = commonDbRepo.getAllImagePath();
            JSONObject postParam = new JSONObject();
            try {
                postParam.accumulate("studentID", appSharedPreferences.getStudentId());
                postParam.accumulate("onlineExamID", appSharedPreferences.getExamId());
                // ip_address is a constant string, not read from the device.
                postParam.accumulate("ip_address", "203.0.113.10");
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < list.size(); i++) {
                    JSONObject object = new JSONObject();
                    // Each path becomes one {"webcamImg": path} object in webcamData, in table
                    // order.
                    object.accumulate("webcamImg", list.get(i).getImagePath());
                    jsonArray.put(object);
                }
                postParam.accumulate("webcamData", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestQueue requestQueue = Volley.newRequestQueue(this);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, AppConstant.BASE_URL + "webapi/api/index.php/insert_webcam", postParam, response -> {
               progressDialog.dismiss();
                // Every file left in the Kimages folder is deleted, including any that were never
                // uploaded.
                File file = new File(Environment.getExternalStorageDirectory() + "/Kimages");
                if (file.isDirectory()) {
                    String[] names = file.list();
                    for (int i = 0; i < names.length; i++) {
                        new File(file, names[i]).delete();
                    }
                }
                // The webcam table is cleared in its own call next to the general clear.
                commonDbRepo.deletWebCamTable();
                commonDbRepo.cleareAllData();
                // Finishing before starting login keeps this screen out of the back stack.
                InstructionActivity.this.finish();
                Intent intent = new Intent(InstructionActivity.this, LoginActivity.class);
                startActivity(intent);

            }, error -> {
                // On failure only the progress dialog closes. The webcam rows and files stay,
                // while the answers and login status were already cleared earlier.
                progressDialog.dismiss();
            });
            int socketTimeout = 20000;
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
            jsonObjectRequest.setRetryPolicy(policy);
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            Toast.makeText(this, "FIles not uploaded!" + e, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds one object per answer row with typeID, questionID and optionData. For example, a
     * question with two selected options gives {"typeID":…, "questionID":"q1",
     * "optionData":[{"optionID":"a"},{"optionID":"b"}]}. An empty table gives an empty array,
     * which logOut treats as nothing to submit.
     */
    private JSONArray getJsonArray() {
        List<AnswerDetailEntity> entityList = commonDbRepo.loadAllAnswerDetail();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < entityList.size(); i++) {
            JSONObject object = new JSONObject();
            try {
                object.accumulate("typeID", entityList.get(i).getTypeID());
                object.accumulate("questionID", entityList.get(i).getQuestionID());
                object.accumulate("optionData", getOptionArray(entityList.get(i).getQuestionID()));
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return jsonArray;
    }

    /**
     * Returns the selected options of one question as a JSONArray of {"optionID": id}. The return
     * type is Object so it can be passed straight to accumulate; no selection gives an empty
     * array.
     */
    private Object getOptionArray(String id) {
        List<OptionDetailEntity> optionDetailEntities = commonDbRepo.getSelectedOptionList(id);
        JSONArray optionArray = new JSONArray();
        for (int i = 0; i < optionDetailEntities.size(); i++) {
            JSONObject object = new JSONObject();
            try {
                object.accumulate("optionID", optionDetailEntities.get(i).getOptionID());
                optionArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return optionArray;
    }
    /**
     * Asks the server for the current app version and prompts for an update when the server's
     * userapk number is higher than the local version.
     */
    public void appver() {

        JSONObject jsonObject = new JSONObject();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, AppConstant.BASE_URL + "api/version/index", jsonObject, response -> {
            try {
                // The "api" value is not used, but reading it throws if the key is missing, which
                // skips the check.
                response.getString("api");
                String userappver = response.getString("userapk");

                // Versions are compared as numbers with the dots removed
                String ApiVer = "1.9";
                // Example: server "1.10" becomes 110, and local "1.9" becomes 19; 110 > 19, so the
                // prompt appears. Server "1.9" gives 19, which is not greater, so nothing happens.
                // A non-numeric version throws NumberFormatException, which the catch logs.
                String No1=userappver.replace(".", "");
                String No2=ApiVer.replace(".", "");
                int UserApp = Integer.parseInt(No1);
                int API = Integer.parseInt(No2);
                if (UserApp > API) {

                    updateApp();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }, error -> {

        });
        // The version check allows 15 seconds per attempt. Errors are ignored, so no prompt
        // appears when offline.
        int socketTimeout = 15000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        requestQueue.add(jsonObjectRequest);

    }

    /**
     * Shows an update dialog that cannot be dismissed by back or outside taps. Its only button
     * opens the store listing and finishes the activity.
     */
    private void updateApp() {

        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(InstructionActivity.this);
        materialAlertDialogBuilder.setTitle("App version");
        // The message ends with the exam start time read from the preferences that onCreate wrote.
        materialAlertDialogBuilder.setMessage("Update your Application " + appSharedPreferences.getExamStartTime());
        materialAlertDialogBuilder.setCancelable(false);
        materialAlertDialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String appPackageName = getPackageName();
                try {
                    // Tries the store app's market scheme first and falls back to the store's web
                    // page when no app handles that scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
                // The activity finishes whichever store screen opened, so the exam cannot continue
                // without restarting.
                finish();
                dialog.dismiss();

            }
        });
        materialAlertDialogBuilder.show();

    }
}
