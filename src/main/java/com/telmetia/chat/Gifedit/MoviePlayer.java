/*
 * Adds nothing to com.telmetia.chat.stick.MoviePlayer; it only gives the GIF editor package a
 * class of its own.
 */
package com.telmetia.chat.Gifedit;

import android.view.Surface;

import java.io.File;
import java.io.IOException;

/**
 * The GIF editor's name for the sticker screen's movie player; PlayTask, PlayerFeedback and
 * FrameCallback are those of com.telmetia.chat.stick.MoviePlayer.
 */
public class MoviePlayer extends com.telmetia.chat.stick.MoviePlayer {

    /**
     * Passes all arguments unchanged to the parent constructor.
     */
    public MoviePlayer(File sourceFile, Surface outputSurface, FrameCallback frameCallback) throws IOException {
        super(sourceFile, outputSurface, frameCallback);
    }
}
