/*
 * Keeps one shared stack of WopControllerOpenView entries, created on the first push, and refuses
 * a second entry with the same name(). Each push and pop logs the whole stack from bottom to top.
 * The finish methods empty it from the top through popOneActivity, and finishThisAllActivity then
 * leaves one given entry.
 */
package com.fenrevex.boom.wopview.controller;

import android.content.Context;
import android.content.Intent;

import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

import java.util.Stack;

public class ViewManager {

	private Stack<WopControllerOpenView> activityStack;
	private static ViewManager instance;

	private ViewManager() {
	}

	/**
	 * Returns how many entries are held, not the stack itself.
	 */
	public int getActivityStack() {
		return this.activityStack.size();
	}

	public static ViewManager getInstance() {
		if (instance == null) {
			instance = new ViewManager();
		}
		return instance;
	}
    // 添加Activity 到堆栈
	public void pushOneActivity(WopControllerOpenView activity) {
		if (activityStack == null) {
			activityStack = new Stack<WopControllerOpenView>();
		}
		// Counts the entries whose name() matches, and any match drops the push: pushing another X
		// onto [X, Y] leaves [X, Y].
		int count = 0;
		for (WopControllerOpenView activityName : instance.activityStack) {
			if (activityName.name().equals(activity.name())) {
				count++;
			}
		}
		if (count == 0) {
			activityStack.add(activity);
		}
		String str = "";
		for (WopControllerOpenView activityName : instance.activityStack) {
			str += " // " + activityName.toString();

		}
		LOGUtils.LOGE("activity压入栈中 " + str);
	}

	public WopControllerOpenView getLastActivity() {
		if (activityStack != null && activityStack.size() != 0) {
			return activityStack.lastElement();
		}
		return null;
	}
	/**
	 * Returns the bottom, earliest-pushed entry, because elements() enumerates from index 0.
	 */
	public WopControllerOpenView getLastTwoActivity() {
		return activityStack.elements().nextElement();
	}

	public void popOneActivity(WopControllerOpenView activity) {
		if (activityStack != null && activityStack.size() > 0) {
			if (activity != null) {
				// Stack.remove drops the first entry equal to the argument, and an absent entry
				// leaves the stack unchanged.
				activityStack.remove(activity);
			}
		}
		String str = "";
		for (WopControllerOpenView activityName : instance.activityStack) {
			str += " // " + activityName.toString();
		}
		LOGUtils.LOGE("activity压入栈中 " + str);
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		if (activityStack != null) {
			// Each pass removes the current top, so [A, B, C] empties in three passes, C first.
			while (activityStack.size() > 0) {
				WopControllerOpenView activity = getLastActivity();
				if (activity == null) {
					break;
				}
				popOneActivity(activity);
			}
		}
		
	}

	public void finishThisAllActivity(WopControllerOpenView activity) {
		if (activityStack != null) {
			while (activityStack.size() > 0) {
				WopControllerOpenView activityA = getLastActivity();
				if (activityA == null) {
					break;
				}
				popOneActivity(activityA);
			}
			if (activityStack == null) {
				activityStack = new Stack<WopControllerOpenView>();
			}
			// Added without pushOneActivity's name check, so [A, B] with D gives [D]. Nothing is
			// added if no stack exists yet.
			activityStack.add(activity);
		}
	}

	public void restartApplication(Context context){
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// CLEAR_TOP on the package's launch intent reuses a running launch activity and closes
		// those above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}
}
