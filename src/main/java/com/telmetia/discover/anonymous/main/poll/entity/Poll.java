/*
 * Describes one question as the response delivers it, plus the locally added answer lists. Being
 * Serializable, a Poll can be put into a Bundle or Intent extra, but that works only if the lists
 * assigned to names and phones are serializable themselves, as ArrayList is.
 */
package com.telmetia.discover.anonymous.main.poll.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One poll question. type 1 is a question a friend made (UGC, answered with its tid and level),
 * type 2 a built-in one (PGC); names and phones are the contacts offered as answers, filled in
 * locally before the poll is shown.
 */
public class Poll implements Serializable {

    private String id;
    /**
     * Nothing here limits type to the two values the class comment names; any int is stored as
     * given.
     */
    private int type;
    private int level;
    private String tid;
    /**
     * Gson reads and writes this field under the key fromid, so renaming the Java field does not
     * change the JSON key.
     */
    @SerializedName("fromid")
    private String fromId;
    private String content;
    private String emoji;
    /**
     * Both lists are null until set, and nothing here keeps them the same length; code that pairs
     * a name with a phone by index has to ensure it.
     */
    private List<String> names;
    private List<String> phones;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEmoji() {
        return emoji;
    }

    public void setEmoji(String emoji) {
        this.emoji = emoji;
    }

    public List<String> getNames() {
        return names;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public List<String> getPhones() {
        return phones;
    }

    public void setPhones(List<String> phones) {
        this.phones = phones;
    }
}
