/*
 * Stand-in for the MVVM helper library's FragmentViewModel (com.stfalcon:androidmvvmhelper), which no reachable
 * registry serves: only the members this app calls and overrides.
 */
package com.stfalcon.androidmvvmhelper.mvvm.fragments;

import androidx.databinding.BaseObservable;
import androidx.fragment.app.FragmentActivity;

public abstract class FragmentViewModel<F extends BindingFragment> extends BaseObservable {

    private final F fragment;
    private final FragmentActivity activity;

    public FragmentViewModel(F fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    public F getFragment() {
        return fragment;
    }

    public FragmentActivity getActivity() {
        return activity;
    }
}
