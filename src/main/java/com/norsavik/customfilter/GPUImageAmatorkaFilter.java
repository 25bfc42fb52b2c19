/*
 * Only fixes the lookup intensity at 1.0 through the superclass constructor. Everything else,
 * including loading the table with setBitmap, comes from GPUImageLookupFilter.
 */
package com.norsavik.customfilter;

import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;

/**
 * Colour cube filter: the bitmap given to setBitmap is a 512 x 512 lookup table (8 x 8 tiles of
 * 64 x 64), and each source colour is replaced by its entry in the table at full intensity.
 */
public class GPUImageAmatorkaFilter extends GPUImageLookupFilter {

	public GPUImageAmatorkaFilter() {
		super(1.0f);
	}
}
