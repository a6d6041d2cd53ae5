package com.albevo.documentary.http.basichttpclient;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * A request that got no answer: the server could not be reached, did not answer in time, or the
 * transfer broke off.
 */
public class HttpRequestException extends Exception {

	public HttpRequestException(Throwable cause) {
		super(cause);
	}

	/**
	 * Only a socket timeout counts; other IOExceptions answer false here and in
	 * noNetwordException.
	 */
	public boolean isTimeOutException() {
		return getCause() instanceof SocketTimeoutException;
	}

	/**
	 * A DNS failure is reported the same as a refused connection.
	 */
	public boolean noNetwordException() {
		return getCause() instanceof ConnectException || getCause() instanceof UnknownHostException;
	}
}
