/*
 * Binds the list row layout, whose root RelativeLayout takes slot 0 and whose stringName TextView
 * takes slot 1 of a two-slot array filled by mapBindings. The layout has no variables, so its
 * dirty flag only records whether a rebind has been requested, in the same way as the search
 * binding.
 */
package com.renvodor.momentsvideostatusmaker.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.renvodor.momentsvideostatusmaker.R;

public class RowItemBindingImpl extends RowItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the one passed to the base constructor as the TextView.
        sViewsWithIds.put(R.id.stringName, 1);
    }
    /**
     * -1 until the constructor's invalidateAll sets it to 0x1, and executeBindings then sets it to
     * 0.
     */
    private long mDirtyFlags = -1L;
    private final RelativeLayout mboundView0;

    public RowItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // root view plus the one view with an id
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RowItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        // The root is kept privately and its "layout/row_item_0" tag is cleared once mapping has
        // read it.
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single dirty bit under the lock before requestRebind, so hasPendingBindings stays
     * true until executeBindings clears it.
     */
    public void invalidateAll() {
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
