/*
 * Pairs a stored game with its download state, so the list view gets both in one object.
 */
package com.telmetia.easechat.game;

import com.telmetia.easechat.db.ChatGame;

import java.io.Serializable;

public class ChatGameViewModel implements Serializable{
    public ChatGame chatGame;
    public DownloadGame downloadGame;
}
