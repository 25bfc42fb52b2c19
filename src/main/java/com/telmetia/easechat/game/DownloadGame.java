/*
 * Tracks one game's download as an integer status code and a progress value.
 */
package com.telmetia.easechat.game;

import java.io.Serializable;

public class DownloadGame implements Serializable {

    public static enum DownloadStatus{
        NONE,DOWNLOADING,SUCCESS,FAIL,STARTDOWNLOAD;
        /**
         * Codes run from NONE 0 to STARTDOWNLOAD 4 in declaration order. These integers, not the
         * enum, are what the downloadStatus field stores.
         */
        public int getValue(){
            int value = 0;
            switch (this){
                case NONE:
                    value = 0;
                    break;
                case DOWNLOADING:
                    value = 1;
                    break;
                case SUCCESS:
                    value = 2;
                    break;
                case FAIL:
                    value = 3;
                    break;
                case STARTDOWNLOAD:
                    value = 4;
                    break;
            }
            return value;
        }
    }

    public int progress;
    /**
     * Stores DownloadStatus.getValue(), for example 0 for NONE, as the presenter sets it.
     */
    public int downloadStatus;
}
