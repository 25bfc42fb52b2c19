/*
 * Plain holder of five public fields, read and written directly.
 */
package com.telmetia.friendssdk.server.network.model;

public class VideoEntity {
    public int ID = 0;
    public String title = "";
    public String filePath = "";
    public int size = 0;
    public int duration = 0;
}
