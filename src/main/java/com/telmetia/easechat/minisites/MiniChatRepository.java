package com.telmetia.easechat.minisites;

// SHELL-H8
public class MiniChatRepository {
}
