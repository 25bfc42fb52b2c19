/*
 * Carries one boolean flag, set at construction and changeable later through setNoNet, read back
 * with isNoNet.
 */
package com.telmetia.friends.schooltool.data;

public class LoadingContactEvent {

    boolean isNoNet;


    public LoadingContactEvent(boolean txt) {
        isNoNet = txt;
    }

    public boolean isNoNet() {
        return isNoNet;
    }

    public void setNoNet(boolean noNet) {
        isNoNet = noNet;
    }
}
