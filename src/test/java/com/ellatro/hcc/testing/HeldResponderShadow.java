/*
 * Robolectric runs this shadow in place of the handler's constructor. It stores the responder in a
 * strong field and then runs the real constructor with the same argument. The handler behaves as
 * before, while the shadow, which lives as long as the handler, keeps the responder reachable.
 */
package com.ellatro.hcc.testing;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

/**
 * Keeps each http response handler until its answer is handled. The http library (1.4.4) holds it only weakly,
 * so a garbage collection between the request's end and the main looper's turn drops its callbacks at random
 * (fixed upstream in 1.4.5).
 */
@Implements(className = "com.loopj.android.http.AsyncHttpResponseHandler$ResponderHandler", isInAndroidSdk = false)
public class HeldResponderShadow {
	@RealObject
	Object real;
	Object responder;

	@Implementation
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void __constructor__(AsyncHttpResponseHandler responder) {
		this.responder = responder;
		// Without this call the real constructor never runs and the handler's own fields stay
		// unset.
		Shadow.invokeConstructor((Class) real.getClass(), real,
				ReflectionHelpers.ClassParameter.from(AsyncHttpResponseHandler.class, responder));
	}
}
