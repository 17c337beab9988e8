/*
 * Shows a support menu of FAQ, policy, terms and contact entries with the app version below it,
 * and opens a page or screen for the entry picked. setupViews fills an ActionListAdapter with
 * action ids and gives it a listener that switches on them. onVersionClick counts taps on the
 * version label and, once enough have been counted, appends a developer settings entry that the
 * same listener then handles. The tap counter and the shown flag live only in this instance's
 * fields.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.ActionListAdapter;
import com.welmerix.bevrageapp.manager.DeviceManager;
import com.welmerix.bevrageapp.util.UIUtils;

import javax.inject.Inject;

public class SupportActivity extends ToolbarActivity {

    private static final int ACTION_FAQ = 0;
    private static final int ACTION_POLICY = 1;
    private static final int ACTION_TERMS = 2;
    private static final int ACTION_CONTACT = 3;
    private static final int ACTION_DEV = 4;

    /**
     * With a value of 5, taps one to four only raise the counter and the fifth adds the entry;
     * later taps change nothing because devSettingsShown is then true.
     */
    private static final int VERSION_CLICKS_REQUIRED = 5;

    @Inject
    DeviceManager device;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    int versionClicks = 0;
    boolean devSettingsShown = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        // Binding must come after setContentView, since the views are looked up in that layout,
        // and before setupViews, which uses recycler and tvVersion.
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void injectComponent(ActivityComponent component) {
        component.inject(this);
    }

    private void setupViews() {
        setToolbarButtonAsUpEnabled();

        recycler.setLayoutManager(new LinearLayoutManager(this));
        ActionListAdapter adapter = new ActionListAdapter(this);
        adapter.addAction(R.string.support_faq, ACTION_FAQ);
        adapter.addAction(R.string.support_policy, ACTION_POLICY);
        adapter.addAction(R.string.support_terms, ACTION_TERMS);
        adapter.addAction(R.string.support_contact, ACTION_CONTACT);
        // ACTION_DEV is not added here, so its case fires only after onVersionClick appends it to
        // this same adapter.
        adapter.setActionListener(actionId -> {
            switch (actionId) {
                case ACTION_FAQ:
                    UIUtils.openSupportPage(this, UIUtils.SupportPage.FAQ);
                    break;

                case ACTION_POLICY:
                    UIUtils.openSupportPage(this, UIUtils.SupportPage.POLICY);
                    break;

                case ACTION_TERMS:
                    UIUtils.openSupportPage(this, UIUtils.SupportPage.TERMS);
                    break;

                case ACTION_CONTACT:
                    openContact();
                    break;

                case ACTION_DEV:
                    openDev();
                    break;
            }
        });
        recycler.setAdapter(adapter);

        // Reads device, so it relies on that field having been injected before onCreate reaches
        // setupViews.
        tvVersion.setText(getString(R.string.support_version, device.getAppVersionName()));
    }

    // Repeated taps on the version label reveal the developer settings entry once.
    @OnClick(R.id.tv_version)
    void onVersionClick() {
        versionClicks++;
        if (versionClicks >= VERSION_CLICKS_REQUIRED && !devSettingsShown) {
            // The cast holds because setupViews installs an ActionListAdapter, and
            // notifyDataSetChanged redraws the list with the new row.
            ActionListAdapter adapter = (ActionListAdapter) recycler.getAdapter();
            adapter.addAction(R.string.support_dev, ACTION_DEV);
            adapter.notifyDataSetChanged();

            devSettingsShown = true;
        }
    }

    private void openContact() {
        startActivity(new Intent(this, ContactSupportActivity.class));
    }

    private void openDev() {
        startActivity(new Intent(this, DevSettingsActivity.class));
    }
}
