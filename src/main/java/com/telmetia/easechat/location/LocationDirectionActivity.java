package com.telmetia.easechat.location;

// SHELL-H8
public class LocationDirectionActivity extends com.telmetia.app.base.BaseActivity {
}
