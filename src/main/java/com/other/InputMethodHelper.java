/*
 * Wraps the system InputMethodManager, fetched once from the given context, to show the soft
 * keyboard for a view or hide it using the token of that view's window.
 */
package com.other;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodHelper {
    private InputMethodManager mInputMethodManager;

    public InputMethodHelper(Context c) {
        mInputMethodManager = (InputMethodManager) c
                .getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void showInputMethod(View v) {
        mInputMethodManager.showSoftInput(v, 0);
    }

    public void hideInputMethod(View v) {
        mInputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
