/*
 * Static helpers that attach a fresh span to every occurrence of a substring in a SpannableString.
 * One variant adds a clickable span drawn in a given color that runs a callback, and the other
 * adds an underline.
 */
package com.welmerix.bevrageapp.ui.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

public abstract class Spans {

  public static void clickableColoredSpan(SpannableString str,
                                          String substring,
                                          int color,
                                          Runnable onClick) {
    setSpan(str,
        substring,
        () -> new ClickableSpan() {
          @Override public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
          }

          @Override public void onClick(View view) {
            onClick.run();
          }
        });
  }

  public static void underlineSpan(SpannableString str, String substring) {
    setSpan(str,
        substring,
        () -> new UnderlineSpan());
  }

  // Applies a new span to every occurrence of the substring
  private static void setSpan(SpannableString str, String substring, SpanCreator spanCreator) {
    int index = -1;
    while (true) {
      // Searching from index + 1 lets overlapping matches each get a span: "aa" in "aaa" is marked
      // at 0 and 1.
      index = str.toString().indexOf(substring, index + 1);
      if (index == -1) {
        break;
      }
      str.setSpan(spanCreator.createSpan(),
          index,
          index + substring.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }

  interface SpanCreator {
    Object createSpan();
  }
}
