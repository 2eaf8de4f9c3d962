/*
 * Wires InstructionFragment's login button and two text views to their fields and routes button
 * clicks to gotoProgressTest; unbind clears the fields and detaches the listener again.
 */
package com.belsano.examapplication.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.belsano.examapplication.R;

public class InstructionFragment_ViewBinding implements Unbinder {
    private InstructionFragment target;
    private View view7f0900e2;

    public InstructionFragment_ViewBinding(final InstructionFragment target, View source) {
        this.target = target;

        // Throws if loginBtn is missing from the layout. The raw view is kept so unbind can detach
        // the same listener it set.
        View view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'gotoProgressTest'");
        target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", MaterialButton.class);
        view7f0900e2 = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first, so a quick double tap calls gotoProgressTest once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.gotoProgressTest();
            }
        });
        target.instTitleTv = Utils.findRequiredViewAsType(source, R.id.instTitleTv, "field 'instTitleTv'", TextView.class);
        target.instructionTv = Utils.findRequiredViewAsType(source, R.id.instructionTv, "field 'instructionTv'", TextView.class);
    }

    public void unbind() {
        InstructionFragment target = this.target;
        // A second unbind throws, so it must run exactly once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginBtn = null;
        target.instTitleTv = null;
        target.instructionTv = null;

        // Removing the listener stops the button from keeping the released fragment reachable.
        view7f0900e2.setOnClickListener(null);
        view7f0900e2 = null;
    }
}
