/*
 * Carries one boolean, set when the event is built and changeable later, that marks a no-network
 * state.
 */
package com.telmetia.friends.schooltool.data;

public class SuggestionNoNetEvent {
    boolean isNoNet = false;

    public SuggestionNoNetEvent(boolean txt) {
        isNoNet = txt;
    }

    public boolean isNoNet() {
        return isNoNet;
    }

    public void setNoNet(boolean txt) {
        isNoNet = txt;
    }
}
