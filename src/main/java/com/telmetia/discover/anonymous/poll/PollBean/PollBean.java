/*
 * Holds the single text field; words stays null until setWords is called.
 */
package com.telmetia.discover.anonymous.poll.PollBean;

/**
 * The question typed on the create-poll screen, sent to the sensitive-word filter.
 */
public class PollBean {

    private String words;

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
