/*
 * Shows one exam question and saves the student's answer to the local database through
 * CommonDbRepo as soon as it is given. onFragmentReady reads the question id from the fragment
 * arguments and loads the question's options, type rows and header. The first type row's number
 * then picks one input view: radio buttons for one choice, check boxes for several, a text field,
 * or ten photo slots. Each save path makes sure an answer header row exists for the question and
 * sets its status to "1", then writes option rows holding a chosen option id, the typed text or a
 * photo file name. A photo goes click, permission check, camera, resize, rename, database row, and
 * two fields carry the slot number and target path between those steps.
 */
package com.belsano.examapplication.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.belsano.examapplication.R;
import com.belsano.examapplication.database.entity.AnswerDetailEntity;
import com.belsano.examapplication.database.entity.OptionDetailEntity;
import com.belsano.examapplication.database.entity.QuestionAnswerEntity;
import com.belsano.examapplication.database.entity.QuestionEntity;
import com.belsano.examapplication.database.entity.QuestionOptionEntity;
import com.belsano.examapplication.database.repository.CommonDbRepo;
import com.belsano.examapplication.util.AapUtils;
import com.belsano.examapplication.util.AppConstant;
import com.belsano.examapplication.util.AppSharedPreferences;
import com.belsano.examapplication.util.ImageResize;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import static android.app.Activity.RESULT_OK;

/**
 * Holds the state for one question and one screen. Most fields are set in onFragmentReady and then
 * read by the listeners created there, so none of the layout or save methods may run before it.
 */
