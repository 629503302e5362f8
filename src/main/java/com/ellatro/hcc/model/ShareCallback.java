/*
 * Single callback that the share popup calls with the chosen share type, the row position and the
 * text to share.
 */
package com.ellatro.hcc.model;

/** Receives the choice made in the share popup. */
public interface ShareCallback {

	void onShareAction(int shareType, int position, String content);
}
