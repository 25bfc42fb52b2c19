/*
 * Restores emoji in stored text in two passes. First a regex replaces each hex code point token,
 * then EmojiParser converts alias and HTML entity forms in the result.
 */
package com.telmetia.common.util;

import com.vdurmont.emoji.EmojiParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers for strings that carry emoji in a stored form.
 */
public class StringUtils {

    /** The form EmojiUtils.emojiToHexString writes: "0x1f602;". */
    private static final Pattern HEX_EMOJI = Pattern.compile("0x([0-9a-fA-F]{4,6});");

    private StringUtils() {
    }

    /**
     * Turns emoji written as hex code points ("0x1f602;", as EmojiUtils writes them), as HTML
     * entities or as :alias: names back into the emoji characters. Null gives "".
     */
    public static String stringToEmoji(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = HEX_EMOJI.matcher(text);
        StringBuffer sb = new StringBuffer();
        // Each match is rebuilt with appendReplacement, and the text between matches is copied as
        // it is. appendTail then adds whatever follows the last match.
        while (matcher.find()) {
            int codePoint = Integer.parseInt(matcher.group(1), 16);
            // Four to six hex digits can go beyond the Unicode range, as 0xffffff does. Such
            // tokens are kept as written instead of being converted.
            String replacement = Character.isValidCodePoint(codePoint)
                    ? EmojiUtils.emojiFromHexString(codePoint) : matcher.group();
            // quoteReplacement stops a $ or backslash in the replacement from being read as a
            // group reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return EmojiParser.parseToUnicode(sb.toString());
    }
}
