/*
 * Binds the search screen layout's views without any data variables. A static table gives each
 * view with an id a slot number, mapBindings fills a seven-slot array from the root view, and the
 * private constructor casts those slots into the base class fields. The dirty flags only record
 * whether a rebind is pending, and executeBindings just clears them.
 */
package com.renvodor.momentsvideostatusmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.renvodor.momentsvideostatusmaker.R;

public class ActivitySearchBindingImpl extends ActivitySearchBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers index the bindings array. Slot 0 is the root LinearLayout, so the ids
        // take 1 to 6 and the constructor casts by these numbers; for example, R.id.search at 4
        // becomes the SearchView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_tooBar, 1);
        sViewsWithIds.put(R.id.ib_icon_back, 2);
        sViewsWithIds.put(R.id.iv_search, 3);
        sViewsWithIds.put(R.id.search, 4);
        sViewsWithIds.put(R.id.rv_effect, 5);
        sViewsWithIds.put(R.id.loader, 6);
    }
    /**
     * Starts at -1, so hasPendingBindings is true even before the constructor's invalidateAll
     * narrows it to the single 0x1 bit.
     */
    private long mDirtyFlags = -1L;

    public ActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // root view plus the six views with ids
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[0]
            , (ImageButton) bindings[2]
            , (RelativeLayout) bindings[3]
            , (LottieAnimationView) bindings[6]
            , (RelativeLayout) bindings[1]
            , (RecyclerView) bindings[5]
            , (SearchView) bindings[4]
            );
        // Clears the root's "layout/activity_search_0" tag once mapping is done, and setRootTag
        // then ties the root view to this binding.
        this.container.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a rebind, which runs executeBindings and sets the
        // flags back to 0.
        invalidateAll();
    }

    public void invalidateAll() {
        // The flags are read and written under this object's lock in invalidateAll,
        // hasPendingBindings and executeBindings alike.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // no bound variables, only the dirty state is cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // the layout declares no variables
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // nothing observed
        return false;
    }
}
