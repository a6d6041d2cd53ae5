package com.albevo.documentary.http.basichttpclient;

/**
 * GET request. Parameters go to HttpMethod, and no body or content type is set here.
 */
public class HttpGet extends HttpMethod {

	/**
	 * GET 方式请求
	 * @param baseUrl 请求地址
	 * @param parameters 请求参数
	 */
	public HttpGet(String baseUrl, ParameterList parameters) {
		super(baseUrl, parameters);
		// Assigned after super, so the GET type wins over any base default.
		this.methodType = MethodType.GET;
	}
}
