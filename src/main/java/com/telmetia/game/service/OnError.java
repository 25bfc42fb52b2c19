/*
 * Reduces any error to an ErrorModel for a subclass hook: a GameException supplies its own model,
 * and anything else becomes ErrorModel(-1).
 */
package com.telmetia.game.service;

import com.telmetia.app.exception.BooException;
import com.telmetia.game.model.ErrorModel;

public class OnError extends BooException {

    @Override
    protected final void handleException(Throwable e) {
        if (e instanceof GameException) {
            GameException ex = (GameException) e;
            error(ex.getErrorModel());
        } else {
            error(new ErrorModel(-1));
        }
    }

    /**
     * Does nothing by default; a subclass overrides it to act on the model.
     */
    protected void error(ErrorModel error) {
        //do nothing
    }
}
