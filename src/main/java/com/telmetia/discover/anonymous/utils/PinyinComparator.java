/*
 * Orders contacts by their index letter. "@" entries come first, "#" entries come last, and all
 * other letters follow string order.
 */
package com.telmetia.discover.anonymous.utils;

import com.telmetia.friendssdk.server.network.model.LocalContactsInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<LocalContactsInfo> {

    @Override
    public int compare(LocalContactsInfo o1, LocalContactsInfo o2)
    {
        // Equal letters (including two '@' or two '#' entries) compare as ties.
        if (o1.getStr_letter().equals(o2.getStr_letter()))
        {
            return 0;
        }
        else if (o1.getStr_letter().equals("@")
                || o2.getStr_letter().equals("#"))
        {
            // This branch is checked first, so "@" compared with "#" gives -1 and "@" stays ahead.
            return -1;
        }
        else if (o1.getStr_letter().equals("#")
                || o2.getStr_letter().equals("@"))
        {
            return 1;
        }
        else
        {
            // Between ordinary letters, String.compareTo gives lexicographic order, so "A" sorts
            // before "B".
            return o1.getStr_letter().compareTo(o2.getStr_letter());
        }
    }

}
