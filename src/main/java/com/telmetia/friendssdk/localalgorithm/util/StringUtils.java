/*
 * Checks text with precompiled regular expressions and matches contact names against two shield
 * word lists. getPinYinHeadChar maps each Chinese character through initialOf, which encodes it in
 * GB2312, turns the two bytes into a number and finds its range in GB2312_BOUNDS to pick a letter
 * from INITIALS. Every method is static and treats null as false or empty.
 */
package com.telmetia.friendssdk.localalgorithm.util;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text checks for names, e-mail addresses and phone numbers, and the pinyin initials that sort
 * Chinese names into the A-Z index of the contact lists.
 */
public class StringUtils {

    private static final Pattern LETTERS = Pattern.compile("^[A-Za-z]+$");
    /**
     * Used with find() for "contains a Chinese character" and with matches() to test a single
     * character.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    private static final Pattern DIGITS = Pattern.compile("^[0-9]+$");
    /**
     * The part before @ allows letters, digits and ._%+-, followed by dot-separated labels ending
     * in at least two letters. A domain without a dot fails.
     */
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * Start of each initial's block in the GB2312 level-1 characters (zone * 100 + position),
     * which are ordered by pinyin; the last value ends the block of z.
     */
    private static final int[] GB2312_BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594,
            2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925,
            5249, 5590};
    /**
     * One letter per block of GB2312_BOUNDS: 23 letters against 24 bounds, so bound i + 1 always
     * exists. i, u and v are absent because no pinyin syllable starts with them.
     */
    private static final char[] INITIALS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
            'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    /**
     * Contact names that are never suggested (family and home entries), compared whole and
     * ignoring case.
     */
    private static final String[] SHIELD_EQUALS = {"mom", "mum", "mommy", "mummy", "mother", "mama",
            "dad", "daddy", "father", "papa", "grandma", "grandpa", "grandmother", "grandfather",
            "granny", "nana", "home", "wife", "husband", "妈", "妈妈", "爸", "爸爸", "老婆", "老公",
            "家", "爷爷", "奶奶", "外公", "外婆"};
    /**
     * Words that mark a contact as a service or family entry wherever they appear in the name.
     */
    private static final String[] SHIELD_CONTAINS = {"voicemail", "voice mail", "emergency",
            "hotline", "customer service", "support", "helpline", "taxi", "pizza", "delivery",
            "bank", "hospital", "clinic", "doctor", "dentist", "police", "insurance", "office",
            "客服", "热线", "快递", "外卖", "银行", "医院", "妈妈", "爸爸"};

    private StringUtils() {
    }

    /**
     * True when the text is made of Latin letters only, such as the first letter of a name that
     * can be filed under A-Z.
     */
    public static boolean check(String text) {
        // Empty text does not match + and gives false.
        return text != null && LETTERS.matcher(text).matches();
    }

    /**
     * True when the text holds a Chinese character.
     */
    public static boolean isChineseChar(String text) {
        return text != null && CHINESE.matcher(text).find();
    }

    /**
     * The pinyin initial of each Chinese character of the text, other characters kept as they
     * are; "张三a" gives "zsa". Characters outside the GB2312 level-1 set are kept unchanged.
     */
    public static String getPinYinHeadChar(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each char is tested on its own. Characters outside the range, including letters,
            // digits and both halves of a surrogate pair, are appended unchanged.
            sb.append(CHINESE.matcher(String.valueOf(c)).matches() ? initialOf(c) : c);
        }
        return sb.toString();
    }

    private static char initialOf(char c) {
        byte[] bytes;
        try {
            // Without a GB2312 charset on the platform, the character comes back unchanged.
            bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        } catch (Exception e) {
            return c;
        }
        // Characters that GB2312 cannot encode come out as a one-byte replacement and are returned
        // unchanged.
        if (bytes.length < 2) {
            return c;
        }
        // Each byte minus 0xA0 gives a zone and a position. The bytes 0xB0 and 0xA1 give 16 * 100
        // + 1 = 1601, the first bound.
        int code = ((bytes[0] & 0xFF) - 0xA0) * 100 + ((bytes[1] & 0xFF) - 0xA0);
        // Linear scan of half-open ranges from bound i up to bound i + 1. Codes below 1601 or from
        // 5590 up match no range and keep the character as it is.
        for (int i = 0; i < INITIALS.length; i++) {
            if (code >= GB2312_BOUNDS[i] && code < GB2312_BOUNDS[i + 1]) {
                return INITIALS[i];
            }
        }
        return c;
    }

    public static boolean isEmail(String email) {
        // Surrounding whitespace is trimmed before matching, so padded input can pass; callers get
        // no trimmed copy back.
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * True when the text is digits only (and not empty).
     */
    public static boolean isNumeric1(String text) {
        // ASCII 0-9 only; signs, spaces and decimal points fail.
        return text != null && DIGITS.matcher(text).matches();
    }

    /**
     * True when the contact name contains one of the shield words.
     */
    public static boolean isShieldBaoHan(String name) {
        if (name == null) {
            return false;
        }
        // Matching is by substring after lower-casing with Locale.ROOT, so "Banksy" is caught by
        // "bank". Chinese words are compared as they are.
        String lower = name.toLowerCase(Locale.ROOT);
        for (String word : SHIELD_CONTAINS) {
            if (lower.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when the whole contact name is one of the shielded family names.
     */
    public static boolean isShieldEquals(String name) {
        if (name == null) {
            return false;
        }
        // Trimmed and lower-cased before an exact comparison: " Mom " matches, while "Mom Work"
        // does not match here.
        String trimmed = name.trim().toLowerCase(Locale.ROOT);
        for (String word : SHIELD_EQUALS) {
            if (trimmed.equals(word)) {
                return true;
            }
        }
        return false;
    }
}
