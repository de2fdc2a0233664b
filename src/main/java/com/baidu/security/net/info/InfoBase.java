/*
 * Base for named string values stamped with their creation time in whole seconds since the epoch;
 * subclasses supply getType, which getTag also returns.
 */
package com.baidu.security.net.info;

public abstract class InfoBase {

	private String name;
	private String value;
	private long timestamp;

	public InfoBase(String name, String value) {
		this.name = name;
		this.value = value;
		this.timestamp = System.currentTimeMillis() / 1000;
	}

	public abstract String getType();

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	public String getTag() {
		return getType();
	}

	public long getTimestamp() {
		return timestamp;
	}
}
