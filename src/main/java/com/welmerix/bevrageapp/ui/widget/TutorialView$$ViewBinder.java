/*
 * Fills the tutorial view's three hint images, its background overlay and its button from the
 * inflated source, and clears them again on unbind. bind only creates an InnerUnbinder, whose
 * constructor does the lookups. No listeners are attached, so unbind only nulls the fields and
 * then its own target reference. After that, a second unbind call throws.
 */
package com.welmerix.bevrageapp.ui.widget;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;

// Generated code from Butter Knife. Do not modify!
public class TutorialView$$ViewBinder<T extends TutorialView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends TutorialView> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // The AsType lookup also checks that the found view is of the given class.
      target.tutorialLeft = finder.findRequiredViewAsType(source, R.id.tutorial_hint_left, "field 'tutorialLeft'", ImageView.class);
      target.tutorialCenter = finder.findRequiredViewAsType(source, R.id.tutorial_hint_center, "field 'tutorialCenter'", ImageView.class);
      target.tutorialRight = finder.findRequiredViewAsType(source, R.id.tutorial_hint_right, "field 'tutorialRight'", ImageView.class);
      // The overlay is taken as a plain View, so no type check is made.
      target.tutorialBackgroundOverlay = finder.findRequiredView(source, R.id.tutorial_background_overlay, "field 'tutorialBackgroundOverlay'");
      target.btnTutorial = finder.findRequiredViewAsType(source, R.id.btn_tutorial, "field 'btnTutorial'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tutorialLeft = null;
      target.tutorialCenter = null;
      target.tutorialRight = null;
      target.tutorialBackgroundOverlay = null;
      target.btnTutorial = null;

      this.target = null;
    }
  }
}
