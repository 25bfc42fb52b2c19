/*
 * Checked exception with no members of its own, so instances carry only the default Exception
 * state.
 */
package com.telmetia.discover.days.exception;

public class NetworkUnavailableException extends Exception {}
