/*
 * Marks an HttpMethod built from a URL and parameters as DELETE.
 */
package com.albevo.documentary.http.basichttpclient;

public class HttpDelete extends HttpMethod {
	public HttpDelete(String url, ParameterList parameters) {
		super(url, parameters);
		this.methodType = MethodType.DELETE;
	}
}
