/*
 * Swaps an EditText's left icon as the user types. The "UserName" field shows one user icon when
 * it has text and another when it is empty, and any other whichText gets the padlock icons the
 * same way.
 */
package com.elvetor.trashscan.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.elvetor.trashscan.R;

public class GenericTextWatcher implements TextWatcher {

    private EditText mEditText;
    private String whichText;

    /**
     * whichText is compared with equals, case-sensitively, so it must not be null.
     */
    public GenericTextWatcher(EditText view, String whichText) {
        this.mEditText = view;
        this.whichText = whichText;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Swap the field icon depending on whether the field has text
        if (whichText.equals("UserName")) {
            if (s.length() != 0) {
                mEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.user_2, 0, 0, 0);
            } else {
                mEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user, 0, 0, 0);
            }
        } else {
            if (s.length() != 0) {
                mEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_padlock_black_icon, 0, 0, 0);
            } else {
                mEditText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lock_icon, 0, 0, 0);
            }
        }
    }
}
