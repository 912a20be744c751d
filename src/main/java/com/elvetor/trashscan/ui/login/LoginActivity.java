/*
 * Login screen: binds the activity_login layout to a LoginActivityVM, which handles the button
 * clicks, and attaches GenericTextWatcher instances to the user name and password fields. The
 * stored session state is written to the log on creation.
 */
package com.elvetor.trashscan.ui.login;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.elvetor.trashscan.BR;
import com.elvetor.trashscan.R;
import com.elvetor.trashscan.databinding.ActivityLoginBinding;
import com.elvetor.trashscan.utils.CommonUtils;
import com.elvetor.trashscan.utils.GenericTextWatcher;
import com.elvetor.trashscan.utils.LocalHelper;
import com.stfalcon.androidmvvmhelper.mvvm.activities.BindingActivity;

public class LoginActivity extends BindingActivity<ActivityLoginBinding, LoginActivityVM> {
    public ActivityLoginBinding mActivityLoginBinding;
    private String TAG = "LoginActivity";
    LoginActivityVM mLoginActivityVM;

    @Override
    public LoginActivityVM onCreate() {
        // The base class calls this to create the view model, which keeps this activity so it can
        // read the bound fields.
        return new LoginActivityVM(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityLoginBinding = getBinding();
        mLoginActivityVM = getViewModel();
        mActivityLoginBinding.usrName.addTextChangedListener(new GenericTextWatcher(mActivityLoginBinding.usrName, "UserName"));
        mActivityLoginBinding.password.addTextChangedListener(new GenericTextWatcher(mActivityLoginBinding.password, "Password"));
        Log.e("print Data", "" + new CommonUtils(this).isSession());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public int getVariable() {
        return BR.viewModel;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context in the saved language before any resources load, so the layout's
        // strings come out in that language; setLocale then applies it to this activity as well.
        super.attachBaseContext(LocalHelper.onAttach(base, LocalHelper.getLanguage(base)));

        LocalHelper.setLocale(this, LocalHelper.getLanguage(this));
    }

}
