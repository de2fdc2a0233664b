/*
 * Defines computing a file's five keys and encrypting or decrypting data.
 */
package com.baidu.security.engine.cloud.algorithm;

public interface CloudInfoAlgorithm {
	public String[] get5Keys(String path);
	public byte[] cecEncData(byte[] input);
	public String cecDecData(byte[] input);
}
