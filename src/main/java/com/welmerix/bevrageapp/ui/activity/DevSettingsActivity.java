/*
 * Developer settings screen that lists actions in a RecyclerView. setupViews registers each
 * action's label with an integer id in an ActionListAdapter, and the adapter's listener switches
 * on that id to run the action. The single registered action opens a ChooseApiUrlDialog. onCreate
 * must inflate the layout and bind views before setupViews, which relies on the bound recycler.
 */
package com.welmerix.bevrageapp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.ActionListAdapter;
import com.welmerix.bevrageapp.ui.dialog.ChooseApiUrlDialog;

/**
 * Internal developer settings screen
 */
public class DevSettingsActivity extends ToolbarActivity {

    private static final String TAG = "DevSettingsActivity";

    /**
     * Id passed to addAction and matched again in onAction, so each action needs its own distinct
     * id for the switch to tell them apart.
     */
    private static final int ACTION_API_URL = 0;

    @BindView(R.id.recycler) RecyclerView recycler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev_settings);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        setToolbarButtonAsUpEnabled();

        recycler.setLayoutManager(new LinearLayoutManager(this));

        ActionListAdapter adapter = new ActionListAdapter(this);
        adapter.addAction(R.string.settings_dev_api_url, ACTION_API_URL);
        adapter.setActionListener(new ActionListAdapter.OnActionListener() {
            @Override
            public void onAction(int actionId) {
                switch (actionId) {
                    case ACTION_API_URL:
                        openApiUrlDialog();
                        break;
                    // Ids with no matching case are ignored.
                    default:
                        break;
                }
            }
        });

        recycler.setAdapter(adapter);
    }

    private void openApiUrlDialog() {
        DialogFragment chooseApiUrlDialog = new ChooseApiUrlDialog();
        // The tag names this dialog fragment in the support fragment manager.
        chooseApiUrlDialog.show(getSupportFragmentManager(), "ChooseApiUrlDialog");
    }
}
