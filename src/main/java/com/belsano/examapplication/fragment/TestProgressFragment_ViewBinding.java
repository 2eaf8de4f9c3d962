/*
 * Binds TestProgressFragment's question, answer-input and photo views to its fields, and unbind
 * nulls every one of them again. The binder attaches no listeners, so click handling for these
 * views lives in the fragment itself and is not undone here. Each lookup is required, so a layout
 * that lacks any of the 40 ids, or holds one with another view type, makes binding throw.
 */
package com.belsano.examapplication.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.belsano.examapplication.R;

public class TestProgressFragment_ViewBinding implements Unbinder {
    private TestProgressFragment target;

    /**
     * ButterKnife.bind creates this object with the fragment and its root view; every field is set
     * by the time the constructor returns.
     */
    public TestProgressFragment_ViewBinding(TestProgressFragment target, View source) {
        this.target = target;

        // The input widgets and their containers are bound for every page whatever its answer
        // type, so the single layout must carry all of them.
        target.radio_group = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radio_group'", RadioGroup.class);
        target.testTv = Utils.findRequiredViewAsType(source, R.id.testTv, "field 'testTv'", TextView.class);
        target.headerTv = Utils.findRequiredViewAsType(source, R.id.headerTv, "field 'headerTv'", TextView.class);
        // raioLayout, checkBoxLinearLayout, edittextLayout and uploadLayout are plain
        // LinearLayouts; nothing here shows or hides any of them.
        target.raioLayout = Utils.findRequiredViewAsType(source, R.id.raioLayout, "field 'raioLayout'", LinearLayout.class);
        target.checkBoxLinearLayout = Utils.findRequiredViewAsType(source, R.id.checkBoxLinearLayout, "field 'checkBoxLinearLayout'", LinearLayout.class);
        // answerEditText is typed as TextInputEditText, so a plain EditText with this id fails the
        // type check.
        target.answerEditText = Utils.findRequiredViewAsType(source, R.id.answerEditText, "field 'answerEditText'", TextInputEditText.class);
        target.edittextLayout = Utils.findRequiredViewAsType(source, R.id.edittextLayout, "field 'edittextLayout'", LinearLayout.class);
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submitBtn, "field 'submitBtn'", MaterialButton.class);
        target.uploadLayout = Utils.findRequiredViewAsType(source, R.id.uploadLayout, "field 'uploadLayout'", LinearLayout.class);
        // The photo slots come in ten numbered sets; the first button and image view carry no
        // numeric suffix, the rest end in 2 to 10.
        target.takePhotoBtn = Utils.findRequiredViewAsType(source, R.id.takePhotoBtn, "field 'takePhotoBtn'", TextView.class);
        // The takePhotoBtn fields are typed as TextView, so any TextView subclass, a Button
        // included, satisfies the check.
        target.takePhotoBtn2 = Utils.findRequiredViewAsType(source, R.id.takePhotoBtn2, "field 'takePhotoBtn2'", TextView.class);
        target.takePhotoBtn3 = Utils.findRequiredViewAsType(source, R.id.takePhotoBtn3, "field 'takePhotoBtn3'", TextView.class);
        target.takePhotoBtn4 = Utils.findRequiredViewAsType(source, R.id.takePhotoBtn4, "field 'takePhotoBtn4'", TextView.class);
        target.takePhotoBtn5 = Utils.findRequiredViewAsType(source, R.id.takePhotoBtn5, "field 'takePhotoBtn5'", TextView.class);
        target.takePhotoBtn6 = Utils.findRequiredViewAsType(source, R.id.takePhotoBtn6, "field 'takePhotoBtn6'", TextView.class);
        target.takePhotoBtn7 = Utils.findRequiredViewAsType(source, R.id.takePhotoBtn7, "field 'takePhotoBtn7'", TextView.class);
        target.takePhotoBtn8 = Utils.findRequiredViewAsType(source, R.id.takePhotoBtn8, "field 'takePhotoBtn8'", TextView.class);
        target.takePhotoBtn9 = Utils.findRequiredViewAsType(source, R.id.takePhotoBtn9, "field 'takePhotoBtn9'", TextView.class);
        target.takePhotoBtn10 = Utils.findRequiredViewAsType(source, R.id.takePhotoBtn10, "field 'takePhotoBtn10'", TextView.class);
        // gridView is bound as a RecyclerView; its adapter and layout manager are not set here.
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", RecyclerView.class);
        // The takeImagView fields are ImageViews; no image is loaded into them here.
        target.takeImagView = Utils.findRequiredViewAsType(source, R.id.takeImagView, "field 'takeImagView'", ImageView.class);
        target.takeImagView2 = Utils.findRequiredViewAsType(source, R.id.takeImagView2, "field 'takeImagView2'", ImageView.class);
        target.takeImagView3 = Utils.findRequiredViewAsType(source, R.id.takeImagView3, "field 'takeImagView3'", ImageView.class);
        target.takeImagView4 = Utils.findRequiredViewAsType(source, R.id.takeImagView4, "field 'takeImagView4'", ImageView.class);
        target.takeImagView5 = Utils.findRequiredViewAsType(source, R.id.takeImagView5, "field 'takeImagView5'", ImageView.class);
        target.takeImagView6 = Utils.findRequiredViewAsType(source, R.id.takeImagView6, "field 'takeImagView6'", ImageView.class);
        target.takeImagView7 = Utils.findRequiredViewAsType(source, R.id.takeImagView7, "field 'takeImagView7'", ImageView.class);
        target.takeImagView8 = Utils.findRequiredViewAsType(source, R.id.takeImagView8, "field 'takeImagView8'", ImageView.class);
        target.takeImagView9 = Utils.findRequiredViewAsType(source, R.id.takeImagView9, "field 'takeImagView9'", ImageView.class);
        target.takeImagView10 = Utils.findRequiredViewAsType(source, R.id.takeImagView10, "field 'takeImagView10'", ImageView.class);
        // tv1 to tv10 use the same 1 to 10 numbering as the photo slots.
        target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
        target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
        target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
        target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
        target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
        target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
        target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
        target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", TextView.class);
        target.tv9 = Utils.findRequiredViewAsType(source, R.id.tv9, "field 'tv9'", TextView.class);
        // The last lookup; if any earlier one throws, the fields before it stay set while the
        // exception propagates.
        target.tv10 = Utils.findRequiredViewAsType(source, R.id.tv10, "field 'tv10'", TextView.class);
    }

    /**
     * Must be called once per binding; a second call finds target null and throws.
     */
    public void unbind() {
        TestProgressFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, any fragment code that touches a view field once its view is
        // destroyed, such as a late callback, gets a NullPointerException.
        target.radio_group = null;
        target.testTv = null;
        target.headerTv = null;
        target.raioLayout = null;
        target.checkBoxLinearLayout = null;
        target.answerEditText = null;
        target.edittextLayout = null;
        target.submitBtn = null;
        target.uploadLayout = null;
        target.takePhotoBtn = null;
        target.takePhotoBtn2 = null;
        target.takePhotoBtn3 = null;
        target.takePhotoBtn4 = null;
        target.takePhotoBtn5 = null;
        target.takePhotoBtn6 = null;
        target.takePhotoBtn7 = null;
        target.takePhotoBtn8 = null;
        target.takePhotoBtn9 = null;
        // The nulling order mirrors the binding order; no field depends on another, so the order
        // does not matter.
        target.takePhotoBtn10 = null;
        target.gridView = null;
        target.takeImagView = null;
        target.takeImagView2 = null;
        target.takeImagView3 = null;
        target.takeImagView4 = null;
        target.takeImagView5 = null;
        target.takeImagView6 = null;
        target.takeImagView7 = null;
        target.takeImagView8 = null;
        target.takeImagView9 = null;
        target.takeImagView10 = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.tv4 = null;
        target.tv5 = null;
        target.tv6 = null;
        target.tv7 = null;
        target.tv8 = null;
        target.tv9 = null;
        // Nothing else is released: with no listeners attached, no view keeps a reference back to
        // the fragment through this binder.
        target.tv10 = null;
    }
}
