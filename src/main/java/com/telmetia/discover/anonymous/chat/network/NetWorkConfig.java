/*
 * Declares an empty class with no fields or methods.
 */
package com.telmetia.discover.anonymous.chat.network;

public class NetWorkConfig {

}
