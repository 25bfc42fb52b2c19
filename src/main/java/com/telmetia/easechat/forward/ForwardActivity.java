package com.telmetia.easechat.forward;

// SHELL-H8
public class ForwardActivity extends com.telmetia.app.base.BaseActivity {
}
