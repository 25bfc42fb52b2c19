/*
 * Event carrying a file's remote URL for a received message; the no-argument constructor leaves it
 * null until the setter is called.
 */
package com.telmetia.discover.anonymous.chat.room.event;

public class AnonReceiveMsgEvent {

    private String fileRemoteUrl;

    public AnonReceiveMsgEvent() {
    }

    public AnonReceiveMsgEvent(String fileRemoteUrl) {
        this.fileRemoteUrl = fileRemoteUrl;
    }

    public String getFileRemoteUrl() {
        return fileRemoteUrl;
    }

    public void setFileRemoteUrl(String fileRemoteUrl) {
        this.fileRemoteUrl = fileRemoteUrl;
    }

}
