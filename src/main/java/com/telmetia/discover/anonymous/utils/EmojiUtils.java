/*
 * Converts emoji to a numeric text form and builds an emoji back from a single code point.
 */
package com.telmetia.discover.anonymous.utils;

import com.vdurmont.emoji.EmojiParser;

public class EmojiUtils {
    public static String emojiToHexString(String emojiFace) {
        String result = EmojiParser.parseToHtmlHexadecimal(emojiFace);
        // Replacing "&#" with "0" turns an entity such as &#x1f600; into 0x1f600; and keeps the
        // trailing semicolon.
        return result.replace("&#", "0");
    }
    public static String emojiFromHexString(int hexCode) {
        int[] codePoints = {hexCode};
        return new String(codePoints, 0, codePoints.length);
    }


}
