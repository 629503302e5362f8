/*
 * Pairs emoji names with drawables by array position through runtime name lookups, and returns a
 * newly built map on every call.
 */
package com.ellatro.hcc.model;

import android.content.Context;
import android.content.res.Resources;

import com.hdll.toutiao.R;

import java.util.HashMap;

/** Builds the emoji map: face name (R.array.face_name) to its drawable id. */
public class FaceLoader {

	/**
	 * The face at index i of face_name is drawn by the drawable named "f" plus i, e.g. f0 for the
	 * first face. Names without a drawable are left out.
	 */
	public static HashMap<String, Integer> loadFaces(Context context) {
		HashMap<String, Integer> faces = new HashMap<String, Integer>();
		Resources res = context.getResources();
		String[] names = res.getStringArray(R.array.face_name);
		for (int i = 0; i < names.length; i++) {
			// getIdentifier looks the drawable up by name at runtime and returns 0 when no
			// drawable has that name.
			int id = res.getIdentifier("f" + i, "drawable",
					context.getPackageName());
			if (id != 0) {
				// If a name appears twice in the array, the drawable of its last position wins.
				faces.put(names[i], id);
			}
		}
		return faces;
	}
}
