/*
 * Pairs a CheckBlockState response with an int type. The type defaults to zero, but the
 * constructor always overwrites it.
 */
package com.telmetia.easechat.event;

import com.telmetia.easechat.group.net.response.CheckBlockState;

public class BlockStateEvent {
    public CheckBlockState checkBlockState;


    public BlockStateEvent(CheckBlockState checkBlockState, int type) {
        this.checkBlockState = checkBlockState;
        this.type = type;
    }

    public int type=0;
}
