/*
 * Gzip compression and decompression between streams, with byte-array wrappers that route through
 * the stream versions using in-memory buffers. Each stream method copies data in 2048-byte chunks.
 */
package com.baidu.security.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public abstract class GzipUtils {

	/**
	 * 对输入流进行压缩并且返回压缩后的输出
	 * 
	 * @throws IOException
	 */
	public static void compress(InputStream in, OutputStream out)
			throws IOException {
		// Wrapping means that closing gout below also closes the caller's out; the caller's in is
		// left open.
		GZIPOutputStream gout = new GZIPOutputStream(out);
		int bufLen = 0;
		final int pageSize = 2048;
		final byte[] buf = new byte[pageSize];
		while ((bufLen = in.read(buf, 0, pageSize)) != -1) {
			gout.write(buf, 0, bufLen);
		}
		gout.flush();
		// finish writes the gzip trailer; without it the output could not be decompressed.
		gout.finish();
		gout.close();
	}

	/**
	 * 对输入数据进行压缩并且返回压缩后的内容
	 * 
	 * @throws IOException
	 */
	public static byte[] compress(byte[] in) throws IOException {
		ByteArrayInputStream bin = new ByteArrayInputStream(in);
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		compress(bin, bout);
		// Reading bout after compress has closed it is fine, because closing a
		// ByteArrayOutputStream has no effect.
		byte[] ret = bout.toByteArray();
		bout.flush();
		bout.close();
		bin.close();
		return ret;
	}

	/**
	 * 将输入流解压并且返回解压后的输出流
	 * 
	 * @throws IOException
	 */
	public static void decompress(InputStream in, OutputStream out)
			throws IOException {
		// Reads the gzip header at once, so input that is not gzip throws an IOException here.
		GZIPInputStream gin = new GZIPInputStream(in);
		final int pageSize = 2048;
		final byte[] buf = new byte[pageSize];
		int readLen = 0;
		while ((readLen = gin.read(buf, 0, pageSize)) != -1) {
			out.write(buf, 0, readLen);
		}
		// Closing gin also closes the caller's in, while out stays open for the caller.
		gin.close();
	}

	/**
	 * 对输入数据进行解压并且返回解压后的内容
	 * 
	 * @throws IOException
	 */
	public static byte[] decompress(byte[] in) throws IOException {
		ByteArrayInputStream bin = new ByteArrayInputStream(in);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		GzipUtils.decompress(bin, out);
		byte[] ret = out.toByteArray();
		out.flush();
		out.close();
		bin.close();
		return ret;
	}
}
