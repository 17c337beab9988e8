/*
 * Shows a navigation bar with a zip code label and a category label, each opening a drop-down menu
 * that slides in from above while an optional overlay view fades in behind it. A category tap or a
 * valid zip entry closes the menu and is reported through NavBarEventsListener. The flags
 * isLocationMenuVisible and isCategoryMenuVisible track which menu is open; opening one while the
 * other is open hides the other and retries after the 250 ms slide. The host calls
 * attachOverlayView, setCategories and setZipCode, and passes touches to handleTouchEvent so taps
 * outside a menu close it.
 */
package com.welmerix.bevrageapp.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnEditorAction;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.CategoriesAdapter;
import com.welmerix.bevrageapp.entity.Category;
import com.welmerix.bevrageapp.manager.NetworkManager;
import com.welmerix.bevrageapp.util.Dialogs;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.util.Utils;

import java.util.List;

public class NavBar extends FrameLayout {
    @BindView(R.id.tv_zip_code)
    TextView tvZipCode;
    @BindView(R.id.tv_category_name)
    TextView tvCategory;
    @BindView(R.id.et_zip_code)
    EditText etZipCode;
    @BindView(R.id.category_menu)
    RecyclerView rvCategoryMenu;
    @BindView(R.id.location_menu)
    View locationMenu;
    @BindView(R.id.filter_bar)
    View filterBar;

    @BindView(R.id.zip_code_container)
    View zipCodeContainer;
    @BindView(R.id.category_name_container)
    View categoryNameContainer;
    @BindView(R.id.use_current_location_view)
    View useCurrentLocationView;

    /**
     * Every call site checks for null, so leaving this unset just drops the events.
     */
    private NavBarEventsListener onEventListener;
    private CategoriesAdapter categoriesAdapter;
    /**
     * Optional; showOverlayView and hideOverlayView skip the fade when none is attached.
     */
    private View overlayView;
    /**
     * Remembered so setCategories can check the same category again after the list is replaced.
     */
    private Category selectedCategory;

    /**
     * The show methods hide the other menu first, so at most one of these is set by them.
     */
    private boolean isLocationMenuVisible, isCategoryMenuVisible;

    public NavBar(Context context) {
        super(context);
        init();
    }

