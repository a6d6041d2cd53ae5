package com.albevo.documentary.http.basichttpclient;

/**
 * POST request. The content type and body are set here, after the base constructor runs.
 */
public class HttpPost extends HttpMethod {

	/**
	 * 请求参数使用 urlencode 编码后作为请求体, content-type 的值为 application/json;charset=UTF-8
	 * @param baseUrl 请求地址
	 * @param parameters 请求参数
	 */
	public HttpPost(String baseUrl, ParameterList parameters) {
		super(baseUrl, parameters);
		this.methodType = MethodType.POST;
		// This header is fixed even though the body below is URL-encoded parameter bytes.
		this.contentType = "application/json;charset=UTF-8";
		// With null parameters the body is left unset rather than empty.
		if (parameters != null) this.content = parameters.urlEncodedBytes();
	}

	/**
	 * 更加宽泛的 POST 方法
	 * @param baseUrl 请求地址
	 * @param parameters 请求参数
	 * @param contentType 请求体的 content-type
	 * @param content data 的内容
	 */
	public HttpPost(String baseUrl, ParameterList parameters, String contentType, byte[] content) {
		// The content type and bytes are stored as given, and null is not checked here.
		super(baseUrl, parameters);
		this.methodType = MethodType.POST;
		this.contentType = contentType;
		this.content = content;
	}
}
