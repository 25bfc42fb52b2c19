package com.telmetia.easechat.publicgroup;

// SHELL-H8
public class PublicGroupsActivity extends com.telmetia.app.base.BaseActivity {
}
