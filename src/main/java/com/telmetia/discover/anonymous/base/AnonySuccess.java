/*
 * A bean with a single field, data, whose getter returns null until the field is set.
 */
package com.telmetia.discover.anonymous.base;

/**
 * Answer of the Retrofit calls that only report success: {"data": {"msg": "ok"}}.
 */
public class AnonySuccess {

    private Success data;

    public Success getData() {
        return data;
    }

    public void setData(Success data) {
        this.data = data;
    }
}
