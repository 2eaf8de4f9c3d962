/*
 * signIn checks the two fields, blocks the screen with a progress dialog and posts the credentials
 * with Volley; the response callback dismisses the dialog and, when status is 1, runs saveExam
 * before opening the next screen and finishing the host activity, otherwise it shows the server's
 * message. saveExam walks the response's instruction object and then its question array, writing
 * rows through CommonDbRepo in that order and the preferences last. commonDbRepo and
 * appSharedPreferences are assigned in onFragmentReady, which BaseFragment runs right after
 * binding the views, and are null before it.
 */
package com.belsano.examapplication.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.belsano.examapplication.R;
import com.belsano.examapplication.activity.InstructionActivity;
import com.belsano.examapplication.database.entity.InstructionEntity;
import com.belsano.examapplication.database.entity.QuestionAnswerEntity;
import com.belsano.examapplication.database.entity.QuestionEntity;
import com.belsano.examapplication.database.entity.QuestionOptionEntity;
import com.belsano.examapplication.database.repository.CommonDbRepo;
import com.belsano.examapplication.util.AppConstant;
import com.belsano.examapplication.util.AppSharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in screen. The credentials go to the exam server; on success the exam it answers is stored
 * through CommonDbRepo, the session ids go to preferences and InstructionActivity opens.
 */
public class LoginFragment extends BaseFragment {
    @BindView(R.id.userNameEt)
    TextInputEditText userNameEt;
    @BindView(R.id.passwordEt)
    TextInputEditText passwordEt;
    @BindView(R.id.loginBtn)
    MaterialButton loginBtn;

    /**
     * saveExam calls the repository from the Volley response callback, which Volley delivers on
     * the main thread.
     */
    CommonDbRepo commonDbRepo;
    AppSharedPreferences appSharedPreferences;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them;
     * newInstance just calls it.
     */
    public LoginFragment() {
    }

    public static LoginFragment newInstance() {
        return new LoginFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.login_frag;
    }

    @Override
    public void onFragmentReady() {
        commonDbRepo = CommonDbRepo.getInstance(getContext());
        appSharedPreferences = AppSharedPreferences.getsharedprefInstances(getContext());
    }

