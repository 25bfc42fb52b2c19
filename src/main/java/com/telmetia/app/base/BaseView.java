/*
 * Declares BaseView, an empty interface with no methods.
 */
package com.telmetia.app.base;

public interface BaseView {
}
