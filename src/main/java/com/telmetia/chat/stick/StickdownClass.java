/*
 * A mutable holder with public fields; postion stays 0 until a caller sets it.
 */
package com.telmetia.chat.stick;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A sticker waiting in the sticker grid's download queue: its position in the grid, the cell that
 * shows it and its file name.
 */
public class StickdownClass {
    public int postion;
    public SimpleDraweeView boo_stick_store_img;
    public String data = "";
}
