/*
 * Adds two calls to the default view helper, each passed straight to the held view: setting the
 * horizontal scroll offset (API 14) and reporting hardware acceleration (API 11).
 */
package com.fenrevex.boom.wopview.controller.widget.horizontalVariableListView.util.v14;

import android.annotation.TargetApi;
import android.view.View;

import com.fenrevex.boom.wopview.controller.widget.horizontalVariableListView.util.ViewHelperFactory;

public class ViewHelper14 extends ViewHelperFactory.ViewHelperDefault {

	public ViewHelper14(View view) {
		super(view);
	}

	@TargetApi(14)
	public void setScrollX(int value) {
		view.setScrollX(value);
	}

	@TargetApi(11)
	public boolean isHardwareAccelerated() {
		return view.isHardwareAccelerated();
	}

}
