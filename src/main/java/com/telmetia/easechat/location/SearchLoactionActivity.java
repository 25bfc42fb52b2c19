package com.telmetia.easechat.location;

// SHELL-H8
public class SearchLoactionActivity extends com.telmetia.app.base.BaseActivity {
}
