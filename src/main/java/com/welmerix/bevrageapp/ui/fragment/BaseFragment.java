/*
 * Base for the app's fragments: onCreate builds a fragment-level component from the application
 * component plus activity and fragment modules, and passes it to injectComponent so a subclass can
 * fill its fields. It also offers a check that the fragment is still usable and a switch that
 * turns transition animations off.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.animation.Animation;

import com.welmerix.bevrageapp.WelmerixApp;
import com.welmerix.bevrageapp.ui.activity.ActivityModule;

public abstract class BaseFragment extends Fragment {
    private boolean transitionAnimationEnabled = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super.onCreate runs before injection, so a subclass's onCreate can use injected fields
        // only after its own call to super.onCreate.
        injectComponent(WelmerixApp.getAppComponent(this)
                .plus(new ActivityModule(getActivity()))
                .plus(new FragmentModule(this)));
    }

    protected void injectComponent(FragmentComponent component) {
        // Subclasses override this to inject their dependencies
    }

    /**
     * True only while the fragment has a context, is added, and is neither being removed nor
     * detached, so it is a check to make before touching views or context from late callbacks.
     */
    protected boolean isFragmentInteractionAllowed() {
        return getContext() != null
            && isAdded()
            && !isRemoving()
            && !isDetached();
    }

    public void setTransitionAnimationEnabled(boolean transitionAnimationEnabled) {
        this.transitionAnimationEnabled = transitionAnimationEnabled;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation animation;
        // When disabled, an empty Animation with duration 0 is returned, so the transition ends at
        // once instead of using the default.
        if (!transitionAnimationEnabled) {
            animation = new Animation() { };
            animation.setDuration(0);
        } else {
            animation = super.onCreateAnimation(transit, enter, nextAnim);
        }

        return animation;
    }
}
