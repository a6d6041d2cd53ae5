package com.albevo.documentary.http.basichttpclient;

/**
 * One request: the method, the url, its parameters and, for POST and PUT, the body.
 */
public class HttpMethod {

	public enum MethodType {
		GET, POST, PUT, DELETE, HEAD
	}

	/**
	 * Set by the concrete request class; execute sends its name() as the HTTP method.
	 */
	protected MethodType methodType;
	protected String contentType;
	protected byte[] content;
	protected final String url;
	protected final ParameterList parameters;

	public HttpMethod(String baseUrl, ParameterList parameters) {
		this.url = baseUrl;
		this.parameters = parameters;
	}

	/**
	 * The url; a request without a body carries its string parameters in the query.
	 */
	public String getUrl() {
		// A request with a body keeps the url as given; its parameters travel in the body instead.
		if (content != null || parameters == null) {
			return url;
		}
		String query = parameters.urlEncoded();
		// Example: url "a?x=1" with query "b=2" gives "a?x=1&b=2"; url "a" gives "a?b=2".
		return query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
	}
}