public class TestProgressFragment extends BaseFragment {
    /**
     * ButterKnife fills each annotated field with the layout view of that id. They are usable only
     * after binding has run, and onFragmentReady and every layout method below dereference them.
     */
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.testTv)
    TextView testTv;
    @BindView(R.id.headerTv)
    TextView headerTv;
    /**
     * Container for the radio-button question type. It starts hidden and is made visible only by
     * radioBtnLayout, in the same way as the other per-type containers below.
     */
    @BindView(R.id.raioLayout)
    LinearLayout raioLayout;
    @BindView(R.id.checkBoxLinearLayout)
    LinearLayout checkBoxLinearLayout;
    @BindView(R.id.answerEditText)
    TextInputEditText answerEditText;
    @BindView(R.id.edittextLayout)
    LinearLayout edittextLayout;
    @BindView(R.id.submitBtn)
    MaterialButton submitBtn;
    /**
     * Container for the ten photo slots. Slot n is button takePhotoBtnN, image view takeImagViewN
     * and placeholder tvN, except that slot 1 uses takePhotoBtn and takeImagView with no suffix,
     * together with tv1.
     */
    @BindView(R.id.uploadLayout)
    LinearLayout uploadLayout;
    @BindView(R.id.takePhotoBtn)
    TextView takePhotoBtn;
    @BindView(R.id.takePhotoBtn2)
    TextView takePhotoBtn2;
    @BindView(R.id.takePhotoBtn3)
    TextView takePhotoBtn3;
    @BindView(R.id.takePhotoBtn4)
    TextView takePhotoBtn4;
    @BindView(R.id.takePhotoBtn5)
    TextView takePhotoBtn5;
    @BindView(R.id.takePhotoBtn6)
    TextView takePhotoBtn6;
    @BindView(R.id.takePhotoBtn7)
    TextView takePhotoBtn7;
    @BindView(R.id.takePhotoBtn8)
    TextView takePhotoBtn8;
    @BindView(R.id.takePhotoBtn9)
    TextView takePhotoBtn9;
    @BindView(R.id.takePhotoBtn10)
    TextView takePhotoBtn10;
    @BindView(R.id.gridView)
    RecyclerView gridView;
    /**
     * Image views for slots 1 to 10. Each stays hidden until a photo for its slot is restored in
     * photoUploadLayout or delivered in onActivityResult, and at that point the matching tv
     * placeholder is hidden.
     */
    @BindView(R.id.takeImagView)
    ImageView takeImagView;
    @BindView(R.id.takeImagView2)
    ImageView takeImagView2;
    @BindView(R.id.takeImagView3)
    ImageView takeImagView3;
    @BindView(R.id.takeImagView4)
    ImageView takeImagView4;
    @BindView(R.id.takeImagView5)
    ImageView takeImagView5;
    @BindView(R.id.takeImagView6)
    ImageView takeImagView6;
    @BindView(R.id.takeImagView7)
    ImageView takeImagView7;
    @BindView(R.id.takeImagView8)
    ImageView takeImagView8;
    @BindView(R.id.takeImagView9)
    ImageView takeImagView9;
    @BindView(R.id.takeImagView10)
    ImageView takeImagView10;
    /**
     * Placeholder texts for slots 1 to 10. A slot shows its tv until a photo for it is found on
     * disk, and then the tv is set to GONE.
     */
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.tv3)
    TextView tv3;
    @BindView(R.id.tv4)
    TextView tv4;
    @BindView(R.id.tv5)
    TextView tv5;
    @BindView(R.id.tv6)
    TextView tv6;
    @BindView(R.id.tv7)
    TextView tv7;
    @BindView(R.id.tv8)
    TextView tv8;
    @BindView(R.id.tv9)
    TextView tv9;
    @BindView(R.id.tv10)
    TextView tv10;


    /**
     * Type number of the question, taken from the first type row. It chooses the layout in
     * showView and is also written as TypeID into every answer header row this fragment creates.
     */
    String queTypeId = "";
    /**
     * Question id read from the arguments. Each repository query and each saved row in this class
     * is keyed by it.
     */
    String questionId = "";
    /**
     * Last text read from the answer field on submit. It is kept only for the click that passes it
     * on to saveTextAnswerInDb.
     */
    String textAnswer = "";
    /**
     * Options of the question, loaded from getAnswerDetails. Their optionID values become the
     * numeric view ids of the radio buttons and check boxes.
     */
    List<QuestionOptionEntity> questionOptionEntitiesList;
    /**
     * Type rows of the question. Only the element at index 0 is read, to get queTypeId.
     */
    List<QuestionAnswerEntity> questionAnswerEntitiesList;
    CommonDbRepo commonDbRepo;
    /**
     * Question rows for the id. They are used only to set the header text.
     */
    List<QuestionEntity> questionDetailDataItem;
    AppSharedPreferences appSharedPreferences;



    /*---for click image and capture --*/
    private byte[] imageByteArray;
    public final int CAPTURE_IMAGE_ACTIVITY_REQUEST_CODE = 1888;

    /**
     * Creates the fragment without arguments. The caller must attach a Bundle holding "msg" and
     * "questionId" before the fragment is shown, because onFragmentReady reads both from
     * getArguments() without a null check.
     */
    public static TestProgressFragment newInstance() {
        TestProgressFragment fragment = new TestProgressFragment();
        return fragment;
    }

    @Override
    public void onFragmentReady() {
        // The repository and the preferences must be set up first. Every load below and every save
        // method uses commonDbRepo, and the save paths read the token, student, user type and exam
        // ids from appSharedPreferences.
        commonDbRepo = CommonDbRepo.getInstance(getContext());
        appSharedPreferences = AppSharedPreferences.getsharedprefInstances(getContext());
        // "msg" becomes the top title text and "questionId" becomes the key for every query. If
        // the question id is missing, the queries run with a null id.
        String headerName = getArguments().getString("msg");
        questionId = getArguments().getString("questionId");
        testTv.setText(headerName);
        // All three lists are loaded once here. The radio and check-box layouts build their views
        // from questionOptionEntitiesList, so it must be loaded before showView is called.
        questionOptionEntitiesList = commonDbRepo.getAnswerDetails(questionId);
        questionAnswerEntitiesList = commonDbRepo.getQuestionType(questionId);
        questionDetailDataItem = commonDbRepo.getQuestionObject(questionId);
        // Each pass overwrites the header text, so the header of the last row is the one shown.
        // With no rows, the header view is left unchanged.
        for (int i = 0; i < questionDetailDataItem.size(); i++) {
            headerTv.setText(questionDetailDataItem.get(i).getQuestionheader());
        }
        // Only the first type row is read. An empty list throws IndexOutOfBoundsException here,
        // before any input view is made visible.
        queTypeId = questionAnswerEntitiesList.get(0).getTypeNumber();
        // Dispatches on the type number, and the chosen method makes its container visible and
        // wires its listeners.
        showView(queTypeId);
    }


    /**
     * Maps the type number to one layout: "1" gives radio buttons, "2" check boxes, "3" the text
     * field, and the empty string the photo slots. Any other value matches no case, so no input
     * view is shown. A null value throws NullPointerException at the string switch.
     */
    private void showView(String queTypeId) {
        switch (queTypeId) {
            case "1":
                radioBtnLayout();
                break;
            case "3":
                fillInBlanckLayout();
                break;
            case "2":
                checkBoxLayout();
                break;
            case "":
                photoUploadLayout();
                break;
        }
    }

    /**
     * Slot number, 1 to 10, of the photo being taken. It is set by a slot button, passed to
     * startActivityForResult as the request code, and matched again in onActivityResult to pick
     * the slot's views and its ImageClickID.
     */
    int imgCapCode;
    /**
     * Full target path for the next camera capture. It is built on the slot click, cleaned in
     * addPhoto, and read again inside the resize callback, which takes the value held at the time
     * the callback runs.
     */
    String captureImagePath;
    /**
     * Restores images saved earlier for this question. Each saved option row holds a file name
     * under AppConstant.myAppDir, and the row at list position n fills image slot n+1. The list is
     * built so that position n holds the row whose ImageClickID is n+1. With no saved row every
     * slot stays on its placeholder text.
     */
    private void photoUploadLayout() {
        uploadLayout.setVisibility(View.VISIBLE);
        String optionImagId = "";
        List<OptionDetailEntity> optionDetailEntityList = new ArrayList<>();
        // A slot before the last saved one that has no photo gets a row named "-", which matches no
        // file, so it keeps its placeholder text.
        for (OptionDetailEntity saved : commonDbRepo.getSelectedOptionList(questionId)) {
            // ImageClickID must parse as a decimal number. A non-numeric value throws
            // NumberFormatException, and a value of 0 or less makes the set call below fail with a
            // negative index.
            int slot = Integer.parseInt(saved.imageClickID);
            // Pads the list up to the slot's position. Saved rows with ImageClickID "3" then "1"
            // give: "3" adds three fillers and sets index 2, then "1" adds nothing and sets index
            // 0. The result is [row 1, "-", row 3], which has size 3.
            while (optionDetailEntityList.size() < slot) {
                OptionDetailEntity noPhoto = new OptionDetailEntity();
                noPhoto.setOptionID("-");
                optionDetailEntityList.add(noPhoto);
            }
            // If two saved rows share a slot number, the later row in the query result replaces
            // the earlier one at the same position.
            optionDetailEntityList.set(slot - 1, saved);
        }
        // The list size is the highest saved slot number, and it chooses a branch that restores
        // slots 1 to that size. A size of 0 or more than 10 matches no branch, so no image is
        // restored. The slot buttons are still wired below in every case.
        if (optionDetailEntityList.size() == 1) {
            if (!optionDetailEntityList.isEmpty()) {
                // Every pass reads the same index 0, so after the loop the id is that of the slot
                // 1 row.
                for (int i = 0; i < optionDetailEntityList.size(); i++) {
                    optionImagId = optionDetailEntityList.get(0).getOptionID();
                }
                // A blank slot 1 file name skips restoring in every branch. Filler rows carry "-"
                // rather than "", so a missing slot 1 does not stop later slots from loading.
                if (!optionImagId.equalsIgnoreCase("")) {
                    // The file name from the database is joined to the app directory. A row whose
                    // file has since been deleted keeps its placeholder instead of showing an
                    // empty image view.
                    if (new File(AppConstant.myAppDir + optionImagId).exists()) {
                        tv1.setVisibility(View.GONE);
                        takeImagView.setVisibility(View.VISIBLE);
                        // decodeFile loads the whole image at full size, and it returns null for a
                        // file it cannot decode, in which case the view is simply cleared.
                        Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId);
                        takeImagView.setImageBitmap(myBitmap);
                    }
                }
            }
        } else if (optionDetailEntityList.size() == 2) {
            // For n saved slots, the ids at positions 0 to n-1 go to image views 1 to n. The
            // numbering of the local variables starts at 2, so optionImagId2 is slot 1 and
            // optionImagId3 is slot 2.
            String optionImagId2 = "";
            String optionImagId3 = "";
            for (int i = 0; i < optionDetailEntityList.size(); i++) {
                optionImagId2 = optionDetailEntityList.get(0).getOptionID();
                optionImagId3 = optionDetailEntityList.get(1).getOptionID();
            }

            // Slot 2 is checked only inside this gate, so a blank slot 1 id also hides a valid
            // slot 2 photo. The same gating holds in every branch below.
            if (!optionImagId2.equalsIgnoreCase("")) {
                if (new File(AppConstant.myAppDir + optionImagId2).exists()) {
                    tv1.setVisibility(View.GONE);
                    takeImagView.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId2);
                    takeImagView.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId3).exists()) {
                    tv2.setVisibility(View.GONE);
                    takeImagView2.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId3);
                    takeImagView2.setImageBitmap(myBitmap);
                }
            }
        } else if (optionDetailEntityList.size() == 3) {
            // The three-slot case follows the same pattern. Position 0 goes to takeImagView/tv1, 1
            // to takeImagView2/tv2, and 2 to takeImagView3/tv3.
            String optionImagId2 = "";
            String optionImagId3 = "";
            String optionImagId4 = "";
            for (int i = 0; i < optionDetailEntityList.size(); i++) {
                optionImagId2 = optionDetailEntityList.get(0).getOptionID();
                optionImagId3 = optionDetailEntityList.get(1).getOptionID();
                optionImagId4 = optionDetailEntityList.get(2).getOptionID();
            }

            if (!optionImagId2.equalsIgnoreCase("")) {
                if (new File(AppConstant.myAppDir + optionImagId2).exists()) {
                    tv1.setVisibility(View.GONE);
                    takeImagView.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId2);
                    takeImagView.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId3).exists()) {
                    tv2.setVisibility(View.GONE);
                    takeImagView2.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId3);
                    takeImagView2.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId4).exists()) {
                    tv3.setVisibility(View.GONE);
                    takeImagView3.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId4);
                    takeImagView3.setImageBitmap(myBitmap);
                }
            }
        } else if (optionDetailEntityList.size() == 4) {
            // Four saved slots: positions 0 to 3 fill image views 1 to 4. A slot whose file is
            // missing, such as a "-" filler, keeps its placeholder text.
            String optionImagId2 = "";
            String optionImagId3 = "";
            String optionImagId4 = "";
            String optionImagId5 = "";
            for (int i = 0; i < optionDetailEntityList.size(); i++) {
                optionImagId2 = optionDetailEntityList.get(0).getOptionID();
                optionImagId3 = optionDetailEntityList.get(1).getOptionID();
                optionImagId4 = optionDetailEntityList.get(2).getOptionID();
                optionImagId5 = optionDetailEntityList.get(3).getOptionID();
            }

            if (!optionImagId2.equalsIgnoreCase("")) {
                if (new File(AppConstant.myAppDir + optionImagId2).exists()) {
                    tv1.setVisibility(View.GONE);
                    takeImagView.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId2);
                    takeImagView.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId3).exists()) {
                    tv2.setVisibility(View.GONE);
                    takeImagView2.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId3);
                    takeImagView2.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId4).exists()) {
                    tv3.setVisibility(View.GONE);
                    takeImagView3.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId4);
                    takeImagView3.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId5).exists()) {
                    tv4.setVisibility(View.GONE);
                    takeImagView4.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId5);
                    takeImagView4.setImageBitmap(myBitmap);
                }
            }

        } else if (optionDetailEntityList.size() == 5) {
            // Five slots, restored by the same per-slot check as above: the file must exist before
            // its placeholder is hidden and its bitmap shown.
            String optionImagId2 = "";
            String optionImagId3 = "";
            String optionImagId4 = "";
            String optionImagId5 = "";
            String optionImagId6 = "";
            for (int i = 0; i < optionDetailEntityList.size(); i++) {
                optionImagId2 = optionDetailEntityList.get(0).getOptionID();
                optionImagId3 = optionDetailEntityList.get(1).getOptionID();
                optionImagId4 = optionDetailEntityList.get(2).getOptionID();
                optionImagId5 = optionDetailEntityList.get(3).getOptionID();
                optionImagId6 = optionDetailEntityList.get(4).getOptionID();
            }

            if (!optionImagId2.equalsIgnoreCase("")) {
                if (new File(AppConstant.myAppDir + optionImagId2).exists()) {
                    tv1.setVisibility(View.GONE);
                    takeImagView.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId2);
                    takeImagView.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId3).exists()) {
                    tv2.setVisibility(View.GONE);
                    takeImagView2.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId3);
                    takeImagView2.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId4).exists()) {
                    tv3.setVisibility(View.GONE);
                    takeImagView3.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId4);
                    takeImagView3.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId5).exists()) {
                    tv4.setVisibility(View.GONE);
                    takeImagView4.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId5);
                    takeImagView4.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId6).exists()) {
                    tv5.setVisibility(View.GONE);
                    takeImagView5.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId6);
                    takeImagView5.setImageBitmap(myBitmap);
                }
            }
        } else if (optionDetailEntityList.size() == 6) {
            // Six slots: optionImagId2 to optionImagId7 hold positions 0 to 5, which map to
            // tv1/takeImagView up to tv6/takeImagView6.
            String optionImagId2 = "";
            String optionImagId3 = "";
            String optionImagId4 = "";
            String optionImagId5 = "";
            String optionImagId6 = "";
            String optionImagId7 = "";
            for (int i = 0; i < optionDetailEntityList.size(); i++) {
                optionImagId2 = optionDetailEntityList.get(0).getOptionID();
                optionImagId3 = optionDetailEntityList.get(1).getOptionID();
                optionImagId4 = optionDetailEntityList.get(2).getOptionID();
                optionImagId5 = optionDetailEntityList.get(3).getOptionID();
                optionImagId6 = optionDetailEntityList.get(4).getOptionID();
                optionImagId7 = optionDetailEntityList.get(5).getOptionID();
            }

            if (!optionImagId2.equalsIgnoreCase("")) {
                if (new File(AppConstant.myAppDir + optionImagId2).exists()) {
                    tv1.setVisibility(View.GONE);
                    takeImagView.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId2);
                    takeImagView.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId3).exists()) {
                    tv2.setVisibility(View.GONE);
                    takeImagView2.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId3);
                    takeImagView2.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId4).exists()) {
                    tv3.setVisibility(View.GONE);
                    takeImagView3.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId4);
                    takeImagView3.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId5).exists()) {
                    tv4.setVisibility(View.GONE);
                    takeImagView4.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId5);
                    takeImagView4.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId6).exists()) {
                    tv5.setVisibility(View.GONE);
                    takeImagView5.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId6);
                    takeImagView5.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId7).exists()) {
                    tv6.setVisibility(View.GONE);
                    takeImagView6.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId7);
                    takeImagView6.setImageBitmap(myBitmap);
                }
            }
        } else if (optionDetailEntityList.size() == 7) {
            // Seven slots, restored under the same gate on the slot 1 name.
            String optionImagId2 = "";
            String optionImagId3 = "";
            String optionImagId4 = "";
            String optionImagId5 = "";
            String optionImagId6 = "";
            String optionImagId7 = "";
            String optionImagId8 = "";
            for (int i = 0; i < optionDetailEntityList.size(); i++) {
                optionImagId2 = optionDetailEntityList.get(0).getOptionID();
                optionImagId3 = optionDetailEntityList.get(1).getOptionID();
                optionImagId4 = optionDetailEntityList.get(2).getOptionID();
                optionImagId5 = optionDetailEntityList.get(3).getOptionID();
                optionImagId6 = optionDetailEntityList.get(4).getOptionID();
                optionImagId7 = optionDetailEntityList.get(5).getOptionID();
                optionImagId8 = optionDetailEntityList.get(6).getOptionID();
            }

            if (!optionImagId2.equalsIgnoreCase("")) {
                if (new File(AppConstant.myAppDir + optionImagId2).exists()) {
                    tv1.setVisibility(View.GONE);
                    takeImagView.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId2);
                    takeImagView.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId3).exists()) {
                    tv2.setVisibility(View.GONE);
                    takeImagView2.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId3);
                    takeImagView2.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId4).exists()) {
                    tv3.setVisibility(View.GONE);
                    takeImagView3.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId4);
                    takeImagView3.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId5).exists()) {
                    tv4.setVisibility(View.GONE);
                    takeImagView4.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId5);
                    takeImagView4.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId6).exists()) {
                    tv5.setVisibility(View.GONE);
                    takeImagView5.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId6);
                    takeImagView5.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId7).exists()) {
                    tv6.setVisibility(View.GONE);
                    takeImagView6.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId7);
                    takeImagView6.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId8).exists()) {
                    tv7.setVisibility(View.GONE);
                    takeImagView7.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId8);
                    takeImagView7.setImageBitmap(myBitmap);
                }
            }
        } else if (optionDetailEntityList.size() == 8) {
            // Eight slots, same mapping: position k goes to slot k+1.
            String optionImagId2 = "";
            String optionImagId3 = "";
            String optionImagId4 = "";
            String optionImagId5 = "";
            String optionImagId6 = "";
            String optionImagId7 = "";
            String optionImagId8 = "";
            String optionImagId9 = "";
            for (int i = 0; i < optionDetailEntityList.size(); i++) {
                optionImagId2 = optionDetailEntityList.get(0).getOptionID();
                optionImagId3 = optionDetailEntityList.get(1).getOptionID();
                optionImagId4 = optionDetailEntityList.get(2).getOptionID();
                optionImagId5 = optionDetailEntityList.get(3).getOptionID();
                optionImagId6 = optionDetailEntityList.get(4).getOptionID();
                optionImagId7 = optionDetailEntityList.get(5).getOptionID();
                optionImagId8 = optionDetailEntityList.get(6).getOptionID();
                optionImagId9 = optionDetailEntityList.get(7).getOptionID();
            }

            if (!optionImagId2.equalsIgnoreCase("")) {
                if (new File(AppConstant.myAppDir + optionImagId2).exists()) {
                    tv1.setVisibility(View.GONE);
                    takeImagView.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId2);
                    takeImagView.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId3).exists()) {
                    tv2.setVisibility(View.GONE);
                    takeImagView2.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId3);
                    takeImagView2.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId4).exists()) {
                    tv3.setVisibility(View.GONE);
                    takeImagView3.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId4);
                    takeImagView3.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId5).exists()) {
                    tv4.setVisibility(View.GONE);
                    takeImagView4.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId5);
                    takeImagView4.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId6).exists()) {
                    tv5.setVisibility(View.GONE);
                    takeImagView5.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId6);
                    takeImagView5.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId7).exists()) {
                    tv6.setVisibility(View.GONE);
                    takeImagView6.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId7);
                    takeImagView6.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId8).exists()) {
                    tv7.setVisibility(View.GONE);
                    takeImagView7.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId8);
                    takeImagView7.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId9).exists()) {
                    tv8.setVisibility(View.GONE);
                    takeImagView8.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId9);
                    takeImagView8.setImageBitmap(myBitmap);
                }
            }
        } else if (optionDetailEntityList.size() == 9) {
            // Nine slots. Each branch repeats the checks of the smaller ones and adds one more
            // slot at the end.
            String optionImagId2 = "";
            String optionImagId3 = "";
            String optionImagId4 = "";
            String optionImagId5 = "";
            String optionImagId6 = "";
            String optionImagId7 = "";
            String optionImagId8 = "";
            String optionImagId9 = "";
            String optionImagId10 = "";
            for (int i = 0; i < optionDetailEntityList.size(); i++) {
                optionImagId2 = optionDetailEntityList.get(0).getOptionID();
                optionImagId3 = optionDetailEntityList.get(1).getOptionID();
                optionImagId4 = optionDetailEntityList.get(2).getOptionID();
                optionImagId5 = optionDetailEntityList.get(3).getOptionID();
                optionImagId6 = optionDetailEntityList.get(4).getOptionID();
                optionImagId7 = optionDetailEntityList.get(5).getOptionID();
                optionImagId8 = optionDetailEntityList.get(6).getOptionID();
                optionImagId9 = optionDetailEntityList.get(7).getOptionID();
                optionImagId10 = optionDetailEntityList.get(8).getOptionID();
            }

            if (!optionImagId2.equalsIgnoreCase("")) {
                if (new File(AppConstant.myAppDir + optionImagId2).exists()) {
                    tv1.setVisibility(View.GONE);
                    takeImagView.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId2);
                    takeImagView.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId3).exists()) {
                    tv2.setVisibility(View.GONE);
                    takeImagView2.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId3);
                    takeImagView2.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId4).exists()) {
                    tv3.setVisibility(View.GONE);
                    takeImagView3.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId4);
                    takeImagView3.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId5).exists()) {
                    tv4.setVisibility(View.GONE);
                    takeImagView4.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId5);
                    takeImagView4.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId6).exists()) {
                    tv5.setVisibility(View.GONE);
                    takeImagView5.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId6);
                    takeImagView5.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId7).exists()) {
                    tv6.setVisibility(View.GONE);
                    takeImagView6.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId7);
                    takeImagView6.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId8).exists()) {
                    tv7.setVisibility(View.GONE);
                    takeImagView7.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId8);
                    takeImagView7.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId9).exists()) {
                    tv8.setVisibility(View.GONE);
                    takeImagView8.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId9);
                    takeImagView8.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId10).exists()) {
                    tv9.setVisibility(View.GONE);
                    takeImagView9.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId10);
                    takeImagView9.setImageBitmap(myBitmap);
                }
            }
        } else if (optionDetailEntityList.size() == 10) {
            // Ten slots, the largest count handled. Each of the ten image views is filled only
            // when its file exists under AppConstant.myAppDir.
            String optionImagId2 = "";
            String optionImagId3 = "";
            String optionImagId4 = "";
            String optionImagId5 = "";
            String optionImagId6 = "";
            String optionImagId7 = "";
            String optionImagId8 = "";
            String optionImagId9 = "";
            String optionImagId10 = "";
            String optionImagId11 = "";
            for (int i = 0; i < optionDetailEntityList.size(); i++) {
                optionImagId2 = optionDetailEntityList.get(0).getOptionID();
                optionImagId3 = optionDetailEntityList.get(1).getOptionID();
                optionImagId4 = optionDetailEntityList.get(2).getOptionID();
                optionImagId5 = optionDetailEntityList.get(3).getOptionID();
                optionImagId6 = optionDetailEntityList.get(4).getOptionID();
                optionImagId7 = optionDetailEntityList.get(5).getOptionID();
                optionImagId8 = optionDetailEntityList.get(6).getOptionID();
                optionImagId9 = optionDetailEntityList.get(7).getOptionID();
                optionImagId10 = optionDetailEntityList.get(8).getOptionID();
                optionImagId11 = optionDetailEntityList.get(9).getOptionID();
            }

            if (!optionImagId2.equalsIgnoreCase("")) {
                if (new File(AppConstant.myAppDir + optionImagId2).exists()) {
                    tv1.setVisibility(View.GONE);
                    takeImagView.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId2);
                    takeImagView.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId3).exists()) {
                    tv2.setVisibility(View.GONE);
                    takeImagView2.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId3);
                    takeImagView2.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId4).exists()) {
                    tv3.setVisibility(View.GONE);
                    takeImagView3.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId4);
                    takeImagView3.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId5).exists()) {
                    tv4.setVisibility(View.GONE);
                    takeImagView4.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId5);
                    takeImagView4.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId6).exists()) {
                    tv5.setVisibility(View.GONE);
                    takeImagView5.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId6);
                    takeImagView5.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId7).exists()) {
                    tv6.setVisibility(View.GONE);
                    takeImagView6.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId7);
                    takeImagView6.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId8).exists()) {
                    tv7.setVisibility(View.GONE);
                    takeImagView7.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId8);
                    takeImagView7.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId9).exists()) {
                    tv8.setVisibility(View.GONE);
                    takeImagView8.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId9);
                    takeImagView8.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId10).exists()) {
                    tv9.setVisibility(View.GONE);
                    takeImagView9.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId10);
                    takeImagView9.setImageBitmap(myBitmap);
                }
                if (new File(AppConstant.myAppDir + optionImagId11).exists()) {
                    tv10.setVisibility(View.GONE);
                    takeImagView10.setVisibility(View.VISIBLE);
                    Bitmap myBitmap = BitmapFactory.decodeFile(AppConstant.myAppDir + optionImagId11);
                    takeImagView10.setImageBitmap(myBitmap);
                }
            }
        }

        /*---1 ---*/
        takePhotoBtn.setOnClickListener(new View.OnClickListener() {
            // Slot 1 click. The slot and the path are stored in fields first, because the
            // permission result and the camera result arrive later in separate callbacks that read
            // them back.
            @Override
            public void onClick(View view) {
                imgCapCode = 1;
                // Builds a unique file name: getOTP() plus "_1" plus the user type id plus ".png".
                // Student "S1", time 123456, random "0007" and user type "2" give myAppDir +
                // "S1_123456_0007_12.png". Every slot button uses the same "_1" part, and the slot
                // is told apart only by imgCapCode.
                captureImagePath = AppConstant.myAppDir +getOTP()+"_1"+ appSharedPreferences.getUserTypeId() +".png";
                isStorageCamraPermission();
            }
        });

        /*----2--*/
        takePhotoBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 2 follows the same steps as slot 1. Only imgCapCode differs, and it later
                // routes the camera result to the slot 2 views and ImageClickID "2".
                imgCapCode = 2;
                captureImagePath = AppConstant.myAppDir +getOTP()+"_1"+ appSharedPreferences.getUserTypeId() +".png";
                isStorageCamraPermission();
            }
        });

        /*----3--*/
        takePhotoBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 3. The path is rebuilt on each click, so a retake gets a new time-based
                // name rather than reusing the earlier file.
                imgCapCode = 3;
                captureImagePath = AppConstant.myAppDir +getOTP()+"_1"+ appSharedPreferences.getUserTypeId() +".png";
                isStorageCamraPermission();
            }
        });

        /*----4--*/
        takePhotoBtn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 4, with request code 4 for the camera result.
                imgCapCode = 4;
                captureImagePath = AppConstant.myAppDir +getOTP()+"_1"+ appSharedPreferences.getUserTypeId() +".png";
                isStorageCamraPermission();
            }
        });

        /*---5--*/
        takePhotoBtn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 5, with request code 5.
                imgCapCode = 5;
                captureImagePath = AppConstant.myAppDir +getOTP()+"_1"+ appSharedPreferences.getUserTypeId() +".png";
                isStorageCamraPermission();
            }
        });

        /*---6---*/
        takePhotoBtn6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 6, with request code 6.
                imgCapCode = 6;
                captureImagePath = AppConstant.myAppDir +getOTP()+"_1"+ appSharedPreferences.getUserTypeId() +".png";
                isStorageCamraPermission();
            }
        });

        /*---7---*/
        takePhotoBtn7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 7, with request code 7.
                imgCapCode = 7;
                captureImagePath = AppConstant.myAppDir +getOTP()+"_1"+ appSharedPreferences.getUserTypeId() +".png";
                isStorageCamraPermission();
            }
        });

        /*---8---*/
        takePhotoBtn8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 8, with request code 8.
                imgCapCode = 8;
                captureImagePath = AppConstant.myAppDir +getOTP()+"_1"+ appSharedPreferences.getUserTypeId() +".png";
                isStorageCamraPermission();
            }
        });

        /*---9---*/
        takePhotoBtn9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 9, with request code 9.
                imgCapCode = 9;
                captureImagePath = AppConstant.myAppDir +getOTP()+"_1"+ appSharedPreferences.getUserTypeId() +".png";
                isStorageCamraPermission();
            }
        });

        /*---10---*/
        takePhotoBtn10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Slot 10, with request code 10, the highest code onActivityResult handles.
                imgCapCode = 10;
                captureImagePath = AppConstant.myAppDir +getOTP()+"_1"+ appSharedPreferences.getUserTypeId() +".png";
                isStorageCamraPermission();
            }
        });

    }


    /**
     * Starts the camera only when both camera and external-storage write access are held. From
     * Android 6.0 (API 23) these are runtime permissions and are checked here, while on older
     * versions they are granted at install and the camera opens at once.
     */
    public void isStorageCamraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getContext().checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED && getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                addPhoto();
            } else {
                // Asks for both permissions at once with request code 1, through the host
                // activity. The camera is not started here. It starts only when a code-1 result
                // showing both grants reaches onRequestPermissionsResult.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            addPhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the result on first, so the base class still gets every result, including ones
        // with codes this fragment ignores.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1: {
                // Both entries must be granted. The length check guards the two indexes, since an
                // interrupted request can come back with an empty array. If either permission is
                // denied, nothing happens and the user must tap the slot again.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    // Goes on with the imgCapCode and captureImagePath set by the click that asked
                    // for the permissions.
                    addPhoto();
                }
                return;
            }
            default:
                break;
        }
    }

    /**
     * Opens the system camera so that it writes the full-size photo to captureImagePath. Any
     * failure along the way, including a missing directory or a path that FileProvider cannot map,
     * is caught and logged, so the user sees no camera and no message.
     */
    private void addPhoto() {
        try {

            File directory = new File(AppConstant.myAppDir);
            // The target directory must exist before the camera app can write into it, so it is
            // created with any missing parents.
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // Strips spaces and each pair of single quotes from the whole path. A student id of "S
            // 1" becomes "S1". The cleaned path is stored back in the field, so the resize step
            // and the final file name use the same value.
            captureImagePath = captureImagePath.replace(" ", "");
            captureImagePath = captureImagePath.replace("''", "");
            // ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT makes the camera app save the full image to
            // the given URI instead of returning a small thumbnail in the result Intent.
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            File file = new File(captureImagePath);
            // The camera app gets a content URI instead of a raw file path. getUriForFile throws
            // IllegalArgumentException when the file is not under a path the named provider is set
            // up to share, and the catch below takes that case.
            Uri uri = FileProvider.getUriForFile(getActivity(), "com.belsano.examapplication.fileprovider", file);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // The slot number is the request code, so onActivityResult knows which of the ten
            // slots the photo belongs to.
            startActivityForResult(intent, imgCapCode);

        } catch (Exception e) {
            // The error is only logged through AapUtils, and the fields keep their values.
            AapUtils.getInstance().showLog("" + e, TestProgressFragment.class);
        }
    }

    /**
     * Builds a file-name stem: student id, current time in milliseconds, and a random number from
     * 0 to 9998 padded to four digits. nextInt(9999) giving 42 formats as "0042", so "S1" at time
     * 123456 gives "S1_123456_0042".
     */
    private String getOTP() {
        return appSharedPreferences.getStudentId() + "_" + System.currentTimeMillis() + "_" + new DecimalFormat("0000").format(new Random().nextInt(9999));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clears the stored screen status on every result, including cancelled captures and
        // request codes this fragment does not handle.
        appSharedPreferences.setScreenStatus("");
        // Each branch needs RESULT_OK. A cancelled capture changes no view and no row, and a file
        // the camera app may have left at captureImagePath stays where it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // ImageResize is given the captured file's path and reports a resized file's path to
            // onReady. All slot-1 view and database work waits for that callback.
            ImageResize imageResize = new ImageResize(new ImageResize.OnResultListner() {
                @Override
                public void onReady(String resultPath) {
                    // Hides the placeholder before the bitmap is set, so the slot shows its image
                    // view even if decoding later returns null.
                    tv1.setVisibility(View.GONE);
                    takeImagView.setVisibility(View.VISIBLE);
                    // Keeps the captured file's name before deleting it, because the resized file
                    // is renamed to that same name. The name stored in the database then points at
                    // the resized image.
                    File file = new File(captureImagePath);
                    String imageName = file.getName();
                    if (file.exists()) {
                        file.delete();
                    }

                    // Moves the resized file into the app directory under the captured name. For
                    // "…/S1_123456_0042_12.png" the final file is myAppDir +
                    // "S1_123456_0042_12.png", which is the path photoUploadLayout rebuilds later
                    // from the stored name.
                    File imageFile = new File(resultPath);
                    File imageName1 = new File(AppConstant.myAppDir + imageName);
                    // renameTo reports failure only through its boolean result, which is not
                    // checked. Decoding from the new path then finds no file and the view shows
                    // nothing.
                    imageFile.renameTo(imageName1);

                    Bitmap myBitmap = BitmapFactory.decodeFile(imageName1.getAbsolutePath());
                    takeImagView.setImageBitmap(myBitmap);
                    // Asks whether the question already has a saved row for image slot 1. That
                    // answer decides between adding a new row and replacing the file name in the
                    // existing one.
                    boolean isImgId1 = commonDbRepo.isImageIdAvailable("1",questionId);
                    if (!isImgId1) {
                        // A first photo in this slot marks the question answered with status "1"
                        // before any row is written.
                        commonDbRepo.updateQuestionStatus(questionId, "1");
                        // Creates the answer header only once per question. A second slot's first
                        // photo finds the header present and goes straight to the option row.
                        if (!commonDbRepo.isQuestionAvailble(questionId)) {
                            AnswerDetailEntity answerDetailEntity = new AnswerDetailEntity();
                            answerDetailEntity.setTokenId(appSharedPreferences.getTokenId());
                            answerDetailEntity.setStudentID(appSharedPreferences.getStudentId());
                            answerDetailEntity.setUsertypeID(appSharedPreferences.getUserTypeId());
                            answerDetailEntity.setOnlineExamID(appSharedPreferences.getExamId());
                            answerDetailEntity.setQuestionID(questionId);
                            answerDetailEntity.setTypeID(queTypeId);
                            commonDbRepo.saveQuestionAnswer(answerDetailEntity);
                        }

                        // The option row stores the file name, not the full path, in OptionID,
                        // with ImageClickID "1" as its slot number. photoUploadLayout reads both
                        // fields back to restore the slot.
                        OptionDetailEntity optionDetailEntity = new OptionDetailEntity();
                        optionDetailEntity.setOptionID(imageName1.getName());
                        optionDetailEntity.setQuestionID(questionId);
                        optionDetailEntity.setImageClickID("1");
                        commonDbRepo.saveGivenOptionDetail(optionDetailEntity);
                    } else {
                        // A retake of slot 1 only replaces the stored file name. The status and
                        // the header were set by the first photo.
                        String attachmentName = imageName1.getName();
                        commonDbRepo.imagePathUpdate("1",attachmentName, questionId);
                    }
                }
            });
            // Starts the resize on the current capture path. onReady runs later and reads
            // captureImagePath again at that point.
            imageResize.execute(captureImagePath);

        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Slot 2 follows the same steps as slot 1, writing to tv2/takeImagView2 and
            // ImageClickID "2".
            ImageResize imageResize = new ImageResize(new ImageResize.OnResultListner() {
                @Override
                public void onReady(String resultPath) {
                    tv2.setVisibility(View.GONE);
                    takeImagView2.setVisibility(View.VISIBLE);
                    File file = new File(captureImagePath);
                    String imageName = file.getName();
                    if (file.exists()) {
                        file.delete();
                    }

                    File imageFile = new File(resultPath);
                    File imageName1 = new File(AppConstant.myAppDir + imageName);
                    imageFile.renameTo(imageName1);

                    Bitmap myBitmap = BitmapFactory.decodeFile(imageName1.getAbsolutePath());
                    takeImagView2.setImageBitmap(myBitmap);

                    // A missing slot-2 row leads to status "1", a header if needed and a new
                    // option row. An existing one gets its file name replaced.
                    boolean isImgId = commonDbRepo.isImageIdAvailable("2",questionId);
                    if (!isImgId) {
                        commonDbRepo.updateQuestionStatus(questionId, "1");
                        if (!commonDbRepo.isQuestionAvailble(questionId)) {
                            AnswerDetailEntity answerDetailEntity = new AnswerDetailEntity();
                            answerDetailEntity.setTokenId(appSharedPreferences.getTokenId());
                            answerDetailEntity.setStudentID(appSharedPreferences.getStudentId());
                            answerDetailEntity.setUsertypeID(appSharedPreferences.getUserTypeId());
                            answerDetailEntity.setOnlineExamID(appSharedPreferences.getExamId());
                            answerDetailEntity.setQuestionID(questionId);
                            answerDetailEntity.setTypeID(queTypeId);
                            commonDbRepo.saveQuestionAnswer(answerDetailEntity);
                        }

                        OptionDetailEntity optionDetailEntity = new OptionDetailEntity();
                        optionDetailEntity.setOptionID(imageName1.getName());
                        optionDetailEntity.setQuestionID(questionId);
                        optionDetailEntity.setImageClickID("2");
                        commonDbRepo.saveGivenOptionDetail(optionDetailEntity);
                    }else{
                        String attachmentName = imageName1.getName();
                        commonDbRepo.imagePathUpdate("2",attachmentName, questionId);
                    }
                }
            });
            imageResize.execute(captureImagePath);
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // Slot 3 follows the same resize, rename, show and save sequence, keyed by
            // ImageClickID "3".
            ImageResize imageResize = new ImageResize(new ImageResize.OnResultListner() {
                @Override
                public void onReady(String resultPath) {
                    tv3.setVisibility(View.GONE);
                    takeImagView3.setVisibility(View.VISIBLE);
                    File file = new File(captureImagePath);
                    String imageName = file.getName();
                    if (file.exists()) {
                        file.delete();
                    }

                    File imageFile = new File(resultPath);
                    File imageName1 = new File(AppConstant.myAppDir + imageName);
                    imageFile.renameTo(imageName1);

                    Bitmap myBitmap = BitmapFactory.decodeFile(imageName1.getAbsolutePath());
                    takeImagView3.setImageBitmap(myBitmap);
                    boolean isImgId = commonDbRepo.isImageIdAvailable("3",questionId);
                    if (!isImgId) {
                        commonDbRepo.updateQuestionStatus(questionId, "1");
                        if (!commonDbRepo.isQuestionAvailble(questionId)) {
                            AnswerDetailEntity answerDetailEntity = new AnswerDetailEntity();
                            answerDetailEntity.setTokenId(appSharedPreferences.getTokenId());
                            answerDetailEntity.setStudentID(appSharedPreferences.getStudentId());
                            answerDetailEntity.setUsertypeID(appSharedPreferences.getUserTypeId());
                            answerDetailEntity.setOnlineExamID(appSharedPreferences.getExamId());
                            answerDetailEntity.setQuestionID(questionId);
                            answerDetailEntity.setTypeID(queTypeId);
                            commonDbRepo.saveQuestionAnswer(answerDetailEntity);
                        }

                        OptionDetailEntity optionDetailEntity = new OptionDetailEntity();
                        optionDetailEntity.setOptionID(imageName1.getName());
                        optionDetailEntity.setQuestionID(questionId);
                        optionDetailEntity.setImageClickID("3");
                        commonDbRepo.saveGivenOptionDetail(optionDetailEntity);
                    }else{
                        String attachmentName = imageName1.getName();
                        commonDbRepo.imagePathUpdate("3",attachmentName, questionId);
                    }
                }
            });
            imageResize.execute(captureImagePath);
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            // Slot 4 follows the same sequence, keyed by ImageClickID "4".
            ImageResize imageResize = new ImageResize(new ImageResize.OnResultListner() {
                @Override
                public void onReady(String resultPath) {
                    tv4.setVisibility(View.GONE);
                    takeImagView4.setVisibility(View.VISIBLE);
                    File file = new File(captureImagePath);
                    String imageName = file.getName();
                    if (file.exists()) {
                        file.delete();
                    }

                    File imageFile = new File(resultPath);
                    File imageName1 = new File(AppConstant.myAppDir + imageName);
                    imageFile.renameTo(imageName1);

                    Bitmap myBitmap = BitmapFactory.decodeFile(imageName1.getAbsolutePath());
                    takeImagView4.setImageBitmap(myBitmap);
                    boolean isImgId = commonDbRepo.isImageIdAvailable("4",questionId);
                    if (!isImgId) {
                        commonDbRepo.updateQuestionStatus(questionId, "1");
                        if (!commonDbRepo.isQuestionAvailble(questionId)) {
                            AnswerDetailEntity answerDetailEntity = new AnswerDetailEntity();
                            answerDetailEntity.setTokenId(appSharedPreferences.getTokenId());
                            answerDetailEntity.setStudentID(appSharedPreferences.getStudentId());
                            answerDetailEntity.setUsertypeID(appSharedPreferences.getUserTypeId());
                            answerDetailEntity.setOnlineExamID(appSharedPreferences.getExamId());
                            answerDetailEntity.setQuestionID(questionId);
                            answerDetailEntity.setTypeID(queTypeId);
                            commonDbRepo.saveQuestionAnswer(answerDetailEntity);
                        }

                        OptionDetailEntity optionDetailEntity = new OptionDetailEntity();
                        optionDetailEntity.setOptionID(imageName1.getName());
                        optionDetailEntity.setQuestionID(questionId);
                        optionDetailEntity.setImageClickID("4");
                        commonDbRepo.saveGivenOptionDetail(optionDetailEntity);
                    }else{
                        String attachmentName = imageName1.getName();
                        commonDbRepo.imagePathUpdate("4",attachmentName, questionId);
                    }
                }
            });
            imageResize.execute(captureImagePath);
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            // Slot 5 follows the same sequence, keyed by ImageClickID "5".
            ImageResize imageResize = new ImageResize(new ImageResize.OnResultListner() {
                @Override
                public void onReady(String resultPath) {
                    tv5.setVisibility(View.GONE);
                    takeImagView5.setVisibility(View.VISIBLE);
                    File file = new File(captureImagePath);
                    String imageName = file.getName();
                    if (file.exists()) {
                        file.delete();
                    }

                    File imageFile = new File(resultPath);
                    File imageName1 = new File(AppConstant.myAppDir + imageName);
                    imageFile.renameTo(imageName1);

                    Bitmap myBitmap = BitmapFactory.decodeFile(imageName1.getAbsolutePath());
                    takeImagView5.setImageBitmap(myBitmap);
                    boolean isImgId = commonDbRepo.isImageIdAvailable("5",questionId);
                    if (!isImgId) {
                        commonDbRepo.updateQuestionStatus(questionId, "1");
                        if (!commonDbRepo.isQuestionAvailble(questionId)) {
                            AnswerDetailEntity answerDetailEntity = new AnswerDetailEntity();
                            answerDetailEntity.setTokenId(appSharedPreferences.getTokenId());
                            answerDetailEntity.setStudentID(appSharedPreferences.getStudentId());
                            answerDetailEntity.setUsertypeID(appSharedPreferences.getUserTypeId());
                            answerDetailEntity.setOnlineExamID(appSharedPreferences.getExamId());
                            answerDetailEntity.setQuestionID(questionId);
                            answerDetailEntity.setTypeID(queTypeId);
                            commonDbRepo.saveQuestionAnswer(answerDetailEntity);
                        }

                        OptionDetailEntity optionDetailEntity = new OptionDetailEntity();
                        optionDetailEntity.setOptionID(imageName1.getName());
                        optionDetailEntity.setQuestionID(questionId);
                        optionDetailEntity.setImageClickID("5");
                        commonDbRepo.saveGivenOptionDetail(optionDetailEntity);
                    }else{
                        String attachmentName = imageName1.getName();
                        commonDbRepo.imagePathUpdate("5",attachmentName, questionId);
                    }
                }
            });
            imageResize.execute(captureImagePath);
        } else if (requestCode == 6 && resultCode == RESULT_OK) {
            // Slot 6 follows the same sequence, keyed by ImageClickID "6".
            ImageResize imageResize = new ImageResize(new ImageResize.OnResultListner() {
                @Override
                public void onReady(String resultPath) {
                    tv6.setVisibility(View.GONE);
                    takeImagView6.setVisibility(View.VISIBLE);
                    File file = new File(captureImagePath);
                    String imageName = file.getName();
                    if (file.exists()) {
                        file.delete();
                    }

                    File imageFile = new File(resultPath);
                    File imageName1 = new File(AppConstant.myAppDir + imageName);
                    imageFile.renameTo(imageName1);

                    Bitmap myBitmap = BitmapFactory.decodeFile(imageName1.getAbsolutePath());
                    takeImagView6.setImageBitmap(myBitmap);
                    boolean isImgId = commonDbRepo.isImageIdAvailable("6",questionId);
                    if (!isImgId) {
                        commonDbRepo.updateQuestionStatus(questionId, "1");
                        if (!commonDbRepo.isQuestionAvailble(questionId)) {
                            AnswerDetailEntity answerDetailEntity = new AnswerDetailEntity();
                            answerDetailEntity.setTokenId(appSharedPreferences.getTokenId());
                            answerDetailEntity.setStudentID(appSharedPreferences.getStudentId());
                            answerDetailEntity.setUsertypeID(appSharedPreferences.getUserTypeId());
                            answerDetailEntity.setOnlineExamID(appSharedPreferences.getExamId());
                            answerDetailEntity.setQuestionID(questionId);
                            answerDetailEntity.setTypeID(queTypeId);
                            commonDbRepo.saveQuestionAnswer(answerDetailEntity);
                        }

                        OptionDetailEntity optionDetailEntity = new OptionDetailEntity();
                        optionDetailEntity.setOptionID(imageName1.getName());
                        optionDetailEntity.setQuestionID(questionId);
                        optionDetailEntity.setImageClickID("6");
                        commonDbRepo.saveGivenOptionDetail(optionDetailEntity);
                    }else{
                        String attachmentName = imageName1.getName();
                        commonDbRepo.imagePathUpdate("6",attachmentName, questionId);
                    }
                }
            });
            imageResize.execute(captureImagePath);
        } else if (requestCode == 7 && resultCode == RESULT_OK) {
            // Slot 7 follows the same sequence, keyed by ImageClickID "7".
            ImageResize imageResize = new ImageResize(new ImageResize.OnResultListner() {
                @Override
                public void onReady(String resultPath) {
                    tv7.setVisibility(View.GONE);
                    takeImagView7.setVisibility(View.VISIBLE);
                    File file = new File(captureImagePath);
                    String imageName = file.getName();
                    if (file.exists()) {
                        file.delete();
                    }

                    File imageFile = new File(resultPath);
                    File imageName1 = new File(AppConstant.myAppDir + imageName);
                    imageFile.renameTo(imageName1);

                    Bitmap myBitmap = BitmapFactory.decodeFile(imageName1.getAbsolutePath());
                    takeImagView7.setImageBitmap(myBitmap);
                    boolean isImgId = commonDbRepo.isImageIdAvailable("7",questionId);
                    if (!isImgId) {
                        commonDbRepo.updateQuestionStatus(questionId, "1");
                        if (!commonDbRepo.isQuestionAvailble(questionId)) {
                            AnswerDetailEntity answerDetailEntity = new AnswerDetailEntity();
                            answerDetailEntity.setTokenId(appSharedPreferences.getTokenId());
                            answerDetailEntity.setStudentID(appSharedPreferences.getStudentId());
                            answerDetailEntity.setUsertypeID(appSharedPreferences.getUserTypeId());
                            answerDetailEntity.setOnlineExamID(appSharedPreferences.getExamId());
                            answerDetailEntity.setQuestionID(questionId);
                            answerDetailEntity.setTypeID(queTypeId);
                            commonDbRepo.saveQuestionAnswer(answerDetailEntity);
                        }

                        OptionDetailEntity optionDetailEntity = new OptionDetailEntity();
                        optionDetailEntity.setOptionID(imageName1.getName());
                        optionDetailEntity.setQuestionID(questionId);
                        optionDetailEntity.setImageClickID("7");
                        commonDbRepo.saveGivenOptionDetail(optionDetailEntity);
                    }else{
                        String attachmentName = imageName1.getName();
                        commonDbRepo.imagePathUpdate("7",attachmentName, questionId);
                    }
                }
            });
            imageResize.execute(captureImagePath);
        } else if (requestCode == 8 && resultCode == RESULT_OK) {
            // Slot 8 follows the same sequence, keyed by ImageClickID "8".
            ImageResize imageResize = new ImageResize(new ImageResize.OnResultListner() {
                @Override
                public void onReady(String resultPath) {
                    tv8.setVisibility(View.GONE);
                    takeImagView8.setVisibility(View.VISIBLE);
                    File file = new File(captureImagePath);
                    String imageName = file.getName();
                    if (file.exists()) {
                        file.delete();
                    }

                    File imageFile = new File(resultPath);
                    File imageName1 = new File(AppConstant.myAppDir + imageName);
                    imageFile.renameTo(imageName1);

                    Bitmap myBitmap = BitmapFactory.decodeFile(imageName1.getAbsolutePath());
                    takeImagView8.setImageBitmap(myBitmap);
                    boolean isImgId = commonDbRepo.isImageIdAvailable("8",questionId);
                    if (!isImgId) {
                        commonDbRepo.updateQuestionStatus(questionId, "1");
                        if (!commonDbRepo.isQuestionAvailble(questionId)) {
                            AnswerDetailEntity answerDetailEntity = new AnswerDetailEntity();
                            answerDetailEntity.setTokenId(appSharedPreferences.getTokenId());
                            answerDetailEntity.setStudentID(appSharedPreferences.getStudentId());
                            answerDetailEntity.setUsertypeID(appSharedPreferences.getUserTypeId());
                            answerDetailEntity.setOnlineExamID(appSharedPreferences.getExamId());
                            answerDetailEntity.setQuestionID(questionId);
                            answerDetailEntity.setTypeID(queTypeId);
                            commonDbRepo.saveQuestionAnswer(answerDetailEntity);
                        }

                        OptionDetailEntity optionDetailEntity = new OptionDetailEntity();
                        optionDetailEntity.setOptionID(imageName1.getName());
                        optionDetailEntity.setQuestionID(questionId);
                        optionDetailEntity.setImageClickID("8");
                        commonDbRepo.saveGivenOptionDetail(optionDetailEntity);
                    }else{
                        String attachmentName = imageName1.getName();
                        commonDbRepo.imagePathUpdate("8",attachmentName, questionId);
                    }
                }
            });
            imageResize.execute(captureImagePath);
        } else if (requestCode == 9 && resultCode == RESULT_OK) {
            // Slot 9 follows the same sequence, keyed by ImageClickID "9".
            ImageResize imageResize = new ImageResize(new ImageResize.OnResultListner() {
                @Override
                public void onReady(String resultPath) {
                    tv9.setVisibility(View.GONE);
                    takeImagView9.setVisibility(View.VISIBLE);
                    File file = new File(captureImagePath);
                    String imageName = file.getName();
                    if (file.exists()) {
                        file.delete();
                    }

                    File imageFile = new File(resultPath);
                    File imageName1 = new File(AppConstant.myAppDir + imageName);
                    imageFile.renameTo(imageName1);

                    Bitmap myBitmap = BitmapFactory.decodeFile(imageName1.getAbsolutePath());
                    takeImagView9.setImageBitmap(myBitmap);
                    boolean isImgId = commonDbRepo.isImageIdAvailable("9",questionId);
                    if (!isImgId) {
                        commonDbRepo.updateQuestionStatus(questionId, "1");
                        if (!commonDbRepo.isQuestionAvailble(questionId)) {
                            AnswerDetailEntity answerDetailEntity = new AnswerDetailEntity();
                            answerDetailEntity.setTokenId(appSharedPreferences.getTokenId());
                            answerDetailEntity.setStudentID(appSharedPreferences.getStudentId());
                            answerDetailEntity.setUsertypeID(appSharedPreferences.getUserTypeId());
                            answerDetailEntity.setOnlineExamID(appSharedPreferences.getExamId());
                            answerDetailEntity.setQuestionID(questionId);
                            answerDetailEntity.setTypeID(queTypeId);
                            commonDbRepo.saveQuestionAnswer(answerDetailEntity);
                        }

                        OptionDetailEntity optionDetailEntity = new OptionDetailEntity();
                        optionDetailEntity.setOptionID(imageName1.getName());
                        optionDetailEntity.setQuestionID(questionId);
                        optionDetailEntity.setImageClickID("9");
                        commonDbRepo.saveGivenOptionDetail(optionDetailEntity);
                    }else{
                        String attachmentName = imageName1.getName();
                        commonDbRepo.imagePathUpdate("9",attachmentName, questionId);
                    }
                }
            });
            imageResize.execute(captureImagePath);
        } else if (requestCode == 10 && resultCode == RESULT_OK) {

            // Slot 10, the last handled code, keyed by ImageClickID "10". Request codes outside 1
            // to 10 fall through every branch and do nothing beyond clearing the screen status.
            ImageResize imageResize = new ImageResize(new ImageResize.OnResultListner() {
                @Override
                public void onReady(String resultPath) {
                    tv10.setVisibility(View.GONE);
                    takeImagView10.setVisibility(View.VISIBLE);
                    File file = new File(captureImagePath);
                    String imageName = file.getName();
                    if (file.exists()) {
                        file.delete();
                    }

                    File imageFile = new File(resultPath);
                    File imageName1 = new File(AppConstant.myAppDir + imageName);
                    imageFile.renameTo(imageName1);

                    Bitmap myBitmap = BitmapFactory.decodeFile(imageName1.getAbsolutePath());
                    takeImagView10.setImageBitmap(myBitmap);
                    // Slot ids are compared as strings, so "10" must be stored exactly as written
                    // here for a retake to be found and updated rather than added again.
                    boolean isImgId = commonDbRepo.isImageIdAvailable("10",questionId);
                    if (!isImgId) {
                        commonDbRepo.updateQuestionStatus(questionId, "1");
                        if (!commonDbRepo.isQuestionAvailble(questionId)) {
                            AnswerDetailEntity answerDetailEntity = new AnswerDetailEntity();
                            answerDetailEntity.setTokenId(appSharedPreferences.getTokenId());
                            answerDetailEntity.setStudentID(appSharedPreferences.getStudentId());
                            answerDetailEntity.setUsertypeID(appSharedPreferences.getUserTypeId());
                            answerDetailEntity.setOnlineExamID(appSharedPreferences.getExamId());
                            answerDetailEntity.setQuestionID(questionId);
                            answerDetailEntity.setTypeID(queTypeId);
                            commonDbRepo.saveQuestionAnswer(answerDetailEntity);
                        }

                        OptionDetailEntity optionDetailEntity = new OptionDetailEntity();
                        optionDetailEntity.setOptionID(imageName1.getName());
                        optionDetailEntity.setQuestionID(questionId);
                        optionDetailEntity.setImageClickID("10");
                        commonDbRepo.saveGivenOptionDetail(optionDetailEntity);
                    }else{
                        String attachmentName = imageName1.getName();
                        commonDbRepo.imagePathUpdate("10",attachmentName, questionId);
                    }
                }
            });
            imageResize.execute(captureImagePath);
        }
    }

    /**
     * Text-answer type. Nothing is saved while typing, only when submit is pressed. The field is
     * not filled from an earlier saved answer.
     */
    private void fillInBlanckLayout() {
        edittextLayout.setVisibility(View.VISIBLE);
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field as it is, so an empty field saves an empty answer and
                // surrounding spaces are kept.
                textAnswer = answerEditText.getText().toString();
                saveTextAnswerInDb(textAnswer);
            }
        });
    }

    /**
     * Builds one CheckBox per option and checks the options saved earlier.
     */
    private void checkBoxLayout() {
        checkBoxLinearLayout.setVisibility(View.VISIBLE);
        List<OptionDetailEntity> optionDetailEntityList = commonDbRepo.getSelectedOptionList(questionId);
        for (int i = 0; i < questionOptionEntitiesList.size(); i++) {
            CheckBox checkBox = new CheckBox(getContext());
            // Each option's ID must be decimal text, because it becomes the view id. A non-numeric
            // ID throws NumberFormatException. The listener turns the id back into text, so "12"
            // stays "12" while "012" comes back as "12".
            checkBox.setId(Integer.parseInt(questionOptionEntitiesList.get(i).optionID));
            checkBox.setText(questionOptionEntitiesList.get(i).getName());
            checkBox.setTextColor(getContext().getResources().getColor(R.color.white));
            // All three states map to white, so the box draws white whatever its state. The order
            // of the state entries has no visible effect.
            checkBox.setButtonTintList(new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_enabled},
                            new int[]{android.R.attr.state_enabled},
                            new int[]{android.R.attr.state_checked}
                    },
                    new int[]{
                            Color.WHITE,
                            Color.WHITE,
                            Color.WHITE
                    })
            );
            // Checked before the listener is set, so a saved choice is not written again.
            for (OptionDetailEntity optionDetailEntity : optionDetailEntityList) {
                // A saved row matches an option by case-insensitive ID. Several saved rows can
                // check several boxes, which is the multiple-choice case.
                if (optionDetailEntity.getOptionID().equalsIgnoreCase(questionOptionEntitiesList.get(i).getOptionID())) {
                    checkBox.setChecked(true);
                }
            }
            checkBoxLinearLayout.addView(checkBox);
            // Every later tap saves or deletes one option row, keyed by the box's numeric id in
            // text form.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        saveCheckBoxValue("" + compoundButton.getId());
                    } else {
                        // Unchecking removes that option's row, and the method below resets the
                        // question once no option is left.
                        deleteCheckBoxValue("" + compoundButton.getId());
                    }
                }
            });
        }
    }

    /**
     * Removes one selected option and, when it was the last one for the question, also removes the
     * answer header and sets the status back to "0". Unchecking every box therefore returns the
     * question to unanswered.
     */
    private void deleteCheckBoxValue(String optionId) {
        // here delete details from option detail table
        commonDbRepo.deletOption(optionId);
        // The list is re-read after the delete, so the emptiness test sees the state the delete
        // has just produced.
        List<OptionDetailEntity> optionDetailEntityList = commonDbRepo.getSelectedOptionList(questionId);
        if (optionDetailEntityList.isEmpty()) {
            commonDbRepo.deletSaveQuestionDetail(questionId);
            commonDbRepo.updateQuestionStatus(questionId, "0");
        }
    }

    /**
     * Single-choice type. The saved choice is restored before the group listener is attached, so
     * restoring does not write to the database again.
     */
    private void radioBtnLayout() {
        raioLayout.setVisibility(View.VISIBLE);
        String optionSelectedId = "";
        List<OptionDetailEntity> optionDetailEntityList = commonDbRepo.getSelectedOptionList(questionId);
        if (!optionDetailEntityList.isEmpty()) {
            // Every pass overwrites the selected id, so if several rows are saved the last one in
            // the list is the one restored.
            for (int i = 0; i < optionDetailEntityList.size(); i++) {
                optionSelectedId = optionDetailEntityList.get(i).getOptionID();
            }
        }
        for (int i = 0; i < questionOptionEntitiesList.size(); i++) {
            RadioButton rb = new RadioButton(getContext());
            // The option ID becomes the button id, and the group listener later reports that id
            // back as the saved value.
            rb.setId(Integer.parseInt(questionOptionEntitiesList.get(i).optionID));
            // The option text is read as HTML, unlike the check-box labels, which are set as plain
            // text.
            rb.setText(Html.fromHtml(questionOptionEntitiesList.get(i).getName()));
            rb.setTextColor(getContext().getResources().getColor(R.color.white));
            rb.setButtonTintList(new ColorStateList(
                    new int[][]{
                            new int[]{-android.R.attr.state_enabled},
                            new int[]{android.R.attr.state_enabled},
                            new int[]{android.R.attr.state_checked}
                    },
                    new int[]{
                            Color.WHITE,
                            Color.WHITE,
                            Color.WHITE
                    })
            );
            // With nothing saved, the selected id is "", which matches no option here, because an
            // empty option ID would already have failed to parse into a view id above.
            if (questionOptionEntitiesList.get(i).getOptionID().equalsIgnoreCase(optionSelectedId)) {
                rb.setChecked(true);
            } else {
                rb.setChecked(false);
            }
            // A button that is already checked when added becomes the group's checked button. The
            // listener is still unset at that point, so no save is triggered.
            radio_group.addView(rb);
        }
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Reads the group's current checked id, which after a tap is the tapped button's
                // id, and saves it as the chosen option ID text.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                saveDataInDb("" + selectedId);
            }
        });
    }

    /**
     * Saves the typed answer as the option value of the question. The decision is keyed on whether
     * any option row exists for the question, not on whether a header exists.
     */
    private void saveTextAnswerInDb(String textAnswer) {
        List<OptionDetailEntity> optionDetailEntities = commonDbRepo.getSelectedOptionList(questionId);
        // First save: sets status "1", writes the header, then writes an option row whose OptionID
        // is the text itself. Later saves only replace that value.
        if (optionDetailEntities.isEmpty()) {
            commonDbRepo.updateQuestionStatus(questionId, "1");
            AnswerDetailEntity answerDetailEntity = new AnswerDetailEntity();
            answerDetailEntity.setTokenId(appSharedPreferences.getTokenId());
            answerDetailEntity.setStudentID(appSharedPreferences.getStudentId());
            answerDetailEntity.setUsertypeID(appSharedPreferences.getUserTypeId());
            answerDetailEntity.setOnlineExamID(appSharedPreferences.getExamId());
            answerDetailEntity.setQuestionID(questionId);
            answerDetailEntity.setTypeID(queTypeId);
            commonDbRepo.saveQuestionAnswer(answerDetailEntity);
            OptionDetailEntity optionDetailEntity = new OptionDetailEntity();
            // The answer text is stored in the OptionID column, the same column that holds option
            // ids for the other types.
            optionDetailEntity.setOptionID(textAnswer);
            optionDetailEntity.setQuestionID(questionId);
            commonDbRepo.saveGivenOptionDetail(optionDetailEntity);
            Toast.makeText(getContext(), "Answer Saved", Toast.LENGTH_SHORT).show();
        } else {
            // Replaces the stored text for the question, and the same toast confirms both the
            // first save and later edits.
            commonDbRepo.updateTextAnswer(questionId, textAnswer);
            Toast.makeText(getContext(), "Answer Saved", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds one selected option for a multiple-choice question. When the header already exists,
     * only a new option row is written, so each checked box has its own row.
     */
    public void saveCheckBoxValue(String checkBoxValue) {
        if (commonDbRepo.isQuestionAvailble(questionId)) {
            OptionDetailEntity optionDetailEntity = new OptionDetailEntity();
            optionDetailEntity.setOptionID(checkBoxValue);
            optionDetailEntity.setQuestionID(questionId);
            commonDbRepo.saveGivenOptionDetail(optionDetailEntity);
        } else {
            // First selection for this question: the status becomes "1" and the header is written
            // before the first option row, the same order every save path here uses.
            commonDbRepo.updateQuestionStatus(questionId, "1");
            AnswerDetailEntity answerDetailEntity = new AnswerDetailEntity();
            answerDetailEntity.setTokenId(appSharedPreferences.getTokenId());
            answerDetailEntity.setStudentID(appSharedPreferences.getStudentId());
            answerDetailEntity.setUsertypeID(appSharedPreferences.getUserTypeId());
            answerDetailEntity.setOnlineExamID(appSharedPreferences.getExamId());
            answerDetailEntity.setQuestionID(questionId);
            answerDetailEntity.setTypeID(queTypeId);
            commonDbRepo.saveQuestionAnswer(answerDetailEntity);
            OptionDetailEntity optionDetailEntity = new OptionDetailEntity();
            optionDetailEntity.setOptionID(checkBoxValue);
            optionDetailEntity.setQuestionID(questionId);
            commonDbRepo.saveGivenOptionDetail(optionDetailEntity);
        }
    }


    /**
     * Saves the single radio choice. The first choice creates the header and one option row, and
     * later changes go through the update used for text answers, which replaces the stored value
     * with the new option ID rather than adding a row.
     */
    public void saveDataInDb(String selectId) {
        if (commonDbRepo.isQuestionAvailble(questionId)) {
            // Only the status set on the first save marks the question answered. A changed choice
            // leaves the status as it is.
            commonDbRepo.updateTextAnswer(questionId, selectId);
        } else {
            commonDbRepo.updateQuestionStatus(questionId, "1");
            AnswerDetailEntity answerDetailEntity = new AnswerDetailEntity();
            answerDetailEntity.setTokenId(appSharedPreferences.getTokenId());
            answerDetailEntity.setStudentID(appSharedPreferences.getStudentId());
            answerDetailEntity.setUsertypeID(appSharedPreferences.getUserTypeId());
            answerDetailEntity.setOnlineExamID(appSharedPreferences.getExamId());
            answerDetailEntity.setQuestionID(questionId);
            answerDetailEntity.setTypeID(queTypeId);
            commonDbRepo.saveQuestionAnswer(answerDetailEntity);
            OptionDetailEntity optionDetailEntity = new OptionDetailEntity();
            optionDetailEntity.setOptionID(selectId);
            optionDetailEntity.setQuestionID(questionId);
            commonDbRepo.saveGivenOptionDetail(optionDetailEntity);
        }
    }

    /**
     * Supplies the layout resource for this screen. It must contain every view id bound above, or
     * binding those fields fails.
     */
    @Override
    public int getFragmentLayout() {
        return R.layout.test_progress_frag_layout;
    }
}
