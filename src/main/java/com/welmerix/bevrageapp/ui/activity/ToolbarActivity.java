package com.welmerix.bevrageapp.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.WelmerixApp;
import com.welmerix.bevrageapp.manager.UserManager;
import com.welmerix.bevrageapp.ui.fragment.HomeFragment;
import com.welmerix.bevrageapp.ui.widget.BevToolbar;

import javax.inject.Inject;

/**
 * Base of the screens with a BevToolbar (R.id.bev_toolbar). Injection runs in onCreate through
 * injectComponent; the toolbar is bound when the subclass binds its views after setContentView.
 */
public class ToolbarActivity extends AppCompatActivity implements HomeFragment.ToolbarCallback {

    @Inject
    UserManager userManager;

    @BindView(R.id.bev_toolbar)
    protected BevToolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        injectComponent(WelmerixApp.getAppComponent(this).plus(new ActivityModule(this)));
    }

    /**
     * Subclasses with injected fields of their own call component.inject(this) here.
     */
    protected void injectComponent(ActivityComponent component) {
        component.inject(this);
    }

    /**
     * Shows the toolbar's back button, which acts as the system back.
     */
    protected void setToolbarButtonAsUpEnabled() {
        toolbar.setBackButtonClickListener(v -> onBackPressed());
    }

    protected void commit(FragmentTransaction transaction) {
        transaction.commit();
    }

    @Override
    public void setScreenTitle(String title) {
        toolbar.setScreenTitle(title);
    }

    @Override
    public void setActionButton(@StringRes int label, View.OnClickListener clickListener) {
        toolbar.setActionButton(label, clickListener);
    }

    @Override
    public void setActionButton(String label, View.OnClickListener clickListener) {
        toolbar.setActionButton(label, clickListener);
    }

    @Override
    public void removeActionButton() {
        toolbar.setActionButtonVisible(false);
    }
}
