/*
 * Hosts a PaymentMethodSelectionFragment, built from the user data in the launch intent, inside
 * R.id.container under a toolbar with the up button enabled. When onActivityResult sees request
 * code 2 with RESULT_OK, this activity passes RESULT_OK on to its own caller and closes.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.entity.UserData;
import com.welmerix.bevrageapp.ui.fragment.PaymentMethodSelectionFragment;

public class PaymentMethodSelectionActivity extends ToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_method_selection);
        ButterKnife.bind(this);

        setToolbarButtonAsUpEnabled();
        UserData profile = getIntent().getParcelableExtra("user_data");
        // replace runs on every onCreate, including after recreation, so any fragment restored
        // into the container is swapped for a new one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, PaymentMethodSelectionFragment.newInstance(profile))
                .commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
