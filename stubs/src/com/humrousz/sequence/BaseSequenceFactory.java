// Stand-in for the animation-sequence library's BaseSequenceFactory (com.humrousz.sequence), written from the project's calls.
package com.humrousz.sequence;

import java.io.InputStream;

/** Makes an animation sequence out of the bytes of an image file. */
public abstract class BaseSequenceFactory {
    public abstract BaseAnimationSequence createSequence(InputStream inputStream);
}
