package com.telmetia.easechat.publicgroup;

// SHELL-H8
public class PublicGroupSearchActivity extends com.telmetia.app.base.BaseActivity {
}
