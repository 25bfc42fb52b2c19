/*
 * Holds one global mutable flag, isScroll, which starts as true.
 */
package com.jeremyfeinstein.slidingmenu.lib;

public class Constant {

    public static boolean isScroll = true;

}
