/*
 * Constant word lists shared by the poll screens, with no code of their own. The names list is the
 * same array object as Constants.ADJ_LIST_NAMES, not a copy.
 */
package com.telmetia.discover.anonymous.contact;

import com.telmetia.discover.anonymous.Constants;

/**
 * Word lists of poll making: the family words that cannot stand as an answer name, and the
 * questions offered when the user asks for a random one.
 */
public interface SensitiveInfo {

    /**
     * An answer name equal to one of these (ignoring case) is refused.
     */
    String[] ADJ_LIST_NAMES = Constants.ADJ_LIST_NAMES;

    /**
     * Interface fields are implicitly public static final, so the reference is fixed. A random
     * pick must use an index from 0 to length - 1, which is 0 to 14 for the fifteen questions
     * here.
     */
    String[] questionList = {
            "Who would you call at 3am?",
            "Who has the best laugh?",
            "Who would survive a zombie movie?",
            "Who gives the best advice?",
            "Who is always late?",
            "Who would win a dance battle?",
            "Who has the best music taste?",
            "Who would you take on a road trip?",
            "Who tells the funniest stories?",
            "Who is the best cook?",
            "Who would make a great teacher?",
            "Who always knows the latest news?",
            "Who would you trust with a secret?",
            "Who has the coolest style?",
            "Who is most likely to become famous?"};
}
