/*
 * Holds the status code and raw bytes of one answer and decodes the body as UTF-8 text when asked.
 */
package com.albevo.documentary.http.basichttpclient;

import java.io.UnsupportedEncodingException;

/**
 * The status and body of an answer.
 */
public class HttpResponse {
	private final int status;
	private final byte[] body;

	public HttpResponse(int status, byte[] body) {
		this.status = status;
		this.body = body;
	}

	public int getStatus() {
		return status;
	}

	public String getBodyAsString() throws UnsupportedEncodingException {
		// Decoded again on each call; UTF-8 is always supported, so the declared exception does
		// not occur in practice.
		return new String(body, "UTF-8");
	}
}
