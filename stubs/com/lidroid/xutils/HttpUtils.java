package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Replacement for xUtils' HttpUtils, which no registry serves: real HTTP through
 * HttpURLConnection on a background thread, the callbacks on the main thread, a POST's
 * RequestParams sent as multipart/form-data.
 */
public class HttpUtils {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public <T> void send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		send(method, url, null, callBack);
	}

	/**
	 * Unlike xUtils, where send returns an HttpHandler that can cancel the request, this send
	 * returns nothing.
	 */
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		mainHandler.post(callBack::onStart);
		new Thread(() -> {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				conn.setRequestMethod(method.name());
				if (params != null) {
					String boundary = "----xutils" + System.nanoTime();
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					params.writeMultipart(body, boundary);
					try (OutputStream out = conn.getOutputStream()) {
						body.writeTo(out);
					}
					long total = body.size();
					mainHandler.post(() -> callBack.onLoading(total, total, true));
				}
				int code = conn.getResponseCode();
				InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
				String text = in == null ? "" : new String(in.readAllBytes(), "UTF-8");
				if (code >= 300) {
					mainHandler.post(() -> callBack.onFailure(new HttpException(code, text), text));
				} else {
					@SuppressWarnings("unchecked")
					ResponseInfo<T> info = new ResponseInfo<T>(code, (T) text);
					mainHandler.post(() -> callBack.onSuccess(info));
				}
			} catch (IOException e) {
				mainHandler.post(() -> callBack.onFailure(new HttpException(e), e.toString()));
			}
		}).start();
	}
}
