package com.telmetia.easechat.usercard;

// SHELL-H8
public class UserCardFriendsActivity extends com.telmetia.app.base.BaseActivity {
}
