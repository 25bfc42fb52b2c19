/*
 * An empty request class that declares no fields or methods.
 */
package com.telmetia.easechat.group.net.request;

public class BaseRequest {
}
