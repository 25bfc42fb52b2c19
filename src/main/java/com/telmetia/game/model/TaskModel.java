/*
 * A plain Serializable bean for one task row, with its place, key, progress counts, collected flag
 * and two int amounts. Subclasses inherit Serializable, so task trees can be passed as one object.
 */
package com.telmetia.game.model;

import java.io.Serializable;

/**
 * One game task of the task list (GET v2/game/task): title is the task key (e.g. "friends_3",
 * "battle_win_50"), order its place, present/total the progress and is_got whether its reward was
 * collected. GameTaskModel.DataBean is a TaskModel with its grouped sub-tasks.
 */
public class TaskModel implements Serializable {
    private int order;
    private String title;
    /**
     * Progress is present out of total: present 2 and total 5 is 2/5. The int division 2 / 5 gives
     * 0, so cast before computing a fraction; a total of 0 would divide by zero.
     */
    private int present;
    private int total;
    private boolean is_got;
    private int coin;
    private int exp;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPresent() {
        return present;
    }

    public void setPresent(int present) {
        this.present = present;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * The getter keeps the is_ prefix of the field, which matches the JSON key is_got.
     */
    public boolean isIs_got() {
        return is_got;
    }

    public void setIs_got(boolean is_got) {
        this.is_got = is_got;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getExp() {
        return exp;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }
}
