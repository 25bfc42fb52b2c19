/*
 * An empty class declaration: no state, no behavior, default constructor only.
 */
package com.telmetia.camera.sticker.model;

public class FuncModel {
}
