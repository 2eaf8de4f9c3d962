/*
 * Connects an InstructionActivity's view fields to the views under a root view, and wires the
 * login button to goToInstruction and the logout image to logOut. The constructor does every
 * lookup and listener setup in one pass. Unbind reverses that work and may run only once, since a
 * second call throws.
 */
package com.belsano.examapplication.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.belsano.examapplication.R;

public class InstructionActivity_ViewBinding implements Unbinder {
    private InstructionActivity target;
    private View view7f0900e2;
    private View view7f0900e6;

    /**
     * Uses the window's decor view as the search root, so it must run after the activity has set
     * its content view, or the required lookups fail.
     */
    public InstructionActivity_ViewBinding(InstructionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws if the id is missing under source or the view has another type;
     * the quoted strings only name the field in that error.
     */
    public InstructionActivity_ViewBinding(final InstructionActivity target, View source) {
        this.target = target;

        target.questionDisplyBtn = Utils.findRequiredViewAsType(source, R.id.questionDisplyBtn, "field 'questionDisplyBtn'", TextView.class);
        target.examNameTv = Utils.findRequiredViewAsType(source, R.id.examNameTv, "field 'examNameTv'", TextView.class);
        target.durationTv = Utils.findRequiredViewAsType(source, R.id.durationTv, "field 'durationTv'", TextView.class);
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.startTimeTv, "field 'startTimeTv'", TextView.class);
        target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.endTimeTv, "field 'endTimeTv'", TextView.class);
        // The view is fetched untyped first so that the same object can be cast into the field and
        // also kept for unbind to clear its listener.
        View view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'goToInstruction'");
        target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", MaterialButton.class);
        view7f0900e2 = view;
        // The debouncing listener drops clicks that arrive before its posted reset runs, so a fast
        // double tap calls goToInstruction once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.goToInstruction();
            }
        });
        target.relLayout = Utils.findRequiredViewAsType(source, R.id.relLayout, "field 'relLayout'", RelativeLayout.class);
        target.profileImageView = Utils.findRequiredViewAsType(source, R.id.profileImageView, "field 'profileImageView'", ImageView.class);
        target.profileNameTv = Utils.findRequiredViewAsType(source, R.id.profileNameTv, "field 'profileNameTv'", TextView.class);
        target.profileNumberTv = Utils.findRequiredViewAsType(source, R.id.profileNumberTv, "field 'profileNumberTv'", TextView.class);
        target.profileEmailTv = Utils.findRequiredViewAsType(source, R.id.profileEmailTv, "field 'profileEmailTv'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.logoutImageView, "field 'logoutImageView' and method 'logOut'");
        target.logoutImageView = Utils.castView(view2, R.id.logoutImageView, "field 'logoutImageView'", ImageView.class);
        view7f0900e6 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.logOut();
            }
        });
    }

    /**
     * Nulls target before anything else, so a repeat call hits the check and throws. Detaching the
     * listeners matters because each one captured the activity, and the views would otherwise keep
     * it reachable.
     */
    public void unbind() {
        InstructionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.questionDisplyBtn = null;
        target.examNameTv = null;
        target.durationTv = null;
        target.startTimeTv = null;
        target.endTimeTv = null;
        target.loginBtn = null;
        target.relLayout = null;
        target.profileImageView = null;
        target.profileNameTv = null;
        target.profileNumberTv = null;
        target.profileEmailTv = null;
        target.logoutImageView = null;
        view7f0900e2.setOnClickListener(null);
        view7f0900e2 = null;
        view7f0900e6.setOnClickListener(null);
        view7f0900e6 = null;
    }
}
