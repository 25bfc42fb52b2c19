/*
 * Builds on the API 14 helper with postOnAnimation, which hands the runnable to the view to run on
 * its next animation frame.
 */
package com.fenrevex.boom.wopview.controller.widget.horizontalVariableListView.util.v16;

import android.annotation.TargetApi;
import android.view.View;

import com.fenrevex.boom.wopview.controller.widget.horizontalVariableListView.util.v14.ViewHelper14;

public class ViewHelper16 extends ViewHelper14 {

	public ViewHelper16(View view) {
		super(view);
	}

	@TargetApi(16)
	public void postOnAnimation(Runnable action) {
		view.postOnAnimation(action);
	}

}
