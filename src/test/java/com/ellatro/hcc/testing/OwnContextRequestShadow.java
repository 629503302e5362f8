/*
 * Runs in place of the request's constructor and passes on the same client, request and handler.
 * The shared context, however, is wrapped in a new BasicHttpContext. Attributes a request sets
 * land in its own wrapper. Lookups it cannot answer fall back to the shared context, so settings
 * for the whole client still apply. One request therefore never reads the connection another
 * request stored.
 */
package com.ellatro.hcc.testing;

import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Gives each http request a context of its own over its client's shared one. The http library (1.4.4) runs all
 * concurrent requests of a client in one context, where one request's interceptors read the connection another
 * request put there: when that other request has ended first, this one fails at random with "Connection has been
 * shut down" (two lists loaded at once, as the feed screen does).
 */
@Implements(className = "com.loopj.android.http.AsyncHttpRequest", isInAndroidSdk = false)
public class OwnContextRequestShadow {
	@RealObject
	Object real;

	@Implementation
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void __constructor__(AbstractHttpClient client, HttpContext context, HttpUriRequest request,
			ResponseHandlerInterface handler) {
		// All four arguments must reach the real constructor, or the request's fields stay unset
		// and it cannot run.
		Shadow.invokeConstructor((Class) real.getClass(), real, ClassParameter.from(AbstractHttpClient.class, client),
				ClassParameter.from(HttpContext.class, new BasicHttpContext(context)),
				ClassParameter.from(HttpUriRequest.class, request),
				ClassParameter.from(ResponseHandlerInterface.class, handler));
	}
}
