/*
 * Android calls filter for every edit. It returns null to accept the edit unchanged, an empty
 * string to reject it, or a shortened part of the source.
 */
package com.telmetia.easechat.room.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * The filter of the room's text input: keeps the text at most maxLength characters long and
 * reports a typed "@" (which opens the member picker in group chats).
 */
public class ChatInputFilter implements InputFilter {
    private final int maxLength;
    /**
     * May stay null, and then a typed "@" is only inserted.
     */
    private OnAtCallBack atCallBack;

    public ChatInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setAtCallBack(OnAtCallBack atCallBack) {
        this.atCallBack = atCallBack;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // keep is the room left once the replaced range is removed. For example, with maxLength
        // 10, 8 characters in the field and 2 being replaced, 4 characters may go in.
        int keep = maxLength - (dest.length() - (dend - dstart));
        CharSequence result = null;
        if (keep <= 0) {
            // When the field is full the insertion is dropped before the "@" check, so no callback
            // fires.
            return "";
        } else if (keep < end - start) {
            int cut = start + keep;
            // Never split a surrogate pair (an emoji) in two.
            if (Character.isHighSurrogate(source.charAt(cut - 1))) {
                cut--;
                // If the only character that fits is a high surrogate, nothing is inserted.
                if (cut == start) {
                    return "";
                }
            }
            result = source.subSequence(start, cut);
        }
        // Only a single typed "@" opens the picker, not pasted text that contains one.
        if (end - start == 1 && source.charAt(start) == '@' && atCallBack != null) {
            atCallBack.goAt();
        }
        // null accepts the original edit, spans included.
        return result;
    }

    public interface OnAtCallBack {
        void goAt();
    }
}
