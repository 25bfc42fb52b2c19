/*
 * Edit text that refuses a paste from the context menu when the clipboard holds more than 140
 * characters; all other menu actions, and shorter pastes, go through unchanged.
 */
package com.telmetia.discover.anonymous.confession;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * <p>
 * 描述：匿名编辑，粘贴内容超过140字时不允许粘贴
 * </p>
 */

public class AnonyuLoveEditText extends EditText {
    private static final int ID_PASTE = android.R.id.paste;

    public AnonyuLoveEditText(Context context) {
        super(context);
    }

    public AnonyuLoveEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnonyuLoveEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        ClipboardManager clip = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        System.out.println("id:" + id);
        CharSequence copyText = clip.getText();
        // Returning false reports the menu item as unhandled, so nothing is inserted; for example,
        // 141 characters are refused and 140 are pasted. The clipboard is read for every menu id,
        // though only paste checks it.
        if (id == ID_PASTE) {
            if (copyText != null && copyText.toString().length() > 140) {
                return false;
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
