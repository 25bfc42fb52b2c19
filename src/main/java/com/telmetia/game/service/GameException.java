/*
 * Turns a failed game server answer into an unchecked exception that keeps its ErrorModel, so Rx
 * subscribers can read the code and message from the error.
 */
package com.telmetia.game.service;

import com.telmetia.game.model.ErrorModel;

/**
 * A game server answer that was not a success, carrying its code and message; OnError hands the
 * ErrorModel to its subclasses.
 */
public class GameException extends RuntimeException {

    private final ErrorModel errorModel;

    public GameException(ErrorModel errorModel) {
        // A null model gives a null message; otherwise the message is the code, a colon and the
        // msg.
        super(errorModel == null ? null : errorModel.getCode() + ": " + errorModel.getMsg());
        this.errorModel = errorModel;
    }

    public ErrorModel getErrorModel() {
        return errorModel;
    }
}
