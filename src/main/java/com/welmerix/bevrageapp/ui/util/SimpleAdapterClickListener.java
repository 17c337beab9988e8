/*
 * Callback that receives an int position through its one onClick method.
 */
package com.welmerix.bevrageapp.ui.util;

public interface SimpleAdapterClickListener {
  void onClick(int position);
}
