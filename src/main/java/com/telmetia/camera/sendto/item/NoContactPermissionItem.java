/*
 * Has no fields or methods, so its instances differ only by type.
 */
package com.telmetia.camera.sendto.item;

public class NoContactPermissionItem {
}
