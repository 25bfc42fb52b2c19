package com.telmetia.easechat.publicgroup.model;

// SHELL-H8
public class PublicGroupListModel {
}
