/*
 * Stand-in for the MVVM helper library's BindingActivity (com.stfalcon:androidmvvmhelper), which no reachable
 * registry serves: only the members this app calls. Binds the layout, creates the view model and forwards the
 * lifecycle calls that the app's view models override.
 */
package com.stfalcon.androidmvvmhelper.mvvm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Sets the layout from getLayoutId() through data binding, builds the view model with the abstract
 * onCreate(), and binds it to getVariable(). Resume, menu, activity-result and permission-result
 * calls then go to that view model once it is set.
 */
public abstract class BindingActivity<B extends ViewDataBinding, VM extends ActivityViewModel> extends AppCompatActivity {

    private B binding;
    private VM viewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId());
        viewModel = onCreate();
        binding.setVariable(getVariable(), viewModel);
        binding.executePendingBindings();
    }

    public abstract VM onCreate();

    public abstract int getVariable();

    public abstract int getLayoutId();

    public B getBinding() {
        return binding;
    }

    public VM getViewModel() {
        return viewModel;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (viewModel != null) viewModel.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (viewModel != null) viewModel.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (viewModel != null) viewModel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (viewModel != null) viewModel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
