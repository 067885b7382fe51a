package com.lidroid.xutils.http;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the xUtils replacement (see HttpUtils): the fields and files of a POST, written as
 * multipart/form-data.
 */
public class RequestParams {

	private final Map<String, Object> bodyParams = new LinkedHashMap<String, Object>();

	/**
	 * A name added twice keeps only its last value in this stub, unlike xUtils, which keeps every
	 * string pair it is given.
	 */
	public void addBodyParameter(String name, String value) {
		bodyParams.put(name, value);
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.put(name, file);
	}

	public void writeMultipart(OutputStream out, String boundary) throws IOException {
		for (Map.Entry<String, Object> e : bodyParams.entrySet()) {
			String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"";
			if (e.getValue() instanceof File) {
				File file = (File) e.getValue();
				head += "; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream";
				out.write((head + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
				out.write(Files.readAllBytes(file.toPath()));
			} else {
				out.write((head + "\r\n\r\n" + e.getValue()).getBytes(StandardCharsets.UTF_8));
			}
			out.write("\r\n".getBytes(StandardCharsets.UTF_8));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
	}
}
