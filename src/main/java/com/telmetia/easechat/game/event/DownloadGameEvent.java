/*
 * Carries one download update, made of a source URL, the chat message id, the progress value pro
 * and the status. The status is kept as the enum rather than as the integer code that DownloadGame
 * stores.
 */
package com.telmetia.easechat.game.event;

import com.telmetia.easechat.game.DownloadGame;

import java.io.Serializable;

public class DownloadGameEvent implements Serializable{
    public String sourceUrl;
    public String chatGameMsgId;
    public int pro;
    public DownloadGame.DownloadStatus downloadStatus;
    public DownloadGameEvent(String sourceUrl,int pro,DownloadGame.DownloadStatus downloadStatus,String chatGameMsgId){
        this.pro = pro;
        this.sourceUrl = sourceUrl;
        this.downloadStatus = downloadStatus;
        this.chatGameMsgId =chatGameMsgId;
    }
}
