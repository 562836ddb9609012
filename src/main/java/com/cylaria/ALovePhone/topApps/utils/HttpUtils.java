/*
 * Fetches the response body of a URL as text, using a one-shot Apache HTTP client.
 */
package com.cylaria.ALovePhone.topApps.utils;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	/**
	 * 从url拉取数据流
	 * @return 文本内容
	 */
	public static String fetchText(String url) throws IOException {
		StringBuffer buffer = new StringBuffer();
		HttpGet get = new HttpGet(url);
		HttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(get);
			// Only a 200 status yields the body; any other status returns an empty string instead
			// of throwing.
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String body = EntityUtils.toString(response.getEntity());
				buffer.append(body);
			}
			return buffer.toString();
		} finally {
			// Shutdown runs on every path, including when execute or reading the entity throws,
			// and releases the client's connections.
			client.getConnectionManager().shutdown();
		}
	}
}
