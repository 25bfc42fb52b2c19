/*
 * Holds the poll_list array of a JSON response as a list of HeartPoll entries, mapped by Gson.
 */
package com.telmetia.discover.anonymous.heart.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HeartPollModel {
    @SerializedName("poll_list")
    private List<HeartPoll> pollList;

    public List<HeartPoll> getPollList() {
        return pollList;
    }

    public void setPollList(List<HeartPoll> pollList) {
        this.pollList = pollList;
    }
}
