/*
 * Connects a TestInProgressActivity's view fields, among them a ViewPager, a RecyclerView and a
 * camera PreviewView, to the views under a root view, and wires the submit card to onSubmit and
 * the logout image to logOut. The constructor does every lookup and listener setup in one pass.
 * Unbind reverses that work and throws if called again.
 */
package com.belsano.examapplication.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.view.PreviewView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.card.MaterialCardView;
import com.belsano.examapplication.R;

public class TestInProgressActivity_ViewBinding implements Unbinder {
    private TestInProgressActivity target;
    /**
     * Held only so that unbind can remove the listeners set on the submit card and the logout
     * image.
     */
    private View view7f090173;
    private View view7f0900e6;

    /**
     * Searches from the window's decor view, so it must be called once the activity's content view
     * exists.
     */
    public TestInProgressActivity_ViewBinding(TestInProgressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every required lookup fails with an exception naming the quoted field if the id is absent
     * under source or the view has another type. A layout change that drops one of these ids
     * therefore breaks construction.
     */
    public TestInProgressActivity_ViewBinding(final TestInProgressActivity target, View source) {
        this.target = target;

        target.commonTv = Utils.findRequiredViewAsType(source, R.id.commonTv, "field 'commonTv'", TextView.class);
        target.countdownTv = Utils.findRequiredViewAsType(source, R.id.countdownTv, "field 'countdownTv'", TextView.class);
        target.pagerCountTv = Utils.findRequiredViewAsType(source, R.id.pagerCountTv, "field 'pagerCountTv'", TextView.class);
        target.questionCount = Utils.findRequiredViewAsType(source, R.id.questionCount, "field 'questionCount'", TextView.class);
        target.examNameTv = Utils.findRequiredViewAsType(source, R.id.examNameTv, "field 'examNameTv'", TextView.class);
        target.vpPager = Utils.findRequiredViewAsType(source, R.id.vpPager, "field 'vpPager'", ViewPager.class);
        View view = Utils.findRequiredView(source, R.id.submittestBtn, "field 'submittestBtn' and method 'onSubmit'");
        target.submittestBtn = Utils.castView(view, R.id.submittestBtn, "field 'submittestBtn'", MaterialCardView.class);
        view7f090173 = view;
        // Debounced, so repeated taps before the listener's reset do not call onSubmit more than
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onSubmit();
            }
        });
        target.nextCardView = Utils.findRequiredViewAsType(source, R.id.nextCardView, "field 'nextCardView'", MaterialCardView.class);
        target.previousCardView = Utils.findRequiredViewAsType(source, R.id.previousCardView, "field 'previousCardView'", MaterialCardView.class);
        // It is bound to R.id.camera and must be a PreviewView.
        target.previewView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'previewView'", PreviewView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", RecyclerView.class);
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
     * Clears target first so a second unbind throws. It then nulls each field and detaches both
     * listeners, which hold the activity through the captured target.
     */
    public void unbind() {
        TestInProgressActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonTv = null;
        target.countdownTv = null;
        target.pagerCountTv = null;
        target.questionCount = null;
        target.examNameTv = null;
        target.vpPager = null;
        target.submittestBtn = null;
        target.nextCardView = null;
        target.previousCardView = null;
        target.previewView = null;
        target.gridView = null;
        target.logoutImageView = null;
        view7f090173.setOnClickListener(null);
        view7f090173 = null;
        view7f0900e6.setOnClickListener(null);
        view7f0900e6 = null;
    }
}
