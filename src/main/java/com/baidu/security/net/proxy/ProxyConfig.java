/*
 * Mutable proxy host and port pair; host starts null and port starts at 80.
 */
package com.baidu.security.net.proxy;

public class ProxyConfig {

	private String host;
	
	private int port = 80;

	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public String getHost() {
		return host;
	}
}
