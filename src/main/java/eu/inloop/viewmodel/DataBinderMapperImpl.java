/*
 * Maps data-binding layout ids and tags to binding objects for a single layout,
 * binding_variable_placeholder. getLayoutId turns a tag string into that layout's resource id
 * through LayoutTagMap. getDataBinder turns the resource id into a local code through layoutIds
 * and, once the view's tag matches, builds a SingleViewBinding. collectDependencies chains to the
 * baseAdapters mapper, and convertBrIdToString reads variable names from LayoutNameMap. All three
 * tables are filled in static initializers and only read afterwards.
 */
package eu.inloop.viewmodel;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.SingleViewBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Must stay above zero, because SparseIntArray.get returns 0 for a missing key and
     * getDataBinder treats anything up to 0 as not handled here.
     */
    private static final int LAYOUT_BINDINGVARIABLEPLACEHOLDER = 1;

    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(ViewModelResourceIds.binding_variable_placeholder, LAYOUT_BINDINGVARIABLEPLACEHOLDER);
    }

    @Override
    public List collectDependencies() {
        ArrayList list = new ArrayList(1);
        list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return list;
    }

    @Override
    public String convertBrIdToString(int brId) {
        // Id 0 gives "_all" and id 1 gives "viewModel"; any other id gives null.
        return (String) LayoutNameMap.namesById.get(brId);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int id) {
        // For example, binding_variable_placeholder maps to 1, while any other id maps to 0 and
        // returns null.
        int localLayoutId = layoutIds.get(id);
        if (localLayoutId <= 0) {
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (localLayoutId == LAYOUT_BINDINGVARIABLEPLACEHOLDER) {
            // A view carrying any other tag string is rejected with an exception instead of being
            // bound by the wrong class.
            if (!"layout/binding_variable_placeholder_0".equals(tag)) {
                throw new IllegalArgumentException("The tag for binding_variable_placeholder is invalid. Received: " + tag);
            }
            return new SingleViewBinding(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int id) {
        // No layout here has multiple roots, so every path through this method returns null or
        // throws.
        if (views == null || views.length == 0 || layoutIds.get(id) <= 0) {
            return null;
        }
        if (views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        Integer num;
        // The assignment inside the condition runs only for a non-null tag; an unknown or null tag
        // yields 0.
        return (tag == null || (num = (Integer) LayoutTagMap.tagsByLayout.get(tag)) == null) ? 0 : num.intValue();
    }

    private static abstract class LayoutTagMap {
        static final HashMap<String, Integer> tagsByLayout = new HashMap<>(1);

        static {
            tagsByLayout.put("layout/binding_variable_placeholder_0", ViewModelResourceIds.binding_variable_placeholder);
        }
    }

    private static abstract class LayoutNameMap {
        static final SparseArray<String> namesById = new SparseArray<>(3);

        static {
            namesById.put(0, "_all");
            namesById.put(1, "viewModel");
        }
    }
}
