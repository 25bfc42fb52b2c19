/*
 * Callback for a multi-choice action mode: on top of the action mode lifecycle, it receives an
 * item's position, id and new checked state when that state changes.
 */
package com.fenrevex.boom.wopview.controller.widget.horizontalVariableListView.util.v11;

import android.annotation.TargetApi;
import android.view.ActionMode;

@TargetApi(11)
public interface MultiChoiceModeListener extends ActionMode.Callback {
	public void onItemCheckedStateChanged(ActionMode mode, int position,
			long id, boolean checked);
}
