/*
 * Sends one request over HttpURLConnection and returns its status with the whole body. The four
 * helpers wrap the url and parameters in a request object and go through execute. execute puts
 * header parameters on the connection, writes the body when there is one, and reads the answer. An
 * HTTP error status comes back like any other answer; only an I/O failure becomes
 * HttpRequestException.
 */
package com.albevo.documentary.http.basichttpclient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A blocking HTTP client on HttpURLConnection; callers run it off the main thread.
 */
public class NormalHttpClient {
	/**
	 * 15 seconds for connecting and again for each read.
	 */
	private static final int TIMEOUT_MILLIS = 15000;

	public ParameterList newParams() {
		return new ParameterList();
	}

	public HttpResponse get(String url, ParameterList params) throws HttpRequestException {
		return execute(new HttpGet(url, params));
	}

	public HttpResponse post(String url, ParameterList params) throws HttpRequestException {
		return execute(new HttpPost(url, params));
	}

	public HttpResponse put(String url, ParameterList params) throws HttpRequestException {
		return execute(new HttpPut(url, params));
	}

	public HttpResponse delete(String url, ParameterList params) throws HttpRequestException {
		return execute(new HttpDelete(url, params));
	}

	public HttpResponse execute(HttpMethod method) throws HttpRequestException {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(method.getUrl()).openConnection();
			connection.setConnectTimeout(TIMEOUT_MILLIS);
			connection.setReadTimeout(TIMEOUT_MILLIS);
			connection.setRequestMethod(method.methodType.name());
			if (method.parameters != null) {
				for (ParameterList.Parameter parameter : method.parameters) {
					// Only header parameters become headers, and one with a null value is left
					// out; string parameters reach the server through the url query or the body.
					if (parameter instanceof ParameterList.HeaderParameter && parameter.value != null) {
						connection.setRequestProperty(parameter.name, parameter.value);
					}
				}
			}
			if (method.content != null) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", method.contentType);
				OutputStream out = connection.getOutputStream();
				out.write(method.content);
				out.close();
			}
			int status = connection.getResponseCode();
			// getInputStream throws for a status of 400 and above, so the error stream is read
			// instead and the server's error body reaches the caller.
			InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			// The error stream can be null, for example when the answer has no body; the response
			// then gets an empty array.
			if (in != null) {
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					body.write(buffer, 0, n);
				}
				in.close();
			}
			return new HttpResponse(status, body.toByteArray());
		} catch (IOException e) {
			throw new HttpRequestException(e);
		} finally {
			if (connection != null) {
				// Runs on success and on failure alike, releasing the connection.
				connection.disconnect();
			}
		}
	}
}
