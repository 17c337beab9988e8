package com.welmerix.bevrageapp.ui.fragment;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welmerix.bevrageapp.entity.Category;
import com.welmerix.bevrageapp.entity.HomePage;
import com.welmerix.bevrageapp.entity.Subcategory;
import com.welmerix.bevrageapp.entity.ZipCode;
import com.welmerix.bevrageapp.ui.util.OnBackPressedListener;

import java.util.List;

/**
 * An abstract base class for app fragments
 */
public abstract class HomeFragment extends BaseFragment implements OnBackPressedListener {

    /**
     * All three callbacks are null until onAttach runs, and they then point at the host activity.
     */
    protected BottomBarCallback bottomBarCallback;
    protected PageCallback pageCallback;
    protected ToolbarCallback toolbarCallback;

    /**
     * The host activity must implement all three callback interfaces. Each failed cast is rethrown
     * with a message naming the missing interface, so attaching to any other activity fails at
     * once.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            bottomBarCallback = (BottomBarCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement BottomBarCallback");
        }
        try {
            pageCallback = (PageCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement PageCallback");
        }
        try {
            toolbarCallback = (ToolbarCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement ToolbarCallback");
        }
    }

    /**
     * This method is final; subclasses customize through getLayoutId, setupViews and onViewCreated
     * instead. The view is inflated without attaching it to the parent, since the framework adds
     * the returned view itself. Binding happens before both hooks run, so both see bound views,
     * and setupViews always runs before onViewCreated.
     */
    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        // inject resource layout
        View view = inflater.inflate(getLayoutId(), parent, false);
        ButterKnife.bind(this, view);
        // Setup views
        this.setupViews();
        // callback for fragment initialization, called immediately before returning view
        this.onViewCreated();
        return view;
    }

    /**
     * @return the layout resource id to inflate for this fragment.
     */
    protected abstract int getLayoutId();

    /**
     * Callback for fragment view creation. Called immediately before returning a reference to the view.
     */
    protected abstract void onViewCreated();

    /**
     * Called to initialize views, including adding click listeners, adjusting image sizes, etc.
     */
    protected abstract void setupViews();

    /**
     * Handles back button press.
     *
     * @return {@code true} if the back button press event was handled.
     */
    @Override
    public boolean handleBackPressed() {
        // By default the back press is not consumed, so it is left for the host to handle.
        return false;
    }

    /**
     * Dispatches touch events to the Fragment. If some child layout is currently interested in touch events due to an
     * active gesture, such as tap or tap and drag, or a scroll the event should return {@code true}. Otherwise,
     * returning {@code false} will allow the event to be passed to the next Activity.
     *
     * @return Return {@code true} if the event should not be passed along to the next Activity, otherwise return
     * {@code false}.
     */
    public boolean dispatchTouchEvent(MotionEvent event) { return false; }

    /**
     * Used to inform the fragment of new intents in the activity.
     *
     * @param intent Intent - the newly launched intent
     */
    public void onNewIntent(Intent intent) { }

    public void onFragmentChanged() { }

    /**
     * Interface for handling all interactions with the hosting activity's toolbar.
     */
    public interface ToolbarCallback {

        public void setScreenTitle(String title);

        public void setActionButton(int drawableResId, View.OnClickListener clickListener);

        public void setActionButton(String actionLabel, View.OnClickListener clickListener);

        public void removeActionButton();
    }

    /**
     * Useful interface for pushing all bottom bar interactions down onto
     * the related activity.
     */
    public interface BottomBarCallback {

        public View getBottomBar();

        public void onShowBottomBar();

        /**
         * The listener receives the events of the hide animation, so callers can act once the bar
         * has finished hiding.
         */
        public void onHideBottomBar(Animator.AnimatorListener animatorListener);

        public void showOverlay();

        public void hideOverlay();

    }

    /**
     * Useful interface for pushing all page callbacks (e.g. to open the offer
     * list page) onto the related activity.
     */
    public interface PageCallback {

        public void openOfferList(List<Category> selectedCategories, Subcategory subcategory, ZipCode zipCode);

        public void selectPage(HomePage homePage);
    }
}
