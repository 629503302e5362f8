// Stand-in for the outside helper library's ActivityHelper (no registry serves it), written from
// the app's calls.
package lib.app.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

/** Screen helper; gives image getters for HTML shown in a TextView. */
public class ActivityHelper {

	private final Context context;

	public ActivityHelper(Context context) {
		this.context = context;
	}

	/**
	 * An image getter for the HTML shown in textView: each <img> gets a placeholder drawable, the
	 * size of one text line square (the image itself is not loaded). placeholderRes is the
	 * placeholder's drawable resource; 0 gives an empty one.
	 */
	public Html.ImageGetter a(final int placeholderRes, String html, final TextView textView) {
		return new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable = placeholderRes != 0
						? context.getResources().getDrawable(placeholderRes)
						: new ColorDrawable(Color.TRANSPARENT);
				int size = textView.getLineHeight();
				drawable.setBounds(0, 0, size, size);
				return drawable;
			}
		};
	}
}
