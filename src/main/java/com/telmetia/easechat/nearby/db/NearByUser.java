package com.telmetia.easechat.nearby.db;

// SHELL-H8
public class NearByUser {
}
