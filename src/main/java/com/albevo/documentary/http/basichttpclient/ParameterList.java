package com.albevo.documentary.http.basichttpclient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The parameters of one request: header parameters go out as request headers, string parameters
 * as the url-encoded form.
 */
public class ParameterList extends ArrayList<ParameterList.Parameter> {

	public static abstract class Parameter {
		public final String name;
		public final String value;

		Parameter(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}

	public static class HeaderParameter extends Parameter {
		public HeaderParameter(String name, String value) {
			super(name, value);
		}
	}

	public static class StringParameter extends Parameter {
		public StringParameter(String name, String value) {
			super(name, value);
		}
	}

	/**
	 * The string parameters as name=value pairs joined by '&', each part url-encoded; a null value
	 * is sent empty.
	 */
	public String urlEncoded() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Parameter parameter : this) {
				if (parameter instanceof StringParameter) {
					// The separator goes before every pair but the first.
					if (sb.length() > 0) {
						sb.append('&');
					}
					// Example: name "a b", value "x&y" gives "a+b=x%26y"; header parameters are
					// skipped.
					sb.append(URLEncoder.encode(parameter.name, "UTF-8")).append('=')
							.append(parameter.value == null ? "" : URLEncoder.encode(parameter.value, "UTF-8"));
				}
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this is not reached in practice.
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	/**
	 * The form body of a request; the same encoding as the query string.
	 */
	public byte[] urlEncodedBytes() {
		try {
			return urlEncoded().getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
