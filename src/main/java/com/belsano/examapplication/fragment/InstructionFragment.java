/*
 * Shows the stored exam instructions and, when the button is tapped, decides whether the student
 * may open the exam screen. onFragmentReady loads instruction rows through CommonDbRepo, fills the
 * title and body views and sets up the preferences object that every later check reads, so it must
 * run before any click or server reply is handled. gotoProgressTest compares the device clock with
 * the start, end and restriction times held in AppSharedPreferences. getDateAndTimeFromServer
 * fetches the current time with Volley and passes it to getToNewtScreen, which runs the same
 * checks against that time. Each check ends in a dialog or in launching TestInProgressActivity.
 */
package com.belsano.examapplication.fragment;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.belsano.examapplication.R;
import com.belsano.examapplication.activity.TestInProgressActivity;
import com.belsano.examapplication.database.entity.InstructionEntity;
import com.belsano.examapplication.database.repository.CommonDbRepo;
import com.belsano.examapplication.util.AppSharedPreferences;
import com.belsano.examapplication.util.DateFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InstructionFragment extends BaseFragment {

    /**
     * Bound by ButterKnife; a tap runs gotoProgressTest through the OnClick binding below.
     */
    @BindView(R.id.loginBtn)
    MaterialButton loginBtn;
    @BindView(R.id.instTitleTv)
    TextView instTitleTv;

    @BindView(R.id.instructionTv)
    TextView instructionTv;

    CommonDbRepo commonDbRepo;
    AppSharedPreferences appSharedPreferences;

    /**
     * These start empty, so with no instruction rows the views are set to blank text rather than
     * null.
     */
    String instructionData = "";
    String instTitle = "";

    public InstructionFragment() {
        // Required empty public constructor
    }

    public static InstructionFragment newInstance() {
        return new InstructionFragment();
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.instruction_frag;
    }

    @Override
    public void onFragmentReady() {
        // Both objects are kept in fields because the click handler and the server-reply path read
        // them later.
        commonDbRepo = CommonDbRepo.getInstance(getContext());
        appSharedPreferences = AppSharedPreferences.getsharedprefInstances(getContext());
        // Each pass overwrites both fields, so only the last row in the list is shown; earlier
        // rows are read but dropped.
        List<InstructionEntity> instructionEntityList = commonDbRepo.getAllInstruction();
        for (InstructionEntity instructionEntity : instructionEntityList) {
            instructionData = instructionEntity.getContent();
            instTitle = instructionEntity.getTitle();


        }
        instTitleTv.setText(instTitle);
        // The content is rendered as HTML, so markup in the stored instruction shows as formatted
        // text.
        instructionTv.setText(Html.fromHtml(instructionData));


    }

    @OnClick(R.id.loginBtn)
    public void gotoProgressTest() {
        // The day is checked first, comparing only the date part of each value, with today's date
        // taken from DateFactory.
        String todayDate = DateFactory.getInstance().getTodayDate();
        String examStartDate = appSharedPreferences.getExamStartTime();
        // With no stored start time none of the branches run, and the tap does nothing.
        if (!examStartDate.isEmpty()) {
            // Keeps the text before the first space, the date part of a yyyy-MM-dd HH:mm:ss value,
            // so the time of day plays no part in the three-way day comparison below.
            examStartDate = examStartDate.split(" ")[0];
            Date currentDay = DateFactory.getInstance().getDateFormate(todayDate);
            Date examStartDay = DateFactory.getInstance().getDateFormate(examStartDate);
            String formatedDate = "";
            // A later day than the exam day means the exam is over and an earlier day means it has
            // not started. Only the same day goes on to the time checks.
            if (currentDay.compareTo(examStartDay) > 0) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
                builder.setTitle("Exam Over");
                try {
                    // The stored start time is parsed again only to display it. If it does not
                    // parse, the message ends with an empty date.
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(appSharedPreferences.getExamStartTime());
                    SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
                    formatedDate = spf.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                builder.setMessage("Your Exam Date was " + formatedDate);
                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                    }
                });
                builder.show();
            } else if (currentDay.compareTo(examStartDay) < 0) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
                builder.setTitle("Exam Start Date");
                try {
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(appSharedPreferences.getExamStartTime());
                    SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
                    formatedDate = spf.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                builder.setMessage("Your Exam Will Start at  " + formatedDate);
                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                    }
                });
                builder.show();
            } else if (currentDay.compareTo(examStartDay) == 0) {
                String startTime, endTime, restrictionTime, today;
                Date dateStart = null, dateEnd = null, dateRestriction = null, todayDateTime = null;
                // One format object reads both the clock and the stored values, so all four times
                // must be yyyy-MM-dd HH:mm:ss to be compared.
                SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                startTime = appSharedPreferences.getExamStartTime();
                restrictionTime = appSharedPreferences.getExamRistrictTime();
                endTime = appSharedPreferences.getExamEndTime();
                // Formatting and then parsing the current time drops its milliseconds, so every
                // comparison below works at whole-second precision.
                today = date_format.format(Calendar.getInstance().getTime());
                // a failed parse leaves a null date, so every later step fails too. A start or end
                // time that is missing or does not parse counts as outside the window below, and a
                // restriction time that is missing or does not parse sets no cutoff.
                try {
                    todayDateTime = date_format.parse(today);
                } catch (Exception e) {
                }
                try {
                    date_format.format(todayDateTime);
                    dateStart = date_format.parse(startTime);

                } catch (Exception e) {
                }
                try {
                    date_format.format(dateStart);
                    dateEnd = date_format.parse(endTime);

                } catch (Exception e) {
                }
                try {
                    date_format.format(dateEnd);
                    dateRestriction = date_format.parse(restrictionTime);
                    date_format.format(dateRestriction);

                } catch (Exception e) {
                }


                // before and after are strict, so the exact start and end seconds count as inside
                // the window. For example, with start 10:00:00 and end 11:00:00 on the exam day, a
                // tap at 10:00:00 passes, while one at 11:00:01 shows the timing dialog.
                // todayDateTime needs no null check here because it comes from a string this same
                // format just produced.
                if (dateStart == null || dateEnd == null || todayDateTime.before(dateStart) || todayDateTime.after(dateEnd)) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
                    builder.setTitle("Your Exam Timing is");
                    builder.setMessage(Html.fromHtml("<b>Start Time:</b>&nbsp;&nbsp;" + startTime+"<br /><b>End Time:</b>&nbsp;&nbsp;"
                            + endTime
                    ));
                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                        }
                    });
                    builder.show();
                } else {
                    // Inside the window, entry is allowed only strictly before the restriction
                    // time (or at any time when there is none). At or after it, the restriction
                    // dialog is shown, so that time acts as a latest-entry cutoff within start and
                    // end.
                    if (dateRestriction == null || todayDateTime.before(dateRestriction)) {
                        // Clears the stored screen status before the exam screen starts. For
                        // example, with start 10:00, restriction 10:15 and end 11:00, a tap at
                        // 10:10 opens the exam, one at 10:15 or 10:20 shows the restriction
                        // dialog, and one at 11:05 shows the timing dialog.
                        appSharedPreferences.setScreenStatus("");
                        Intent go = new Intent(getContext(), TestInProgressActivity.class);
                        startActivity(go);

                    } else {

                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
                        builder.setTitle("Your Exam Ristrict Timing");
                        try {
                            // This branch is reached only when the restriction time parsed above,
                            // so parsing it again for display succeeds and the message carries the
                            // date.
                            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(appSharedPreferences.getExamRistrictTime());
                            SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
                            formatedDate = spf.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        builder.setMessage("You have cross your Resitriction time:" + formatedDate);
                        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();

                            }
                        });
                        builder.show();
                    }

                }

            }
        }

    }

    /**
     * Starts an asynchronous GET for the current time and shows a progress dialog that cannot be
     * cancelled until a reply or an error arrives. On success the response's currenttime string
     * goes to getToNewtScreen. On a network error, or a reply without that key, the dialog closes
     * and nothing else happens.
     */
    public void getDateAndTimeFromServer() {

        try {
            final ProgressDialog progress = new ProgressDialog(getContext());
            progress.setMessage("Loading...");
            progress.setCancelable(false);
            progress.setCanceledOnTouchOutside(false);
            progress.show();
            JSONObject jsonObject = new JSONObject();

            // A new request queue is built on every call rather than shared between calls.
            RequestQueue rq = Volley.newRequestQueue(getContext());
            final String URL_TO_DOWNLOAD = "https://question.example/index.php/api/currentlocaltime/index";
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    URL_TO_DOWNLOAD, jsonObject,
                    new com.android.volley.Response.Listener<org.json.JSONObject>() {
                        // Volley delivers this callback on the main thread, so the dialogs and
                        // startActivity reached through getToNewtScreen run there.
                        @Override
                        public void onResponse(org.json.JSONObject response) {
                            // The dialog is closed before parsing, so it goes away even when the
                            // reply lacks currenttime.
                            progress.dismiss();

                            try {


                                String currentTime = response.getString("currenttime");
                                getToNewtScreen(currentTime);


                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progress.dismiss();
                }
            });
            // Each attempt may wait 20000 ms before timing out and is retried with Volley's
            // default count and backoff multiplier, so an unresponsive server keeps the progress
            // dialog up for that whole span.
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy
                    (20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                            DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            rq.add(jsonObjReq);

        } catch (Exception e) {
            // Reached only by errors raised while building or queueing the request; network
            // failures arrive in onErrorResponse instead.
            Toast.makeText(getContext(), "FIles not uploaded!" + e, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes the same decision as gotoProgressTest, except that both the day and the time of day
     * come from the server string instead of the device clock.
     */
    public void getToNewtScreen(String currentTime) {
        String todayDate = "";
        if (!currentTime.isEmpty()) {
            // Takes the part before the first space as the day, matching how the stored start time
            // is cut below.
            todayDate = currentTime.split(" ")[0];
        }

        String examStartDate = appSharedPreferences.getExamStartTime();
        if (!examStartDate.isEmpty()) {
            examStartDate = examStartDate.split(" ")[0];
            Date currentDay = DateFactory.getInstance().getDateFormate(todayDate);
            Date examStartDay = DateFactory.getInstance().getDateFormate(examStartDate);
            String formatedDate = "";
            // The day comparisons and dialogs repeat gotoProgressTest, with the exam-over and
            // not-started cases decided by the server's date.
            if (currentDay.compareTo(examStartDay) > 0) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
                builder.setTitle("Exam Over");
                try {
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(appSharedPreferences.getExamStartTime());
                    SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
                    formatedDate = spf.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                builder.setMessage("Your Exam Date was " + formatedDate);
                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                    }
                });
                builder.show();
            } else if (currentDay.compareTo(examStartDay) < 0) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
                builder.setTitle("Exam Start Date");
                try {
                    Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(appSharedPreferences.getExamStartTime());
                    SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
                    formatedDate = spf.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                builder.setMessage("Your Exam Will Start at  " + formatedDate);
                builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                    }
                });
                builder.show();
            } else if (currentDay.compareTo(examStartDay) == 0) {
                String startTime, endTime, restrictionTime;
                Date dateStart = null, dateEnd = null, dateRestriction = null, todayDateTime = null;
                SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                startTime = appSharedPreferences.getExamStartTime();
                restrictionTime = appSharedPreferences.getExamRistrictTime();
                endTime = appSharedPreferences.getExamEndTime();

                // a failed parse leaves a null date, so every later step fails too. As in
                // gotoProgressTest, a time that does not parse counts as outside the window, and a
                // restriction time that does not parse sets no cutoff.
                try {
                    // Parsed with the same pattern as the stored times, so the server must send
                    // currenttime as yyyy-MM-dd HH:mm:ss.
                    todayDateTime = date_format.parse(currentTime);
                } catch (Exception e) {
                }
                try {
                    date_format.format(todayDateTime);
                    dateStart = date_format.parse(startTime);

                } catch (Exception e) {
                }
                try {
                    date_format.format(dateStart);
                    dateEnd = date_format.parse(endTime);

                } catch (Exception e) {
                }
                try {
                    date_format.format(dateEnd);
                    dateRestriction = date_format.parse(restrictionTime);
                    date_format.format(dateRestriction);

                } catch (Exception e) {
                }


                // Unlike gotoProgressTest, the current time itself can be null here because it
                // comes from the server reply, and checking it first keeps the before and after
                // calls from throwing. The bounds are inclusive as before, so a server time equal
                // to the start or end second counts as inside.
                if (todayDateTime == null || dateStart == null || dateEnd == null
                        || todayDateTime.before(dateStart) || todayDateTime.after(dateEnd)) {
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
                    builder.setTitle("Your Exam Timing is");
                    builder.setMessage(Html.fromHtml("<b>Start Time:</b>&nbsp;&nbsp;" + startTime+"<br /><b>End Time:</b>&nbsp;&nbsp;"
                            + endTime
                    ));
                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();

                        }
                    });
                    builder.show();
                } else {
                    if (dateRestriction == null || todayDateTime.before(dateRestriction)) {
                        // As in the device-clock path, the screen status is cleared before the
                        // exam screen opens.
                        appSharedPreferences.setScreenStatus("");
                        Intent go = new Intent(getContext(), TestInProgressActivity.class);
                        startActivity(go);

                    } else {

                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());
                        builder.setTitle("Your Exam Ristrict Timing");
                        try {
                            // Reached only when the restriction time parsed above, so parsing it
                            // again here succeeds and the message shows the date.
                            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(appSharedPreferences.getExamRistrictTime());
                            SimpleDateFormat spf = new SimpleDateFormat("dd-MM-yyy HH:mm:ss");
                            formatedDate = spf.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        builder.setMessage("You have cross your Resitriction time:" + formatedDate);
                        builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();

                            }
                        });
                        builder.show();
                    }

                }

            }
        }

    }

}
