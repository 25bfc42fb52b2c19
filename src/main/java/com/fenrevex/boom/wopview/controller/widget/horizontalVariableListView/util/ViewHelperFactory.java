/*
 * Hides three View operations that differ by platform version behind the abstract ViewHelper,
 * whose subclasses act on the View passed at creation. create reads Build.VERSION.SDK_INT on each
 * call and returns ViewHelper16, ViewHelper14 or ViewHelperDefault. Callers keep the returned
 * helper and call it in place of the View.
 */
package com.fenrevex.boom.wopview.controller.widget.horizontalVariableListView.util;

import android.os.Build;
import android.view.View;

import com.fenrevex.boom.wopview.controller.widget.horizontalVariableListView.util.v14.ViewHelper14;
import com.fenrevex.boom.wopview.controller.widget.horizontalVariableListView.util.v16.ViewHelper16;

/**
 * Gives a list view the View calls that differ between platform versions: create picks the
 * helper for the running version (16 and up, 14 and up, or the fallbacks below).
 */
public class ViewHelperFactory {

	public static abstract class ViewHelper {

		protected View view;

		protected ViewHelper(View view) {
			this.view = view;
		}

		public abstract void postOnAnimation(Runnable action);

		public abstract void setScrollX(int value);

		public abstract boolean isHardwareAccelerated();
	}

	/**
	 * Fallbacks for old versions: the action runs on the next message, the horizontal scroll goes
	 * through scrollTo, and no hardware acceleration is reported.
	 */
	public static class ViewHelperDefault extends ViewHelper {

		public ViewHelperDefault(View view) {
			super(view);
		}

		@Override
		public void postOnAnimation(Runnable action) {
			view.post(action);
		}

		@Override
		public void setScrollX(int value) {
			// The vertical scroll stays where it is while only the horizontal one moves.
			view.scrollTo(value, view.getScrollY());
		}

		@Override
		public boolean isHardwareAccelerated() {
			return false;
		}
	}

	public static final ViewHelper create(View view) {
		final int version = Build.VERSION.SDK_INT;
		// The checks run from the newest version down, so a version of 16 or more never reaches
		// the 14 branch.
		if (version >= 16) {
			return new ViewHelper16(view);
		} else if (version >= 14) {
			return new ViewHelper14(view);
		} else {
			return new ViewHelperDefault(view);
		}
	}
}
