/*
 * Shows the login screen: it inflates its layout, binds views, asks the shared LocationUtils for
 * the location and then the address, and on first creation puts a new LoginFragment into the login
 * container.
 */
package com.belsano.examapplication.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.belsano.examapplication.R;
import com.belsano.examapplication.fragment.LoginFragment;
import com.belsano.examapplication.util.AapUtils;
import com.belsano.examapplication.util.LocationUtils;

public class LoginActivity extends AppCompatActivity {

    LocationUtils locationUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        // Binding must follow setContentView because it looks views up in the inflated layout.
        ButterKnife.bind(this);

        locationUtils = LocationUtils.getInstance(this);
        locationUtils.getLocation();
        locationUtils.getAddress();

        // After a recreation the fragment manager has already restored the login fragment.
        if (savedInstanceState == null) {
            AapUtils.getInstance().replaceFragment(getSupportFragmentManager(), LoginFragment.newInstance(),
                    LoginFragment.class.getName(), true, R.id.loginContainer);
        }

    }

}
