package com.lidroid.xutils.http;

/**
 * Part of the xUtils replacement (see HttpUtils): a successful answer.
 */
public class ResponseInfo<T> {

	public final int statusCode;
	public final T result;

	public ResponseInfo(int statusCode, T result) {
		this.statusCode = statusCode;
		this.result = result;
	}
}
