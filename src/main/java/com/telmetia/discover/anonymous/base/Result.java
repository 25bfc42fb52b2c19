/*
 * The type of data comes only from the TypeToken the caller supplies; it stays null until set.
 */
package com.telmetia.discover.anonymous.base;

/**
 * Server answer wrapper {"data": ...}; read through a TypeToken such as Result<Success>.
 */
public class Result<T> {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
