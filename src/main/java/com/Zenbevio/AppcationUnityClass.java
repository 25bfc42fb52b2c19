/*
 * Holds one shared, mutable path string, empty until some code assigns it.
 */
package com.Zenbevio;

public class AppcationUnityClass {
    public static String UnityHeadPath = "";//UnityHead文件新名字
}
