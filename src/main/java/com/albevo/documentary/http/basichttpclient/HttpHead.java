/*
 * Marks an HttpMethod built from a URL and parameters as HEAD.
 */
package com.albevo.documentary.http.basichttpclient;

public class HttpHead extends HttpMethod {
	public HttpHead(String url, ParameterList parameters) {
		super(url, parameters);
		this.methodType = MethodType.HEAD;
	}
}
