/*
 * Abstract base for the list row binding; it receives the stringName TextView but keeps no field
 * for it.
 */
package com.renvodor.momentsvideostatusmaker.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RowItemBinding extends ViewDataBinding {
  protected RowItemBinding(Object bindingComponent, View root, int localFieldCount,
      TextView stringName) {
    super(bindingComponent, root, localFieldCount);
  }
}
