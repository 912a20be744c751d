/*
 * Maps layouts to binding classes by a naming rule and reflection instead of a fixed table.
 * getDataBinder turns a layout's entry name into a BindingImpl class name and instantiates that
 * class after checking the root tag. getLayoutId reverses a root tag into a layout id through the
 * fields of R.layout. Only single-root layouts are handled, and collectDependencies adds the base
 * adapters' mapper.
 */
package com.elvetor.trashscan;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.Collections;
import java.util.List;

/**
 * The app's data-binding mapper, in place of the one the data-binding compiler generates: a bound layout
 * "x_y" (root tag "layout/x_y_0") is bound by databinding.XYBindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        String name = view.getResources().getResourceEntryName(layoutId);
        StringBuilder impl = new StringBuilder("com.elvetor.trashscan.databinding.");
        // For example, activity_forgot splits into activity and forgot, which build ActivityForgot
        // and then ActivityForgotBindingImpl.
        for (String part : name.split("_")) {
            impl.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        Class<?> bindingClass;
        try {
            bindingClass = Class.forName(impl.append("BindingImpl").toString());
        } catch (ClassNotFoundException e) {
            // Null tells the caller this mapper has no binding for the layout; that is not an
            // error here.
            return null;
        }
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // The root must carry the tag of this very layout, for example layout/activity_forgot_0.
        if (!tag.equals("layout/" + name + "_0")) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
        }
        try {
            // Every Impl class must have a public constructor taking (DataBindingComponent, View).
            return (ViewDataBinding) bindingClass.getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component, view);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // This mapper binds no layout with several roots.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith("layout/")) {
            return 0;
        }
        try {
            // Drops "layout/" (7 characters) and the two-character suffix, so
            // layout/activity_login_0 gives activity_login. A return of 0 means the tag is
            // unknown.
            return R.layout.class.getField(tag.substring(7, tag.length() - 2)).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only the two ids in BR have names; any other id gives null.
        return localId == BR.viewModel ? "viewModel" : localId == BR._all ? "_all" : null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.singletonList(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
