package com.telmetia.easechat.forward;

// SHELL-H8
public class ForwardUtil {
}
