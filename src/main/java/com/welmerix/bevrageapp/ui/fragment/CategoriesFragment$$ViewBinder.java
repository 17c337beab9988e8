/*
 * Connects a CategoriesFragment to its inflated layout. bind reads the Resources from the source's
 * context and passes them to InnerUnbinder. Its constructor looks up three required views,
 * attaches a debounced click handler to the tutorial button, and copies three dimensions and two
 * strings into the target's fields. The superclass constructor runs first, so views declared for
 * BaseOffersFragment are bound before these. unbind clears the view fields and detaches the click
 * listener, but leaves the dimension and string fields as they are.
 */
package com.welmerix.bevrageapp.ui.fragment;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.welmerix.bevrageapp.R;
import com.welmerix.bevrageapp.ui.widget.TutorialView;

public class CategoriesFragment$$ViewBinder<T extends CategoriesFragment> extends BaseOffersFragment$$ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    return new InnerUnbinder<>(target, finder, source, res);
  }

  protected static class InnerUnbinder<T extends CategoriesFragment> extends BaseOffersFragment$$ViewBinder.InnerUnbinder<T> {
    /**
     * Kept so unbind can remove the click listener from the same button view it was set on.
     */
    private View view2131689881;

    protected InnerUnbinder(final T target, Finder finder, Object source, Resources res) {
      super(target, finder, source);

      target.rvSubcategories = finder.findRequiredViewAsType(source, R.id.rv_subcategories, "field 'rvSubcategories'", RecyclerView.class);
      target.tutorialView = finder.findRequiredViewAsType(source, R.id.tutorial_view, "field 'tutorialView'", TutorialView.class);
      target.featuredOffersTitle = finder.findRequiredViewAsType(source, R.id.featured_offers_title, "field 'featuredOffersTitle'", TextView.class);
      // A missing btn_tutorial view raises an error here, and the description string names the
      // bound method in that error.
      view2131689881 = finder.findRequiredView(source, R.id.btn_tutorial, "method 'onTutorialButtonClick'");
      view2131689881.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onTutorialButtonClick();
        }
      });
      // getDimensionPixelSize rounds each dimension to whole pixels for the padding and scroll
      // arithmetic in the fragment.
      target.filterBarHeight = res.getDimensionPixelSize(R.dimen.filter_bar_height);
      target.featuredOffersTitleHeight = res.getDimensionPixelSize(R.dimen.featured_offers_title_height);
      target.bottomBarHeight = res.getDimensionPixelSize(R.dimen.bottom_bar_height);
      target.storesString = res.getString(R.string.stores);
      target.barsString = res.getString(R.string.bar_and_restaurant);
    }

    @Override public void unbind() {
      // Read into a local before super.unbind(), so the fields below can still be cleared whatever
      // the base does to this.target.
      T target = this.target;

      super.unbind();
      target.rvSubcategories = null;
      target.tutorialView = null;
      target.featuredOffersTitle = null;

      view2131689881.setOnClickListener(null);
      view2131689881 = null;
    }
  }
}
