/*
 * Binds a ReceiptViewHolder's date and status text plus its delimiter and click-area views by ID,
 * all required, and returns an Unbinder that nulls them again. The InnerUnbinder keeps the target
 * only until unbind, which clears the four fields and then its own reference.
 */
package com.welmerix.bevrageapp.adapter.viewholder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.welmerix.bevrageapp.R;

public class ReceiptViewHolder$$ViewBinder<T extends ReceiptViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ReceiptViewHolder> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
      target.tvStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
      target.delimiter = finder.findRequiredView(source, R.id.delimiter, "field 'delimiter'");
      target.clickArea = finder.findRequiredView(source, R.id.click_area, "field 'clickArea'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Throws on a second call because the first set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvDate = null;
      target.tvStatus = null;
      target.delimiter = null;
      target.clickArea = null;

      this.target = null;
    }
  }
}
