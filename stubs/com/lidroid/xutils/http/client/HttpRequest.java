package com.lidroid.xutils.http.client;

/**
 * Part of the xUtils replacement (see HttpUtils): the request methods it sends.
 */
public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
