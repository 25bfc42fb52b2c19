/*
 * Turns emoji into hex code strings through the emoji parser's HTML hex entities, and turns code
 * points back into text.
 */
package com.telmetia.common.util;

import com.vdurmont.emoji.EmojiParser;

public class EmojiUtils {

    public static String emojiToHexString(String emoji) {
        return EmojiParser.parseToHtmlHexadecimal(emoji).replace("&#","0");
    }


    public static String emojiFromHexString(int hex) {
        return new String(Character.toChars(hex));
    }
}
