/*
 * Subclasses the AsyncHttpClient library's MySSLSocketFactory and only forwards the key store to
 * its constructor, so all socket behaviour comes from the library class.
 */
package com.filter;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

/**
 * The HTTP client library's SSL socket factory for AsyncHttpClient
 * (com.loopj.android.http.MySSLSocketFactory), under the name the filter and lens downloaders
 * use for it.
 */
public class MySSLSocketFactory extends com.loopj.android.http.MySSLSocketFactory {

	/**
	 * Any key store or TLS setup failure raised by the superclass passes unchanged to the caller.
	 */
	public MySSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
			KeyManagementException, KeyStoreException, UnrecoverableKeyException {
		super(truststore);
	}
}
