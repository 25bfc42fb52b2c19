/*
 * Picks avatar colours, drawables, emojis and display names for anonymous profiles from the
 * Constants tables. The choose methods pick random entries and draw again until the index differs
 * from the previous entry's. The obtain methods derive an entry from a user ID: they weight each
 * character by its position, sum the results and take the sum modulo a table length, so the same
 * ID always gives the same colour, emoji and name. COLORS and AVATER_DRAWABLES are treated as
 * parallel arrays and matched by index.
 */
package com.telmetia.discover.anonymous.utils;

import com.telmetia.discover.anonymous.Constants;
import com.telmetia.friendssdk.localalgorithm.util.LOGUtils;

public class ProfileRandomUtils {

    static int mCurrentEmoji = Constants.AVATER_EMOJIS[0];
    static int mCurrentAvaterBackground = Constants.AVATER_DRAWABLES[0];

    /**
     * These table lengths are read once when the class is initialised and are used as the moduli
     * below.
     */
    static int avatarLength = Constants.COLORS.length;
    static int avatarEmojiLength = Constants.AVATER_EMOJI_LISTINFO.length;
    static int USERNAMELength = Constants.ANONYMOUS_USERNAME.length;

    public static String getColorByDrawable(int drawableId) {
        int index = 0;
        // There is no break, so the last matching index wins; a drawable that matches nothing
        // falls back to index 0.
        for (int i = 0; i < Constants.AVATER_DRAWABLES.length; i++) {
            if (drawableId == Constants.AVATER_DRAWABLES[i]) {
                index = i;
            }
        }
        return Constants.COLORS[index];
    }

    /**
     * colorId must not be null. An unknown colour maps to the first drawable.
     */
    public static int getDrawableByColor(String colorId) {
        int index = 0;
        for (int i = 0; i < Constants.COLORS.length; i++) {
            if (colorId.equals(Constants.COLORS[i])) {
                index = i;
            }
        }
        return Constants.AVATER_DRAWABLES[index];
    }

    public static int chooseAvaterBackground(int lastId) {
        // If lastId is unknown, currentId stays 0, so the first entry is the one excluded from the
        // draw.
        int currentId = 0;
        for (int i = 0; i < Constants.AVATER_DRAWABLES.length; i++) {
            if (lastId == Constants.AVATER_DRAWABLES[i]) {
                currentId = i;
                break;
            }
        }
        int optionIndex = random(Constants.AVATER_DRAWABLES.length);
        // The draw repeats until the index differs from currentId, so the table needs at least two
        // entries or the loop never ends.
        while (optionIndex == currentId) {
            optionIndex = random(Constants.AVATER_DRAWABLES.length);
        }
        return Constants.AVATER_DRAWABLES[optionIndex];
    }

    public static int chooseAvaterEmoji(int lastId) {
        int currentId = 0;
        for (int i = 0; i < Constants.AVATER_EMOJIS.length; i++) {
            if (lastId == Constants.AVATER_EMOJIS[i]) {
                currentId = i;
                break;
            }
        }
        int optionIndex = random(Constants.AVATER_EMOJIS.length);
        while (optionIndex == currentId) {
            optionIndex = random(Constants.AVATER_EMOJIS.length);
        }

        return Constants.AVATER_EMOJIS[optionIndex];
    }


    public static String chooseNickName() {

        // Math.random returns a value in [0,1), so the scaled value truncates to an index from 0
        // to length-1. The adjective and the star name are drawn independently.
        int optionIndex = (int) (Math.random() * Constants.ADJ_LIST_NAMES.length);
        int optionIndexStar = (int) (Math.random() * Constants.STAR_NAMES.length);
        return Constants.ADJ_LIST_NAMES[optionIndex] + " "
                + Constants.STAR_NAMES[optionIndexStar];
    }

    private static int random(int count) {
        return (int) (Math.random() * count);
    }


    public static String obtainUserAvaterColor(String meBOOID) {
        int sum = 0;
        LOGUtils.LOGI("roomid===" + meBOOID);
        LOGUtils.LOGI("avaterIavatarLengthndex===" + avatarLength);

        // Each character counts by its position. For ID "ab", the sum is 1*97 + 2*98 = 293; with
        // 10 colours that gives index 3.
        for (int i = 0; i < meBOOID.length(); i++) {
            char c1 = meBOOID.charAt(i);
            sum = sum + (i + 1) * c1;
        }

        int avaterIndex = sum % avatarLength;

        LOGUtils.LOGI("sumobtainUserAvaterColor===" + sum);
        LOGUtils.LOGI("avaterIndex===" + avaterIndex);
        LOGUtils.LOGI("Constants.COLORS[avaterIndex]===" + Constants.COLORS[avaterIndex]);
        return Constants.COLORS[avaterIndex] + "";
    }

    public static String obtainUserAvaterEmoji(String meBOOID) {
        int sum = 0;
        for (int i = 0; i < meBOOID.length(); i++) {
            char c1 = meBOOID.charAt(i);
            sum = sum + (i + 1) * c1;
        }
        LOGUtils.LOGI("sum===" + sum);

        // The same weighted sum is reduced modulo the emoji table length, so the emoji index is
        // independent of the colour index.
        int avaterIndex = sum % avatarEmojiLength;

        // The table's code point becomes an emoji string, which is then rewritten as 0x-prefixed
        // hex. Removing the semicolon leaves a form such as 0x1f600.
        String emojAvatar = EmojiUtils.emojiFromHexString(Constants.AVATER_EMOJI_LISTINFO[avaterIndex]);

        String hex = EmojiUtils.emojiToHexString(emojAvatar);
        String filterString = hex.replace(";", "");

        return filterString;
    }


    public static String obtainUserName(String meBOOID, String gender) {
        int sum = 0;
        for (int i = 0; i < meBOOID.length(); i++) {
            char c1 = meBOOID.charAt(i);
            sum = sum + (i + 1) * c1;
        }
        String anonyUserName = "";
        int avaterIndex = sum % USERNAMELength;
        // Gender "2" appends "Girl", "1" appends "Boy", and any other value appends "Person".
        // gender must not be null.
        if (gender.equals("2")) {
            anonyUserName = Constants.ANONYMOUS_USERNAME[avaterIndex] + " " + "Girl";
        } else if (gender.equals("1")) {
            anonyUserName = Constants.ANONYMOUS_USERNAME[avaterIndex] + " " + "Boy";
        } else {
            anonyUserName = Constants.ANONYMOUS_USERNAME[avaterIndex] + " " + "Person";
        }
        return anonyUserName;
    }
}