    public NavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnEventListener(NavBarEventsListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    private void init() {
        // Inflating with this as root adds the nav_bar layout as children and returns this view,
        // so the binding below fills this object's fields.
        final View view = inflate(getContext(), R.layout.nav_bar, this);
        ButterKnife.bind(view);

        categoryNameContainer.setOnClickListener(v -> showCategorySwitch());
        zipCodeContainer.setOnClickListener(v -> showLocationSwitch());

        categoriesAdapter = new CategoriesAdapter(getContext());
        // A tap closes the menu before updating the checked row and label; the listener receives
        // the adapter position, not the Category.
        categoriesAdapter.setOnItemClickListener(position -> {
            hideOverlayView();
            hideCategorySwitch();
            categoriesAdapter.setChecked(position);
            selectedCategory = categoriesAdapter.getItem(position);
            tvCategory.setText(selectedCategory.name);
            if (onEventListener != null) {
                onEventListener.onCategorySelected(position);
            }
        });
        rvCategoryMenu.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCategoryMenu.setAdapter(categoriesAdapter);

        final NetworkManager networkManager = new NetworkManager(getContext());
        // The keyboard is hidden at once; closing the menu and reporting the choice are handed to
        // networkRequiredAction as a callback.
        useCurrentLocationView.setOnClickListener(v -> {
            UIUtils.hideKeyboard(getContext(), etZipCode);
            networkManager.networkRequiredAction(() -> {
                hideOverlayView();
                hideLocationSwitch();
                if (onEventListener != null) {
                    onEventListener.onUseLocationSelected();
                }
            });
        });
        etZipCode.setOnClickListener(v -> {
            if (onEventListener != null) {
                onEventListener.onZipCodeClick();
            }
        });
    }

    /**
     * Starts the overlay fully transparent so it only shows through showOverlayView; passing null
     * throws on setAlpha.
     */
    public void attachOverlayView(View overlayView) {
        this.overlayView = overlayView;
        this.overlayView.setAlpha(0);
    }

    public void setCategories(List<Category> categories) {
        categoriesAdapter.setItems(categories);
        // Reapplies the earlier selection to the new list; on the first call selectedCategory is
        // null, so selectCategory does nothing.
        selectCategory(selectedCategory);
    }

    @OnEditorAction(R.id.et_zip_code)
    boolean onZipAction(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            final String zip = etZipCode.getText().toString();
            UIUtils.hideKeyboard(getContext(), etZipCode);
            // On a bad length the menu stays open and the keyboard is toggled back when the dialog
            // closes, so the user can retype; only a valid zip closes the menu and reaches the
            // listener.
            if (!Utils.isValidZipLength(zip)) {
                Dialogs.showSimpleDialog(getContext(), R.string.invalid_zip_code_message)
                        .setOnDismissListener(dialog -> UIUtils.toggleKeyboard(getContext()));
            } else {
                hideOverlayView();
                hideLocationSwitch();
                if (onEventListener != null) {
                    onEventListener.onZipCodeChanged(zip);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public void showLocationSwitch() {
        // Seeds the editor from the label on each open, dropping any text that was typed earlier
        // but not submitted.
        UIUtils.setTextWithCursorAtEnd(etZipCode, tvZipCode.getText().toString());
        etZipCode.requestFocus();
        UIUtils.openKeyboard(getContext(), etZipCode);
        // Waits 250 ms, the length of the hide slide, then calls itself again; by then
        // isCategoryMenuVisible is false, so the second pass takes the show branch.
        if (isCategoryMenuVisible) {
            hideCategorySwitch();
            locationMenu.postDelayed(this::showLocationSwitch, 250);
        } else {
            showOverlayView();
            isLocationMenuVisible = true;
            // Made visible before sliding; a menu hidden earlier sits translated up by its height,
            // so translationY(0) brings it down into place.
            locationMenu.setVisibility(VISIBLE);
            locationMenu.animate()
                    .setDuration(250)
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2))
                    .start();
        }
    }

    public void showCategorySwitch() {
        // Hidden unconditionally because the category menu has no text input.
        UIUtils.hideKeyboard(getContext(), etZipCode);
        if (isLocationMenuVisible) {
            hideLocationSwitch();
            rvCategoryMenu.postDelayed(this::showCategorySwitch, 250);
        } else {
            showOverlayView();
            isCategoryMenuVisible = true;
            rvCategoryMenu.setVisibility(VISIBLE);
            rvCategoryMenu.animate()
                    .setDuration(250)
                    .translationY(0)
                    .setInterpolator(new DecelerateInterpolator(2))
                    .start();
        }
    }

    /**
     * Closes whichever menu is open plus the overlay, for callers with no touch event to pass.
     */
    public void hide() {
        UIUtils.hideKeyboard(getContext(), etZipCode);
        if (isLocationMenuVisible) {
            hideLocationSwitch();
        }
        if (isCategoryMenuVisible) {
            hideCategorySwitch();
        }
        hideOverlayView();
    }

    public void hideLocationSwitch() {
        isLocationMenuVisible = false;
        final ViewPropertyAnimator animator = locationMenu.animate();
        animator
                .setDuration(250)
                .translationY(-locationMenu.getHeight())
                .setInterpolator(new DecelerateInterpolator(2))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // View.animate returns the same animator for a view each time, so the
                        // listener is cleared here; left set, it would also fire after the next
                        // show and hide the menu again.
                        locationMenu.setVisibility(GONE);
                        animator.setListener(null);
                    }
                })
                .start();
    }

    public void hideCategorySwitch() {
        isCategoryMenuVisible = false;
        final ViewPropertyAnimator animator = rvCategoryMenu.animate();
        // This second animate call yields the same instance as animator, so the listener removal
        // below applies to it.
        rvCategoryMenu.animate()
                .setDuration(250)
                .translationY(-rvCategoryMenu.getHeight())
                .setInterpolator(new DecelerateInterpolator(2))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rvCategoryMenu.setVisibility(GONE);
                        animator.setListener(null);
                    }
                })
                .start();
    }

    private void showOverlayView() {
        if (overlayView != null) {
            this.overlayView.animate()
                    .setDuration(250)
                    .alpha(1)
                    .start();
        }
    }

    private void hideOverlayView() {
        if (overlayView != null) {
            this.overlayView.animate()
                    .setDuration(250)
                    .alpha(0)
                    .start();
        }
    }

    public void selectCategory(Category category) {
        // Ignored when category is null or the list is still empty; setCategories retries once
        // items arrive, and a match also shows the category label.
        if (category != null && categoriesAdapter.getItemCount() != 0) {
            int position = categoriesAdapter.getPosition(category);
            categoriesAdapter.setChecked(position);
            selectedCategory = categoriesAdapter.getItem(position);
            categoryNameContainer.setVisibility(VISIBLE);
            tvCategory.setText(selectedCategory.name);
        }
    }

    public void setZipCode(String zipCode) {
        // zipCode must be non-null; an empty string hides the zip label container while still
        // setting the editor and label text.
        UIUtils.setTextWithCursorAtEnd(etZipCode, zipCode);
        tvZipCode.setText(zipCode);
        zipCodeContainer.setVisibility(zipCode.isEmpty() ? GONE : VISIBLE);
    }

    public Point getZipBottomLeftPoint() {
        // x comes from getX, which includes translation, while y is the layout bottom; both are in
        // the parent's coordinates.
        final Point point = new Point();
        point.x = (int) zipCodeContainer.getX();
        point.y = zipCodeContainer.getBottom();
        return point;
    }

    public Point getCategoryBottomRightPoint() {
        final Point point = new Point();
        // Both values are layout edges relative to the parent, without translation.
        point.x = categoryNameContainer.getRight();
        point.y = categoryNameContainer.getBottom();
        return point;
    }

    public void showFilterBar() {
        filterBar.setVisibility(VISIBLE);
    }

    public void hideCategory() {
        categoryNameContainer.setVisibility(GONE);
    }

    public void showCategory() {
        categoryNameContainer.setVisibility(VISIBLE);
    }

    // Closes the open menu when a touch lands outside of it; returns true if the touch was consumed.
    public boolean handleTouchEvent(MotionEvent ev) {
        boolean isConsumed = false;
        // Only the initial press decides; move and up events are never consumed.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            final Rect zipRect = new Rect();
            zipCodeContainer.getGlobalVisibleRect(zipRect);
            // A press on the zip label while the category menu is open passes through, so the
            // label's click can switch menus.
            if (!zipRect.contains((int) ev.getRawX(), (int) ev.getRawY())
                    || !isCategoryMenuVisible) {

                final Rect categoryRect = new Rect();
                categoryNameContainer.getGlobalVisibleRect(categoryRect);
                // For example, with the location menu open, a press on the category label passes
                // the first test but fails this one, so it is not consumed and the label's click
                // switches menus.
                if (!categoryRect.contains((int) ev.getRawX(), (int) ev.getRawY())
                        || !isLocationMenuVisible) {
                    final Rect viewRect = new Rect();
                    View view = null;
                    // The category menu is checked first; the show methods leave at most one open.
                    if (isCategoryMenuVisible) {
                        view = rvCategoryMenu;
                    } else if (isLocationMenuVisible) {
                        view = locationMenu;
                    }
                    if (view != null) {
                        view.getGlobalVisibleRect(viewRect);
                        // A press inside the open menu is left to it; only presses outside close
                        // it.
                        if (!viewRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                            isLocationMenuVisible = false;
                            isCategoryMenuVisible = false;
                            view.animate()
                                    .setDuration(250)
                                    .translationY(-view.getHeight())
                                    .setInterpolator(new DecelerateInterpolator(2))
                                    .start();
                            hideOverlayView();
                            UIUtils.hideKeyboard(getContext(), etZipCode);
                            isConsumed = true;
                        }
                    }
                }
            }
        }
        return isConsumed;
    }

    /**
     * Implemented by the host; onZipCodeChanged receives only a zip that passed the length check,
     * and onCategorySelected an adapter position.
     */
    public interface NavBarEventsListener {
        void onZipCodeChanged(String zipCode);

        void onZipCodeClick();

        void onUseLocationSelected();

        void onCategorySelected(int position);
    }
}
