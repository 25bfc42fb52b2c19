package com.telmetia.discover.anonymous.chat.room.util;

/**
 * The anonymous rooms show times as the other chat screens do: this is the chat rooms' DateUtils
 * (getTimestampString, getVoiceTime) under the name the anonymous screens use.
 */
public class DateUtils extends com.telmetia.easechat.room.util.DateUtils {
}
