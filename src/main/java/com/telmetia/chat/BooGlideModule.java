/*
 * Empty app-level Glide module that lets Glide generate its API.
 */
package com.telmetia.chat;

import com.bumptech.glide.module.AppGlideModule;

public class BooGlideModule extends AppGlideModule {
}
