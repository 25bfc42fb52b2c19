package com.telmetia.friendssdk.server.network.model;

/**
 * Has no fields or methods, so an instance carries no data and only its type tells it apart.
 */
public class BooAvaterEvent {
}
