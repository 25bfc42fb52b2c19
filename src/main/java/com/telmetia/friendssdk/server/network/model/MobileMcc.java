/*
 * Holds a phone and an mcc as longs, both zero until set; a long keeps no leading zeros.
 */
package com.telmetia.friendssdk.server.network.model;

public class MobileMcc {
	protected long phone = 0;
	protected long mcc = 0;

	public long getPhone() {
		return phone;
	}

	public void setPhone(long phone) {
		this.phone = phone;
	}

	public long getMcc() {
		return mcc;
	}

	public void setMcc(long mcc) {
		this.mcc = mcc;
	}

}
