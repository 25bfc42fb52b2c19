package com.telmetia.easechat.group.activity;

// SHELL-H8
public class RemoveGroupActivity extends com.telmetia.app.base.BaseActivity {
}
