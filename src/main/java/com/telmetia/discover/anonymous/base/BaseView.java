/*
 * View contract requiring only a way to hide a loading indicator.
 */
package com.telmetia.discover.anonymous.base;

public interface BaseView {

    void hideLoading();
}
