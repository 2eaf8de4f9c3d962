/*
 * Binds LoginFragment's two text fields and its button, throwing if any id is absent from the
 * layout or has another type, and sends button taps to signIn.
 */
package com.belsano.examapplication.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.belsano.examapplication.R;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;
    private View view7f0900e4;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        target.userNameEt = Utils.findRequiredViewAsType(source, R.id.userNameEt, "field 'userNameEt'", TextInputEditText.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'passwordEt'", TextInputEditText.class);
        View view = Utils.findRequiredView(source, R.id.loginBtn, "field 'loginBtn' and method 'signIn'");
        target.loginBtn = Utils.castView(view, R.id.loginBtn, "field 'loginBtn'", MaterialButton.class);
        view7f0900e4 = view;
        // Debounced, so one quick double tap starts one sign-in request instead of two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.signIn();
            }
        });
    }

    public void unbind() {
        LoginFragment target = this.target;
        // Throws on a second call; after the first, target and the fragment's view fields are
        // null, so signIn must not run once the view is destroyed.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userNameEt = null;
        target.passwordEt = null;
        target.loginBtn = null;
        // Detaching the listener keeps the released fragment from being reached through the
        // button.
        view7f0900e4.setOnClickListener(null);
        view7f0900e4 = null;
    }
}
