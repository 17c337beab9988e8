/*
 * Shows the featured offers for one category. A horizontal subcategory strip and a title sit above
 * the inherited offer list, and a tutorial overlay can be laid over them. The presenter drives the
 * screen through the CategoriesView callbacks: onCategoriesLoaded fills the strip, then re-pads
 * the offer list so its first item starts below the strip, filter bar and title. Work that depends
 * on measured sizes (paddings, empty-state offset, tutorial placement) is posted to a view, and
 * each posted task first checks isAdded() or the context. The tutorial closes from its button or
 * from Back, and closing it records a preference flag.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.adapter.SubcategoriesAdapter;
import com.welmerix.bevrageapp.entity.Category;
import com.welmerix.bevrageapp.entity.OfferData;
import com.welmerix.bevrageapp.entity.Subcategory;
import com.welmerix.bevrageapp.entity.ZipCode;
import com.welmerix.bevrageapp.presenter.BaseOffersPresenter;
import com.welmerix.bevrageapp.presenter.CategoriesPresenter;
import com.welmerix.bevrageapp.ui.activity.OfferDetailsActivity;
import com.welmerix.bevrageapp.ui.util.ShowHideRecyclerScrollListener;
import com.welmerix.bevrageapp.ui.util.SubcategoryItemDecoration;
import com.welmerix.bevrageapp.ui.util.SubcategoryLinearLayoutManager;
import com.welmerix.bevrageapp.ui.widget.TutorialView;
import com.welmerix.bevrageapp.util.DevUrlWarningFactory;
import com.welmerix.bevrageapp.util.UIUtils;
import com.welmerix.bevrageapp.view.CategoriesView;
import com.kennyc.view.MultiStateView;
import com.localytics.android.Localytics;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CategoriesFragment extends BaseOffersFragment implements CategoriesView {
    @Inject
    CategoriesPresenter presenter;

    @Inject
    DevUrlWarningFactory devUrlWarningFactory;

    /**
     * Set by CategoriesFragment$$ViewBinder and cleared to null on unbind, which is why
     * dispatchTouchEvent and handleBackPressed test tutorialView for null.
     */
    @BindView(R.id.rv_subcategories)
    RecyclerView rvSubcategories;
    @BindView(R.id.tutorial_view)
    TutorialView tutorialView;
    @BindView(R.id.featured_offers_title)
    TextView featuredOffersTitle;
    /**
     * Pixel heights that, together with the strip height, make up the offer list's top padding and
     * the top navigation's scroll distance.
     */
    @BindDimen(R.dimen.filter_bar_height)
    int filterBarHeight;
    @BindDimen(R.dimen.featured_offers_title_height)
    int featuredOffersTitleHeight;
    @BindDimen(R.dimen.bottom_bar_height)
    int bottomBarHeight;
    /**
     * Resource spellings that selectCategory matches category names against, ignoring case.
     */
    @BindString(R.string.stores)
    String storesString;
    @BindString(R.string.bar_and_restaurant)
    String barsString;

    /**
     * Created in setupViews; onResume, onCategoriesLoaded and isSubcategoriesVisible all assume it
     * already exists.
     */
    private SubcategoriesAdapter subcategoriesAdapter;

    /**
     * The category name is stored in the arguments bundle, and onCreate reads it back under the
     * same key.
     */
    public static HomeFragment newInstance(String categoryName) {
        CategoriesFragment categoriesFragment = new CategoriesFragment();
        Bundle args = new Bundle();
        args.putString("category_name", categoryName);
        categoriesFragment.setArguments(args);
        return categoriesFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments from newInstance; without them getArguments() returns null and this
        // line throws.
        String initialCategoryName = getArguments().getString("category_name");
        presenter.setInitialCategoryName(initialCategoryName);
    }

    @Override
    protected void injectComponent(FragmentComponent component) {
        component.inject(this);
    }

    @Override
    protected void onViewCreated() {
        // Starts in the loading state with the title and strip hidden until the presenter reports
        // categories.
        multiStateView.setViewState(MultiStateView.VIEW_STATE_LOADING);
        setSubHeadersVisibility(false);
        presenter.onViewCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        Localytics.tagScreen("Home");
        // Example: a 48px filter bar and a 40px title give 88, so a current top padding of 88 or
        // less leads to the paddings being recomputed.
        int minRecyclerTopPadding = (filterBarHeight + featuredOffersTitleHeight);
        if (subcategoriesAdapter.getItemCount() > 0
            && recycler.getPaddingTop() <= minRecyclerTopPadding) {
            // top padding does not yet include the subcategories bar height
            adjustRecyclerPaddings();
        }
        devUrlWarningFactory.open(getContext(), getView());
        // If the tutorial is showing on resume, it is posted again so its callouts are placed
        // against the current layout.
        if (tutorialView.isVisible()) {
            showTutorial();
        }
        adjustEmptyDataMessage();
    }

    @Override
    protected BaseOffersPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        Context context = getContext();

        // The circle size from UIUtils is truncated to whole pixels before it reaches the adapter.
        LinearLayoutManager horizontalManager = new SubcategoryLinearLayoutManager(context);
        double subcategoryViewSize = UIUtils.calculateSubcategoryCircleSize(context);
        subcategoriesAdapter = new SubcategoriesAdapter(context, (int) subcategoryViewSize);
        // A click maps the adapter position back to its Subcategory before handing it to the
        // presenter.
        subcategoriesAdapter.setOnItemClickListener(pos -> {
            presenter.onSubCategoryClick(subcategoriesAdapter.getItem(pos));
        });

        int subcategoryItemOffset = getResources().getDimensionPixelOffset(R.dimen.subcategory_item_offset);
        rvSubcategories.addItemDecoration(new SubcategoryItemDecoration(subcategoryItemOffset));
        rvSubcategories.setLayoutManager(horizontalManager);
        rvSubcategories.setAdapter(subcategoriesAdapter);

        tvErrorText.setText(R.string.featured_list_error);

        // Hands the title and strip to the base class as sub-headers. onViewCreated hides them
        // through setSubHeadersVisibility, and onCategoriesLoaded shows them again.
        setSubHeaders(featuredOffersTitle, rvSubcategories);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_categories;
    }

    @Override
    protected ShowHideRecyclerScrollListener createScrollListener() {
        // getTopNavigationScrollDistance reads the sizes on each call, so it follows the strip's
        // current measured height. Example: strip 120px, filter bar 48px, title dimension 40px and
        // measured title 40px give 168px.
        return new ShowHideRecyclerScrollListener(layoutManager, adapter, bottomBarCallback, navigationContainer, filterBarHeight) {
            @Override
            protected float getTopNavigationScrollDistance() {
                return rvSubcategories.getHeight()
                        + filterBarHeight
                        + featuredOffersTitleHeight
                        - featuredOffersTitle.getHeight();
            }
        };
    }

    @Override
    public void onCategoriesLoaded(List<Category> categories, List<Subcategory> subcategories) {
        // An empty category list leaves whatever categories navBar already shows.
        if (!categories.isEmpty()) {
            navBar.setCategories(categories);
        }
        subcategoriesAdapter.setItems(subcategories);
        // The strip scrolls back to its first item and the top navigation is shown and reset, so a
        // new set of subcategories starts from the top.
        rvSubcategories.smoothScrollToPosition(0);
        scrollListener.onShow();
        scrollListener.reset();
        setSubHeadersVisibility(true);
        // Runs after setItems because the strip's height is part of the offer list's top padding.
        adjustRecyclerPaddings();
    }

    @Override
    public void onEmptyDataInLocation() {
        super.onEmptyDataInLocation();
        // The title and strip stay visible whenever subcategories exist, even when the location
        // has no offers.
        setSubHeadersVisibility(!subcategoriesAdapter.isEmpty());
        adjustEmptyDataMessage();
    }

    @Override
    public void onErrorInvalidLocation() {
        super.onErrorInvalidLocation();
        adjustEmptyDataMessage();
    }

    @Override
    public void selectCategory(Category category) {
        super.selectCategory(category);
        String transformedName;
        // A name that equals storesString or barsString, ignoring case, is shown in the resource's
        // own casing; any other name is used exactly as received.
        if (category.name.equalsIgnoreCase(storesString)) {
            transformedName = storesString;
        } else if (category.name.equalsIgnoreCase(barsString)) {
            transformedName = barsString;
        } else {
            transformedName = category.name;
        }
        featuredOffersTitle.setText(getString(R.string.featured_offers_title, transformedName));
    }

    @Override
    public void showTutorial() {
        if (isAdded()) {
            // Posted instead of run at once, so positions are read after pending layout; a
            // detached fragment posts nothing, and onFragmentChanged cancels a pending run.
            tutorialView.postDelayed(showTutorialAction, 50);
        }
    }

    @Override
    public void onFragmentChanged() {
        super.onFragmentChanged();
        // Removes a tutorial run that is still pending, so it cannot fire after the fragment has
        // been switched away.
        tutorialView.removeCallbacks(showTutorialAction);
    }

    @Override
    public void openOffer(ArrayList<OfferData> offers, int pos) {
        // The full offer list and the tapped index travel to OfferDetailsActivity as extras under
        // these two keys.
        Intent intent = new Intent(getContext(), OfferDetailsActivity.class);
        intent.putParcelableArrayListExtra("offers_data", offers);
        intent.putExtra("offer_position", pos);
        startActivity(intent);
    }

    @Override
    public void openOfferListPage(List<Category> curCategories, Subcategory item, ZipCode currentZipCode) {
        pageCallback.openOfferList(curCategories, item, currentZipCode);
    }

    /**
     * Places the three tutorial callouts from navBar's zip and category points and from the
     * strip's bottom edge, and keeps the left and center callouts at least 20px from the screen
     * edges.
     */
    private Runnable showTutorialAction = () -> {
        Context context = getContext();
        // A null context means the fragment detached after the run was posted, so nothing is
        // shown.
        if (context != null) {
            navBar.hide();
            final int sidePadding = 20;
            // Example: a zip point x of 60 and a left callout width of 100 give -40, which is
            // clamped to 20.
            int tutLeftX = navBar.getZipBottomLeftPoint().x - tutorialView.getLeftTutorialWidth();
            int tutLeftY = navBar.getZipBottomLeftPoint().y;
            if (tutLeftX <= sidePadding) {
                tutLeftX = sidePadding;
            }
            Point tutLeftPoint = new Point(tutLeftX, tutLeftY);

            int tutCenterX = navBar.getCategoryBottomRightPoint().x;
            int screenWidth = UIUtils.getScreenWidth(context);
            // Example: screen 1080, center callout width 300, category point x 900: 1200 exceeds
            // 1060, so x becomes 1080 - 300 - 20 = 760.
            if (tutCenterX + tutorialView.getCenterTutorialWidth() > screenWidth - sidePadding) {
                tutCenterX = screenWidth - tutorialView.getCenterTutorialWidth() - sidePadding;
            }
            Point tutCenterPoint = new Point(tutCenterX, navBar.getCategoryBottomRightPoint().y);

            // Centered horizontally and placed 20px above the strip's bottom edge.
            Point tutRightPoint = new Point(screenWidth / 2 - tutorialView.getRightTutorialWidth() / 2,
                    rvSubcategories.getBottom() - sidePadding);

            tutorialView.setTutorialsPoints(tutLeftPoint, tutCenterPoint, tutRightPoint, rvSubcategories.getBottom());
            tutorialView.show();
            bottomBarCallback.showOverlay();
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Before binding or after unbind there is no tutorial, so every event goes to the base
        // class.
        if (tutorialView == null) {
            return super.dispatchTouchEvent(ev);
        } else {
            // skip events on tutorial button
            Rect btnRect = tutorialView.getBtnVisibleRect();
            // Touches inside the button rect return false. Touches elsewhere release the button's
            // pressed state and are consumed while the tutorial is visible; otherwise they go to
            // the base class.
            if (!btnRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                tutorialView.setBtnPressed(false);
                return tutorialView.isVisible() || super.dispatchTouchEvent(ev);
            }
        }

        return false;
    }

    @Override
    public boolean handleBackPressed() {
        // Back closes a visible tutorial and reports the press as handled, so the base class does
        // nothing with it.
        if (tutorialView != null && tutorialView.isVisible()) {
            hideTutorial();
            return true;
        } else {
            return super.handleBackPressed();
        }
    }

    @OnClick(R.id.btn_tutorial)
    void onTutorialButtonClick() {
        hideTutorial();
    }

    private void hideTutorial() {
        // Stores the dismissal under shouldShowTutorial, then removes the bottom-bar overlay that
        // showTutorialAction turned on.
        Prefs.putBoolean("shouldShowTutorial", false);
        bottomBarCallback.hideOverlay();
        tutorialView.hide();
    }

    private void adjustEmptyDataMessage() {
        // Sets the empty-state container's top padding to the strip height when the strip is
        // showing, or 0 otherwise, and keeps its other paddings; posting lets getHeight() return a
        // measured value.
        recycler.post(() -> {
            if (isAdded()) {
                containerEmptyState.setPadding(containerEmptyState.getPaddingLeft(),
                        isSubcategoriesVisible() ? rvSubcategories.getHeight() : 0,
                        containerEmptyState.getPaddingRight(),
                        containerEmptyState.getPaddingBottom());
            }
        });
    }

    private void adjustRecyclerPaddings() {
        recycler.post(() -> {
            if (isAdded()) {
                // Example: strip 120px, filter bar 48px and title 40px give a top padding of
                // 208px; the bottom padding is the bottom bar height, and scrolling to 0 shows the
                // first offer under the new padding.
                int bottomPadding = bottomBarHeight;
                int topPadding = rvSubcategories.getHeight() + filterBarHeight + featuredOffersTitleHeight;
                recycler.setPadding(0, topPadding, 0, bottomPadding);
                recycler.scrollToPosition(0);
            }
        });
    }

    private boolean isSubcategoriesVisible() {
        // An empty adapter or a strip that is not VISIBLE both count as not visible.
        return !subcategoriesAdapter.isEmpty() && rvSubcategories.getVisibility() == View.VISIBLE;
    }
}
