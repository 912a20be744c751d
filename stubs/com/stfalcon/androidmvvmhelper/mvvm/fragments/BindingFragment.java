/*
 * Stand-in for the MVVM helper library's BindingFragment (com.stfalcon:androidmvvmhelper), which no reachable
 * registry serves: only the members this app calls. Binding and view model are null until onCreateView.
 */
package com.stfalcon.androidmvvmhelper.mvvm.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

public abstract class BindingFragment<VM extends FragmentViewModel, B extends ViewDataBinding> extends Fragment {

    private B binding;
    private VM viewModel;

    protected abstract VM onCreateViewModel(B binding);

    public abstract int getLayoutId();

    public abstract int getVariable();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        viewModel = onCreateViewModel(binding);
        binding.setVariable(getVariable(), viewModel);
        binding.executePendingBindings();
        return binding.getRoot();
    }

    public B getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }
}
