/*
 * A plain holder of two strings, both empty until they are set.
 */
package com.telmetia.chat.stick;

/**
 * One entry of the sticker group bar: the icon name and the id of the sticker group it opens.
 */
public class ExpandableHListDataClass {
    public String icon = "";
    public String id = "";
}
