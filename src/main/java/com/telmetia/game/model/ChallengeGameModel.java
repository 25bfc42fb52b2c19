/*
 * Holds one challenge record as plain fields with getters and setters: two player ids, the
 * challenge, school and game ids, a share flag, a score and its score_pos. No logic runs here;
 * values arrive through setters or reflective mappers.
 */
package com.telmetia.game.model;

public class ChallengeGameModel {

    private String boo_id;
    private String op_boo_id;
    /**
     * Starts false and is read through isShare, the usual boolean getter form.
     */
    private boolean share;
    private int score_pos;
    private int score;
    private String challenge_id;
    private String school_id;
    private String game_id;

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public String getBoo_id() {
        return boo_id;
    }

    public void setBoo_id(String boo_id) {
        this.boo_id = boo_id;
    }

    public String getOp_boo_id() {
        return op_boo_id;
    }

    public void setOp_boo_id(String op_boo_id) {
        this.op_boo_id = op_boo_id;
    }

    public int getScore_pos() {
        return score_pos;
    }

    public void setScore_pos(int score_pos) {
        this.score_pos = score_pos;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getChallenge_id() {
        return challenge_id;
    }

    public void setChallenge_id(String challenge_id) {
        this.challenge_id = challenge_id;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getGame_id() {
        return game_id;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
}
