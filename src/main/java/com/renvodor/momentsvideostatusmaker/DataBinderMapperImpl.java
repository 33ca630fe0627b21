/*
 * Maps a layout resource id and its inflated root view to the binding class for one of two
 * layouts, activity_search and row_item. layoutTypes turns the resource id into a local code of 1
 * or 2. getDataBinder checks the root view's tag against the expected "layout/<name>_0" string
 * before constructing the matching binding, and getLayoutId does the reverse lookup from a tag.
 * collectDependencies hands back the androidx base adapters mapper.
 */
package com.renvodor.momentsvideostatusmaker;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.renvodor.momentsvideostatusmaker.databinding.ActivitySearchBindingImpl;
import com.renvodor.momentsvideostatusmaker.databinding.RowItemBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * DataBinderMapperImpl
 *
 * Mechanism used to map layout files to generated Binding subclasses.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * SparseIntArray.get returns 0 for a missing key, so 0 means "not one of these layouts" and
     * the codes start at 1.
     */
    private static final SparseIntArray layoutTypes = new SparseIntArray(2);
    static {
        layoutTypes.put(R.layout.activity_search, 1);
        layoutTypes.put(R.layout.row_item, 2);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // For example, R.layout.row_item gives 2, while any other layout id gives 0 and falls
        // through to return null.
        int localizedLayoutId = layoutTypes.get(layoutId);
        if(localizedLayoutId > 0) {
            // A known layout whose root view has no tag throws instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case 1:
                    // Only the exact "_0" tag is accepted; any other tag on a known layout throws
                    // IllegalArgumentException naming the received tag.
                    if ("layout/activity_search_0".equals(tag)) {
                        return new ActivitySearchBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
                case 2:
                    if ("layout/row_item_0".equals(tag)) {
                        return new RowItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for row_item is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutTypes.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only the first view's tag is checked; both known layouts still end in null here when
            // the tag is present.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /** The root tags checked above, back to their layouts; 0 for any other tag. */
    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_search_0".equals(tag)) return R.layout.activity_search;
        if ("layout/row_item_0".equals(tag)) return R.layout.row_item;
        return 0;
    }

    /** These layouts declare no variables: only BR._all (0) has a name. */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }
}
