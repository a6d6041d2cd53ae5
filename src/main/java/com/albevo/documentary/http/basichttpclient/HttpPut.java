/*
 * Builds a PUT request on top of HttpMethod, either encoding the parameters into the body itself
 * or taking a body and content type given by the caller.
 */
package com.albevo.documentary.http.basichttpclient;

public class HttpPut extends HttpMethod {

	/**
	 * 将使用 UrlEncoded 编码请求参数作为请求体
	 * @param baseUrl 请求地址
	 * @param parameters 请求参数
	 */
	public HttpPut(String baseUrl, ParameterList parameters) {
		super(baseUrl, parameters);
		this.methodType = MethodType.PUT;
		this.contentType = "application/json;charset=UTF-8";
		// A null parameter list leaves content unassigned here, so the body is whatever
		// HttpMethod's construction left.
		if (parameters != null) this.content = parameters.urlEncodedBytes();
	}

	/**
	 * 指定 content-type 与请求体内容
	 */
	public HttpPut(String baseUrl, ParameterList parameters, String contentType, byte[] content) {
		super(baseUrl, parameters);
		this.methodType = MethodType.PUT;
		this.contentType = contentType;
		// The array is stored by reference, not copied, so later changes by the caller show up in
		// this request's body.
		this.content = content;
	}
}
