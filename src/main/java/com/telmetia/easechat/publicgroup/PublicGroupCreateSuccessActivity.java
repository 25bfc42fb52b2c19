package com.telmetia.easechat.publicgroup;

// SHELL-H8
public class PublicGroupCreateSuccessActivity extends com.telmetia.app.base.BaseActivity {
}
