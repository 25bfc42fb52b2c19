/*
 * Presenter base whose start and stop hooks do nothing unless overridden.
 */
package com.telmetia.discover.anonymous.base;

public class BasePresenter {

    protected void start() {
    }

    protected void stop() {
    }
}
