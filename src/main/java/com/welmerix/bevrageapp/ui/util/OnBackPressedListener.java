/*
 * Single-method contract for a back-press handler that returns a boolean.
 */
package com.welmerix.bevrageapp.ui.util;

public interface OnBackPressedListener {
  boolean handleBackPressed();
}
