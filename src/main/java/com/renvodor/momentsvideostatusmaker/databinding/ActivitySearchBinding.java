/*
 * Abstract base for the search screen binding that exposes three of its views as public fields.
 * Its constructor receives all seven views but keeps only the container, the effect RecyclerView
 * and the SearchView.
 */
package com.renvodor.momentsvideostatusmaker.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class ActivitySearchBinding extends ViewDataBinding {
  public final LinearLayout container;
  public final RecyclerView recyclerView;
  public final SearchView searchView;
  /**
   * ibIconBack, ivSearch, loader and rlTooBar are accepted and dropped; rvEffect is exposed as
   * recyclerView and search as searchView.
   */
  protected ActivitySearchBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout container, ImageButton ibIconBack, RelativeLayout ivSearch, LottieAnimationView loader,
      RelativeLayout rlTooBar, RecyclerView rvEffect, SearchView search) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.recyclerView = rvEffect;
    this.searchView = search;
  }
}
