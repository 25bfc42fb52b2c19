/*
 * Wraps a server error code and message, and answers through one predicate per constant whether
 * the code equals a known value. transform copies msgId and msg from a BaseModel into a new
 * instance.
 */
package com.telmetia.game.model;

public class ErrorModel {

    /**
     * Codes are compared by exact equality; a code matching none of these constants makes every
     * predicate false.
     */
    private static final int ERROR_MATCH_WAITING = 42202;

    private static final int ERROR_USER_PLAYING = 42206;

    private static final int ERROR_USER_NOT_PLAYING = 42207;

    private static final int ERROR_INVALIDATE_ROOM_ID = 42204;

    private static final int ERROR_USER_GROUP_PLAYING = 42208;



    private int code;
    private String msg;

    public ErrorModel(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Leaves msg null.
     */
    public ErrorModel(int code) {
        this.code = code;
    }

    public ErrorModel() {
    }

    /**
     * Throws NullPointerException for a null baseModel. Example: a BaseModel with msgId 42206
     * gives an ErrorModel whose isUserPlaying is true and whose other predicates are false.
     */
    public static ErrorModel transform(BaseModel baseModel){
        ErrorModel errorModel = new ErrorModel();

        errorModel.setCode(baseModel.getMsgId());
        errorModel.setMsg(baseModel.getMsg());

        return errorModel;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public boolean isMatchWaiting(){
        return ERROR_MATCH_WAITING == code;
    }

    public boolean isUserPlaying(){
        return ERROR_USER_PLAYING == code;
    }

    public boolean isUserNotPlaying(){
        return ERROR_USER_NOT_PLAYING == code;
    }

    public boolean isInValidateRoomId(){
        return ERROR_INVALIDATE_ROOM_ID == code;
    }

    public boolean isIGroupPlaying(){
        return ERROR_USER_GROUP_PLAYING == code;
    }
}
