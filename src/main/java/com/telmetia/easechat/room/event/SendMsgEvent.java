/*
 * Event that reports a message's send status, optionally with the id of that message.
 */
package com.telmetia.easechat.room.event;

public class SendMsgEvent {
    public SendStatus sendStatus;
    public String msg_id;


    public SendMsgEvent(SendStatus sendStatus){
        this.sendStatus = sendStatus;
        // The status-only form stores an empty string, so msg_id is never null after this
        // constructor.
        this.msg_id = "";
    }

    public SendMsgEvent(SendStatus sendStatus,String msg_id){
        this.sendStatus = sendStatus;
        this.msg_id = msg_id;
    }

    public enum SendStatus{
        START, SENDING, COMPLETE, FAIL;

        /**
         * Maps each status to a code from 1 to 4 in declaration order, for example COMPLETE gives
         * 3; unlike ordinal() it starts at 1, and the initial 0 is never returned because every
         * constant has a case.
         */
        public int getValue() {
            int value = 0;
            switch (this) {
                case START:
                    value = 1;
                    break;
                case SENDING:
                    value = 2;
                    break;
                case COMPLETE:
                    value = 3;
                    break;
                case FAIL:
                    value = 4;
                    break;
            }
            return value;
        }

    }
}
