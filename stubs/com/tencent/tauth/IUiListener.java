// Stand-in for the QQ open SDK's IUiListener (no registry serves it), written from the app's calls.
package com.tencent.tauth;

/** Told the outcome of a request handed to the QQ app. */
public interface IUiListener {

	/** The request completed; response is what the app answered. */
	void onComplete(Object response);
}
