package com.lidroid.xutils.exception;

/**
 * Part of the xUtils replacement (see HttpUtils): a failed request, with the HTTP status when
 * the server answered one.
 */
public class HttpException extends Exception {

	private int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		super(exceptionCode + " " + message);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause);
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
