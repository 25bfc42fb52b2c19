/*
 * Empty Glide library module that adds no components or options of its own.
 */
package com.zhihu.matisse;

import com.bumptech.glide.module.LibraryGlideModule;

public class MatisseLibraryGlideModule extends LibraryGlideModule {}
