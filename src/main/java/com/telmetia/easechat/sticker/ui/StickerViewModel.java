/*
 * Pairs a ChatSticker with a flag that the grid adapter reads to draw the selection background.
 */
package com.telmetia.easechat.sticker.ui;

import com.telmetia.easechat.db.ChatSticker;

public class StickerViewModel {

    public ChatSticker chatSticker;
    public boolean isPress; //是否选中- 显示背景用
}
