/*
 * Returns the display's scaledDensity, the pixel factor for sp units that includes the user's font
 * scale.
 */
package com.telmetia.app.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class WindowUtil {
	
	public static float getDPScale(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.scaledDensity;
	}

}
