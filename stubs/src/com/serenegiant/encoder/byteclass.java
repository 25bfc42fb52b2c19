// Stand-in for the encoder helper's byteclass (com.serenegiant.encoder); appcs only makes one.
package com.serenegiant.encoder;

/** A holder that appcs keeps one static instance of; nothing reads or writes it. */
public class byteclass {
}
