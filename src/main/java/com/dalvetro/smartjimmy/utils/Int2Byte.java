/*
 * Encodes an int as four bytes, highest first: 100 gives {0, 0, 0, 100}, and -1 gives four 0xFF
 * bytes.
 */
package com.dalvetro.smartjimmy.utils;

public class Int2Byte {

	// 高位在前的4个字节
	public byte[] intToBytes(int value) {
		byte[] src = new byte[4];
		src[0] = (byte) ((value >> 24) & 0xFF);
		src[1] = (byte) ((value >> 16) & 0xFF);
		src[2] = (byte) ((value >> 8) & 0xFF);
		src[3] = (byte) (value & 0xFF);
		return src;
	}
}
