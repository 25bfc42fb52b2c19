package com.telmetia.easechat.voice.note;

// SHELL-H8
public class AudioRecorderHelper {
}
