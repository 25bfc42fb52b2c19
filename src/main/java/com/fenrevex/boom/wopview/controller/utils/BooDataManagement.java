/*
 * Declares only a private static instance field, which starts null and is never assigned.
 */
package com.fenrevex.boom.wopview.controller.utils;

public class BooDataManagement {

	private static BooDataManagement instance = null;

}
