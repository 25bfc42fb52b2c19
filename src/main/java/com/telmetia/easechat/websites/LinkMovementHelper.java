package com.telmetia.easechat.websites;

// SHELL-H8
public class LinkMovementHelper {
}
