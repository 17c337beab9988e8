/*
 * Scales only the first occurrence of a substring by a relative factor, and leaves the string
 * unchanged when the substring is absent.
 */
package com.welmerix.bevrageapp.ui.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

public class SizeSpan {

  public static void set(float proportion, SpannableString string, String substring) {
    int startIndex = string.toString().indexOf(substring);
    if (startIndex != -1) {
      string.setSpan(new RelativeSizeSpan(proportion),
          startIndex,
          startIndex + substring.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }
}
