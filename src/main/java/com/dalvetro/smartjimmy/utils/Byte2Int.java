/*
 * Rebuilds an int from four bytes; masking each with 0xFF stops negative bytes from
 * sign-extending.
 */
package com.dalvetro.smartjimmy.utils;

public class Byte2Int {

	// 读取Int2Byte写下的4个字节,高位在前
	public int bytesToInt(byte[] src, int offset) {
		return ((src[offset] & 0xFF) << 24)
				| ((src[offset + 1] & 0xFF) << 16)
				| ((src[offset + 2] & 0xFF) << 8)
				| (src[offset + 3] & 0xFF);
	}
}
