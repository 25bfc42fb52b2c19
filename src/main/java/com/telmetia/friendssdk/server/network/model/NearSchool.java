package com.telmetia.friendssdk.server.network.model;

/**
 * A school near the user, as listed by the school search and the geo school lookup.
 */
public class NearSchool {


}
