/*
 * Holds the polls of one response; being Serializable, with Poll Serializable too, lets the whole
 * round be saved or passed as one object.
 */
package com.telmetia.discover.anonymous.main.poll.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The data part of the getpoll answer: the polls of this round.
 */
public class PollModel implements Serializable {

    /**
     * Stays null when the response lacks the list.
     */
    private List<Poll> polls;

    public List<Poll> getPolls() {
        return polls;
    }

    public void setPolls(List<Poll> polls) {
        this.polls = polls;
    }
}