    @OnClick(R.id.loginBtn)
    public void signIn() {
        // Both values are trimmed, so input of only spaces counts as empty and surrounding spaces
        // never reach the server, even in the password.
        String userName = userNameEt.getText().toString().trim();
        String password = passwordEt.getText().toString().trim();
        if (userName.isEmpty() || password.isEmpty()) {
            Toast.makeText(getContext(), "Please enter user name and password", Toast.LENGTH_SHORT).show();
            return;
        }
        // Not cancellable, so the screen stays blocked until the response or error callback
        // dismisses it; each path dismisses it first.
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // accumulate on a fresh object stores a plain value per key; a JSONException is only
        // printed and the request is sent anyway.
        JSONObject postParam = new JSONObject();
        try {
            postParam.accumulate("username", userName);
            postParam.accumulate("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new request queue is created on every tap.
        RequestQueue requestQueue = Volley.newRequestQueue(getContext());
        // Posts to AppConstant.BASE_URL plus "api/login"; Volley runs both callbacks on the main
        // thread, so they may touch views and start activities.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, AppConstant.BASE_URL + "api/login", postParam, response -> {
            progressDialog.dismiss();
            try {
                // getInt throws if "status" is absent or not a number; the catch below only prints
                // the trace, leaving the user on this screen with no message.
                if (response.getInt("status") == 1) {
                    // saveExam runs before navigation, so the next screen opens only after every
                    // row is written; if it throws partway, rows already written stay and no
                    // activity starts.
                    saveExam(response);
                    startActivity(new Intent(getContext(), InstructionActivity.class));
                    // Finishing the host activity keeps the back button from returning to the
                    // sign-in screen.
                    getActivity().finish();
                } else {
                    // Any status other than 1, such as 0, lands here; a missing "message" key
                    // throws into the catch and nothing is shown.
                    Toast.makeText(getContext(), response.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, error -> {
            // Every Volley error, whether timeout, lost connection or an HTTP error status, lands
            // here and gets the same slow-network dialog.
            progressDialog.dismiss();
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
            builder.setTitle("Internet is slow");
            builder.setMessage("Slow Network connection Try after some time...");
            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        });
        // 20000 ms for the first attempt, with Volley's default retry count and backoff multiplier
        // deciding any further attempts.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Stores the instruction row, every question with done status "0", its options and its answer
     * types, then the session ids of the instruction row and login status "1".
     */
    private void saveExam(JSONObject response) throws JSONException {
        // getJSONObject throws when "instruction" is absent, before anything is stored; the
        // optString reads below store "" for each missing key instead.
        JSONObject ins = response.getJSONObject("instruction");
        InstructionEntity instructionEntity = new InstructionEntity();
        instructionEntity.setInstructionID(ins.optString("instructionID"));
        instructionEntity.setTitle(ins.optString("title"));
        instructionEntity.setContent(ins.optString("content"));
        instructionEntity.setUsertypeID(ins.optString("usertypeID"));
        instructionEntity.setStudentID(ins.optString("studentID"));
        instructionEntity.setId_token(ins.optString("id_token"));
        instructionEntity.setName(ins.optString("name"));
        instructionEntity.setStartDateTime(ins.optString("startDateTime"));
        instructionEntity.setEndDateTime(ins.optString("endDateTime"));
        instructionEntity.setDuration(ins.optString("duration"));
        instructionEntity.setOnlineExamID(ins.optString("onlineExamID"));
        instructionEntity.setStudentPhoto(ins.optString("onProfileImage"));
        instructionEntity.setStudentState(ins.optString("studentState"));
        instructionEntity.setStudentCountry(ins.optString("studentCountry"));
        instructionEntity.setStudentRegisterNO(ins.optString("studentRegisterNO"));
        instructionEntity.setStudentRoll(ins.optString("studentRoll"));
        instructionEntity.setStudentPhone(ins.optString("studentPhone"));
        instructionEntity.setStudentEmail(ins.optString("studentEmail"));
        instructionEntity.setStudentName(ins.optString("studentName"));
        instructionEntity.setQuestionCount(ins.optString("questionCount"));
        instructionEntity.setRestrictionDateTime(ins.optString("restrictionDateTime"));
        instructionEntity.setExamAlreadyTaken(ins.optString("examAlreadyTaken"));
        // The instruction row is saved first, so a later exception in the question loop leaves it
        // stored without its questions.
        commonDbRepo.saveInstruction(instructionEntity);

        // "questions", and in each element "options" and "answers", are required arrays; an absent
        // one throws and stops the save at that point.
        JSONArray questions = response.getJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject que = questions.getJSONObject(i);
            QuestionEntity questionEntity = new QuestionEntity();
            questionEntity.setQuestionBankID(que.optString("questionBankID"));
            questionEntity.setQuestion(que.optString("question"));
            questionEntity.setExplanation(que.optString("explanation"));
            questionEntity.setLevelID(que.optString("levelID"));
            questionEntity.setGroupID(que.optString("groupID"));
            questionEntity.setTotalQuestion(que.optString("totalQuestion"));
            questionEntity.setTotalOption(que.optString("totalOption"));
            questionEntity.setTypeNumber(que.optString("typeNumber"));
            questionEntity.setParentID(que.optString("parentID"));
            questionEntity.setTime(que.optString("time"));
            questionEntity.setMark(que.optString("mark"));
            questionEntity.setHints(que.optString("hints"));
            questionEntity.setUpload(que.optString("upload"));
            questionEntity.setSubjectID(que.optString("subjectID"));
            questionEntity.setCreate_date(que.optString("create_date"));
            questionEntity.setModify_date(que.optString("modify_date"));
            questionEntity.setCreate_userID(que.optString("create_userID"));
            questionEntity.setCreate_usertypeID(que.optString("create_usertypeID"));
            questionEntity.setQuestion_doneStatus("0");
            questionEntity.setQuestionheader(que.optString("questionheader"));
            commonDbRepo.saveQuestion(questionEntity);

            JSONArray options = que.getJSONArray("options");
            // Options and answers are stored in array order; an empty array stores none for that
            // question.
            for (int j = 0; j < options.length(); j++) {
                JSONObject opt = options.getJSONObject(j);
                QuestionOptionEntity questionOptionEntity = new QuestionOptionEntity();
                questionOptionEntity.setOptionID(opt.optString("optionID"));
                questionOptionEntity.setQuestionID(opt.optString("questionID"));
                questionOptionEntity.setName(opt.optString("name"));
                questionOptionEntity.setImg(opt.optString("img"));
                commonDbRepo.saveOptionDetails(questionOptionEntity);
            }
            JSONArray answers = que.getJSONArray("answers");
            for (int j = 0; j < answers.length(); j++) {
                JSONObject ans = answers.getJSONObject(j);
                QuestionAnswerEntity questionAnswerEntity = new QuestionAnswerEntity();
                questionAnswerEntity.setAnswerID(ans.optString("answerID"));
                questionAnswerEntity.setQuestionID(ans.optString("questionID"));
                questionAnswerEntity.setOptionID(ans.optString("optionID"));
                questionAnswerEntity.setTypeNumber(ans.optString("typeNumber"));
                questionAnswerEntity.setText(ans.optString("text"));
                commonDbRepo.saveAnswerDetails(questionAnswerEntity);
            }
        }
        // Reached only if nothing above threw, so login status is set only when the whole exam was
        // stored; the ids come from the same instruction object as the row.
        appSharedPreferences.setTokenId(ins.optString("id_token"));
        appSharedPreferences.setStudentId(ins.optString("studentID"));
        appSharedPreferences.setUserTypeId(ins.optString("usertypeID"));
        appSharedPreferences.setExamId(ins.optString("onlineExamID"));
        appSharedPreferences.setLoginStatus("1");
    }
}
