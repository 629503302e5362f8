/*
 * Shows one feed post from the "bean" extra and lets the user comment on it. onCreate builds the
 * views and fills the header straight from the bean. It then requests the post detail, whose
 * handler fills the comment and praise lists and sets meetId and followUserId. sendComment reads
 * those two fields, so the detail reply is expected to arrive before a comment is sent. The face
 * button toggles an emoticon grid whose taps type into the comment box. ItemListLayout lays out
 * every adapter row inside the scrolling page.
 */
package com.ellatro.hcc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ellatro.hcc.adapter.CommentAdapter2;
import com.ellatro.hcc.adapter.FaceGridAdapter;
import com.ellatro.hcc.adapter.PraiseAdapter;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.Session;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * Detail of one feed post (extra "bean", a Session): the post, its comments and praises, and a
 * comment box. DynamicDetailHandler fills the lists, DynamicCommentHandler handles a sent comment.
 */
public class DynamicDeailActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * It is read in onCreate, and showPost dereferences it at once, so the extra must be present.
	 */
	Session dynamicBean;
	/** Set from the detail reply (feedinfo meetid / userid); sent back with a comment. */
	String meetId;
	String followUserId;
	/** Full URL of the post picture, opened by DynamicImageClickListener. */
	String picUrl;

	/**
	 * Header container: the count texts, praiser row, avatar, name, time, content and picture are
	 * all looked up inside it, not in the whole layout.
	 */
	View headerView;
	TextView commentCountText;
	TextView praiseCountText;
	/** Row of praiser avatars; linearLayout is its inner container, found by DynamicDetailHandler. */
	LinearLayout priseUserLayout;
	LinearLayout linearLayout;
	ItemListLayout commentListView;
	ItemListLayout praiseListView;
	CommentAdapter2 commentAdapter;
	PraiseAdapter praiseAdapter;
	/** Profile items; DynamicDetailHandler only appends to them. */
	ArrayList commentList = new ArrayList();
	ArrayList praiseList = new ArrayList();

	public EditText publishEdit;
	GridView faceGrid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_detail_layout);
		// Casts the Serializable extra, so a different type under "bean" throws ClassCastException
		// here.
		dynamicBean = (Session) getIntent().getSerializableExtra("bean");
		initViews();
		showPost();
		loadPraiseList(dynamicBean.getFeedId());
	}

	private void initViews() {
		((TextView) findViewById(R.id.pub_topbar_title)).setText(getString(R.string.dynamic_detail_title));
		headerView = findViewById(R.id.dynamic_detail_header);
		commentCountText = (TextView) headerView.findViewById(R.id.dynamic_detail_comment_count);
		praiseCountText = (TextView) headerView.findViewById(R.id.dynamic_detail_praise_count);
		priseUserLayout = (LinearLayout) headerView.findViewById(R.id.dynamic_detail_praise_users);
		commentListView = (ItemListLayout) findViewById(R.id.dynamic_detail_comment_list);
		praiseListView = (ItemListLayout) findViewById(R.id.dynamic_detail_praise_list);
		publishEdit = (EditText) findViewById(R.id.dynamic_detail_edit);
		findViewById(R.id.dynamic_detail_send).setOnClickListener(this);
		findViewById(R.id.dynamic_detail_face).setOnClickListener(this);
		faceGrid = (GridView) findViewById(R.id.faceGrid);
		// onItemClick uses a grid position directly as an index into R.array.face_name, so the
		// adapter and that array must list the faces in the same order.
		faceGrid.setAdapter(new FaceGridAdapter(this));
		faceGrid.setOnItemClickListener(this);
	}

	/**
	 * Fills the header from the bean, read the way the feed lists fill it: hostName the poster,
	 * endTime the avatar URL, location the text, room the picture URL, sortKey the time, speaker
	 * the comment count and subtitle the praise count.
	 */
	private void showPost() {
		WebImageView avatar = (WebImageView) headerView.findViewById(R.id.dynamic_detail_avatar);
		TextView nameText = (TextView) headerView.findViewById(R.id.dynamic_detail_name);
		// Anonymous posts (show-name flag other than 1) hide the poster, as the comment rows do.
		if (dynamicBean.getShowNameFlag() == 1) {
			nameText.setText(dynamicBean.hostName);
			avatar.loadImage(this, dynamicBean.endTime, R.drawable.default_person_icon, 1, true);
			// Only named posts get a clickable avatar. Anonymous ones hide it, so their poster
			// cannot be opened.
			avatar.setOnClickListener(new DynamicDetailClickListener(this));
		} else {
			nameText.setText(getString(R.string.gjz_anonymous));
			avatar.setVisibility(View.GONE);
		}
		((TextView) headerView.findViewById(R.id.dynamic_detail_time)).setText(dynamicBean.sortKey);
		((TextView) headerView.findViewById(R.id.dynamic_detail_content)).setText(
				CommonUtils.addEmoticons((CharSequence) dynamicBean.location, this));
		WebImageView picture = (WebImageView) headerView.findViewById(R.id.dynamic_detail_pic);
		// Kept in a field as well, because DynamicImageClickListener reads picUrl when the picture
		// is tapped.
		picUrl = dynamicBean.room;
		// A null or empty URL hides the picture and adds no click listener.
		if (TextUtils.isEmpty(picUrl)) {
			picture.setVisibility(View.GONE);
		} else {
			picture.loadImage(this, picUrl, R.drawable.midd_imgbg);
			picture.setOnClickListener(new DynamicImageClickListener(this));
		}
		commentCountText.setText(dynamicBean.speaker);
		praiseCountText.setText(dynamicBean.subtitle);
	}

	/**
	 * Loads the post detail with its comments and praises. The praise list starts over here;
	 * callers clear commentList themselves before reloading.
	 */
	void loadPraiseList(String feedId) {
		// Replaced before the request, so the handler's appends start from an empty praise list.
		// commentList is not touched here.
		praiseList = new ArrayList();
		RequestParams params = new RequestParams();
		params.put("feedid", feedId);
		params.put("userid", AppConfig.currentUserId);
		httpClient.post(ApiUrls.showFeedInfoByIdUrl, params, new DynamicDetailHandler(this));
	}

	/** Sends a comment on the post, the same request as CommentActivity. */
	private void sendComment(String content) {
		RequestParams params = new RequestParams();
		params.put("userid", AppConfig.currentUserId);
		params.put("meetid", meetId);
		params.put("feedid", dynamicBean.getFeedId());
		params.put("content", content);
		params.put("followuserid", followUserId);
		params.put("modeltype", "");
		// languageIndex 1 sends lang "0". Every other index, 0 included, sends "1".
		if (AppConfig.languageIndex == 1) {
			params.put("lang", "0");
		} else {
			params.put("lang", "1");
		}
		httpClient.post(ApiUrls.feedInfoCommentUrl, params, new DynamicCommentHandler(this));
	}

	/** Opens a user's page, or only says so when it is the current user. */
	void openUser(String userId) {
		// currentUserId is the receiver of equals, so it must be non-null. A null userId simply
		// compares unequal and opens the page.
		if (AppConfig.currentUserId.equals(userId)) {
			showToast(getString(R.string.is_youself));
		} else {
			Intent intent = new Intent(this, OtherDataActivity.class);
			intent.putExtra("userid", userId);
			startActivity(intent);
		}
	}

	public void backEvent(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dynamic_detail_send:
			// Because of trim, a box holding only spaces counts as empty and shows the hint
			// instead of sending.
			String content = publishEdit.getText().toString().trim();
			if (TextUtils.isEmpty(content)) {
				showToast(getString(R.string.hw_agenda_remark_hint));
			} else {
				sendComment(content);
			}
			break;
		case R.id.dynamic_detail_face:
			if (faceGrid.getVisibility() == View.VISIBLE) {
				faceGrid.setVisibility(View.GONE);
			} else {
				// The keyboard is hidden only when the grid opens. Closing the grid leaves the
				// keyboard as it is.
				hideKeyboard();
				faceGrid.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	/** A face of the grid is typed into the comment box as "[name]". */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String[] names = getResources().getStringArray(R.array.face_name);
		// The name is wrapped in brackets, so a name "smile" becomes "[smile]". append adds it at
		// the end of the text, not at the cursor.
		publishEdit.append(CommonUtils.addEmoticons("[" + names[position] + "]", this));
	}

	/**
	 * Vertical list that shows every row of its adapter at once, so it can sit in the scrolling
	 * page. bindItems() rebuilds the rows from the adapter.
	 */
	public static class ItemListLayout extends LinearLayout {
		private ListAdapter adapter;

		/**
		 * Only the XML-attribute constructor exists, so the view is inflated from a layout.
		 * Vertical orientation is set after super and overrides any orientation given in XML.
		 */
		public ItemListLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
			setOrientation(VERTICAL);
		}

		public void setAdapter(ListAdapter adapter) {
			// Setting the adapter shows nothing by itself. bindItems must be called afterwards and
			// again after each data change.
			this.adapter = adapter;
		}

		public void bindItems() {
			// Clearing first lets bindItems run repeatedly without duplicating rows.
			removeAllViews();
			if (adapter == null) {
				return;
			}
			for (int i = 0; i < adapter.getCount(); i++) {
				// convertView is always null, so every row view is built anew and none is
				// recycled.
				addView(adapter.getView(i, null, this));
			}
		}
	}
}
