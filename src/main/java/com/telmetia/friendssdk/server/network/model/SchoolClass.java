/*
 * Holds a school id and name, both exposed to Gson and empty until set; shoolname is also public,
 * so code can write it directly.
 */
package com.telmetia.friendssdk.server.network.model;

import com.google.gson.annotations.Expose;

public class SchoolClass {
	@Expose
	private String shoolid = "";
	@Expose
	public String shoolname = "";

	public String getShoolid() {
		return shoolid;
	}

	public void setShoolid(String shoolid) {
		this.shoolid = shoolid;
	}

	public String getShoolname() {
		return shoolname;
	}

	public void setShoolname(String shoolname) {
		this.shoolname = shoolname;
	}

}
