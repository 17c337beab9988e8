/*
 * Single-method callback whose success method takes no arguments and returns nothing.
 */
package com.welmerix.bevrageapp.ui.util;

public interface ResultCallback {
  void success();
}
