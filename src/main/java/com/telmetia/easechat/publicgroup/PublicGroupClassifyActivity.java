package com.telmetia.easechat.publicgroup;

// SHELL-H8
public class PublicGroupClassifyActivity extends com.telmetia.app.base.BaseActivity {
}
