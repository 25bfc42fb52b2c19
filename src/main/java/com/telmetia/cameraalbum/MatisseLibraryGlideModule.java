/*
 * Glide library module with no registrations or option overrides of its own.
 */
package com.telmetia.cameraalbum;

import com.bumptech.glide.module.LibraryGlideModule;

public class MatisseLibraryGlideModule extends LibraryGlideModule {
}
