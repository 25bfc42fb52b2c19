/*
 * Static helpers that drive the soft keyboard through the context's InputMethodManager: toggle it,
 * force it open for a view, hide it from a view's window, or report whether the input method is
 * active.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardManagement {
	
	public static void ChangeKeyboard(Context con) {
		InputMethodManager imm = (InputMethodManager)con.getSystemService(Context.INPUT_METHOD_SERVICE);  
		// Shows the keyboard if hidden and hides it if shown; HIDE_NOT_ALWAYS keeps one opened by
		// OpenKeyboard's SHOW_FORCED on screen.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);			
	}	
	public static void  OpenKeyboard(Context con, View view) {
		InputMethodManager imm = (InputMethodManager)con.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view,InputMethodManager.SHOW_FORCED);

	}	
	public static void closeKeyboard(Context con, View view) {
		InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
	/**
	 * 获取键盘状态
	 */
	public static boolean getKeyboardState(Context con){
		InputMethodManager imm = (InputMethodManager) con.getSystemService(Context.INPUT_METHOD_SERVICE);
		return imm.isActive();
	}
		
}
