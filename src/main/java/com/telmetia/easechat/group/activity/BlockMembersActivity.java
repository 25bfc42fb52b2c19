package com.telmetia.easechat.group.activity;

// SHELL-H8
public class BlockMembersActivity extends com.telmetia.app.base.BaseActivity {
}
