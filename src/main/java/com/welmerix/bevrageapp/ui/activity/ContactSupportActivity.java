/*
 * Shows the contact support screen with an up button. ButterKnife.bind must follow setContentView
 * because binding looks up views in the inflated layout, and a tap on the support email opens
 * SupportEmailActivity.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerix.bevrageapp.R;

public class ContactSupportActivity extends ToolbarActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_support);
        ButterKnife.bind(this);

        setToolbarButtonAsUpEnabled();
    }

    @OnClick(R.id.tv_support_email)
    public void supportEmailClicked() {
        SupportEmailActivity.start(this);
    }
}
