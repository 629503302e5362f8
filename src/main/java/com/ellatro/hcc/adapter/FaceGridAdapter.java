/*
 * Fills a grid with face icons. For cell n it takes the n-th name from the face_name string array,
 * looks that name up in the map from FaceLoader and decodes the mapped drawable resource into the
 * cell's image.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ellatro.hcc.model.FaceLoader;
import com.hdll.toutiao.R;

import java.util.HashMap;

public class FaceGridAdapter extends BaseAdapter {
	private HashMap faceMap;
	private Context context;

	public FaceGridAdapter(Context context) {
		this.context = context;
		faceMap = FaceLoader.loadFaces(context);
	}

	@Override
	public int getCount() {
		// The count is fixed at 115. The face_name array therefore needs at least that many
		// entries, or the array lookup in getView throws ArrayIndexOutOfBoundsException.
		return 115;
	}
	@Override
	public Object getItem(int arg0) {
		return arg0;
	}
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	@Override
	public View getView(int arg0, View convertView, ViewGroup parent) {
		FaceHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.face_item, null);
			holder = new FaceHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.imageview_iv);
			convertView.setTag(holder);
		} else {
			holder = (FaceHolder) convertView.getTag();
		}

		// A name that is not in the map is skipped, and nothing is set on the icon for that cell.
		if (faceMap.containsKey(context.getResources().getStringArray(R.array.face_name)[arg0])) {
			holder.icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), (Integer) faceMap.get(context.getResources().getStringArray(R.array.face_name)[arg0])));
		}

		return convertView;
	}
}
