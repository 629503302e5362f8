/*
 * Detail screen for one report, identified by the "newid" intent extra. The header of the comment
 * list holds a web view and a list of related connections; the screen also offers favourite,
 * praise, comment and share actions. onCreate reads the extras, creates the ActivityHelper, builds
 * the views and calls loadDetail. Its reply goes to NewsDetailLoadCallback2, and bindArticle shows
 * the first entry of articleList. Each action posts newsId and AppConfig.currentUserId through the
 * shared httpClient to its own callback. The WebView is paused, resumed and destroyed along with
 * the activity.
 */
package com.ellatro.hcc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.ellatro.hcc.adapter.CommentsAdapter;
import com.ellatro.hcc.model.AgendaItem;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.NewsBean;
import com.ellatro.hcc.model.ShareCallback;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.view.ActionPopupWindow;
import com.ellatro.hcc.view.CustomListView;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import lib.app.helper.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料库详情页
 */
@SuppressLint("NewApi")
public class NewsDetailActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, ShareCallback {

    WebImageView headImage;
    CustomListView commentList;
    /**
     * Shows the comments held in articles, not the report itself.
     */
    CommentsAdapter articleAdapter;
    private ActivityHelper htmlHelper;
    private EditText commentInput;

    RelativeLayout commentsLayout;

    WebView webView;

    ImageView searchButton;

    String source;
    TextView readCountView;
    TextView createTimeView;

    /**
     * Rows map to the connections list, and each item is read as an AgendaItem on click.
     */
    private ListView connectionList;

    String shareTitle;
    String shareLink;
    String shareImage;
    ImageView praiseIcon;
    private ImageView shareIcon;
    String shareText;

    ActionPopupWindow popupWindow;

    /**
     * Report fields from the detail reply; webUrl, when not empty, is loaded into webView.
     */
    String createTime;
    String contentText;
    String watchNum;
    int favStatus;
    String webUrl = "";

    String newsId;
    private TextView titleView, commentCount;

    /**
     * articles backs the comment adapter. articleList holds report entries, and bindArticle reads
     * only index 0.
     */
    List articles = new ArrayList();
    List articleList = new ArrayList();
    /**
     * Set to true after each comment is sent from the keyboard.
     */
    boolean commentSent = false;

    boolean isFeeds = false;

    String searchText = "";

    private List connections = new ArrayList();

    int selectedCommentIndex = -1;
    int selectedArticleIndex = -1;

    /**
     * Wide viewport together with overview mode fits the page to the screen width. Built-in zoom
     * is enabled while the on-screen zoom buttons stay hidden, so pinch-zoom works without
     * buttons.
     */
    void configureWebView(WebView mWebView) {
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * The text is posted as given; an empty string is sent as is. CommentSubmitCallback2 handles
     * the reply.
     */
    private void sendComment(String text) {
        String URL = ApiUrls.commentReportUrl;
        RequestParams params = new RequestParams();
        params.put("rid", newsId);
        params.put("userid", AppConfig.currentUserId);
        params.put("content", text);

        DebugLog.debug(URL + "?" + params.toString());

        EhuiComApplication.httpClient.post(URL, params, new CommentSubmitCallback2(
                this));
    }

    /**
     * Share popup (ShowPopupClickListener casts this screen to ShareCallback): WeChat chat and
     * timeline get the title as the feed screen shares a post's text; QQ does nothing, as there.
     */
    @Override
    public void onShareAction(int index, int position, String content) {
        // The array maps the popup index to the code passed to GjzFeedActivity.share: 0 gives 2, 1
        // gives 3 and 2 gives 1. Any index outside 0 to 2 throws.
        GjzFeedActivity.share(this, new int[] { 2, 3, 1 }[index], content);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.pub_topbar_title)).setText(getResources()
                .getString(R.string.info_details));
        
        
        commentInput = (EditText) findViewById(R.id.newdetail_et);
        commentInput.setOnEditorActionListener(this);
        
        searchButton = (ImageView) this.findViewById(R.id.img_ziliao_search);
        searchButton.setVisibility(View.VISIBLE);
        searchButton.setOnClickListener(this);
        // Whatever its id suggests, this view shows the collection icon, and tapping it calls
        // addCollection through onClick.
        searchButton.setBackgroundResource(R.drawable.info_collection_select);

        praiseIcon = (ImageView) this.findViewById(R.id.item_prise);
        shareIcon = (ImageView) this.findViewById(R.id.item_share);

        shareIcon.setOnClickListener(new ShowPopupClickListener(this));
        praiseIcon.setOnClickListener(new CommentClickListener(this));

        commentList = (CustomListView) this.findViewById(R.id.newDetail_list);

        View headView = LayoutInflater.from(this).inflate(
                R.layout.listview_item_newdetail_head, null);
        // Passing false makes the header unselectable, so taps on it do not reach an item click
        // listener on commentList.
        commentList.addHeaderView(headView, null, false);
        
        readCountView = (TextView) this.findViewById(R.id.info_detail_read);
        createTimeView = (TextView) this.findViewById(R.id.info_detail_createtime);
        commentsLayout = (RelativeLayout) this.findViewById(R.id.comments_layout);

        titleView = (TextView) this.findViewById(R.id.newdatal_title);
        commentCount = (TextView) this.findViewById(R.id.newdatal_comment);
        headImage = (WebImageView) this.findViewById(R.id.newdatal_headimg);

        // These views are looked up in headView rather than the activity, so they scroll with the
        // comments as the list header.
        webView = (WebView) headView.findViewById(R.id.webView1);
        connectionList = (ListView) headView.findViewById(R.id.listview_connection_info);
        connectionList.setOnItemClickListener(this);

        // "window" is the value of Context.WINDOW_SERVICE. With a width of 1080, the image gets
        // width 1080 and height 1080 / 1.6 - 19 = 656.
        int winWidth = ((WindowManager) getSystemService("window")).getDefaultDisplay().getWidth(); // 获取窗口宽度
        ViewGroup.LayoutParams params = headImage.getLayoutParams();
        params.height = (int) (winWidth / 1.6d) - 19;
        params.width = winWidth;
        headImage.setLayoutParams(params);

        // 查询参数为0时，隐藏评论框
        RelativeLayout relativeLayout1 = (RelativeLayout) this.findViewById(R.id.relativeLayout1);
        RelativeLayout commentsLayout = (RelativeLayout) this.findViewById(R.id.comments_layout);

        // commentBoxFlag must not be null here. The local commentsLayout is looked up with the same id
        // as the field.
        if (AppConfig.commentBoxFlag.equals("0")) {
            relativeLayout1.setVisibility(View.GONE);
            commentsLayout.setVisibility(View.GONE);
        }

        articleAdapter = new CommentsAdapter(this, articles);
        commentList.setAdapter(articleAdapter);
        commentList.initListView();
    }

    final void bindArticle() {

        // articleList must hold at least one entry, or get(0) throws.
        NewsBean article = (NewsBean) this.articleList.get(0);

        if (!TextUtils.isEmpty(article.getTitle()))
            titleView.setText(article.getTitle());
        if (!TextUtils.isEmpty(article.getContent())) {
            // The ImageGetter comes from htmlHelper, so onCreate must have created the helper
            // first. The parsed HTML is placed in the commentCount view.
            Html.ImageGetter imggetter = htmlHelper.a(0, article.getContent(), commentCount);
            commentCount.setText(Html.fromHtml(article.getContent(), imggetter, null));
        }
    }

    /**
     * newsId must already hold the intent's "newid" value. The reply goes to
     * NewsDetailLoadCallback2.
     */
    final void loadDetail() {
        String URL = ApiUrls.findReportListByIdUrl;

        RequestParams params = new RequestParams();
        params.put("rid", newsId);
        params.put("userid", AppConfig.currentUserId);
        params.put("meetid", AppConfig.currentMeetId);

        DebugLog.debug(URL + "?" + params.toString());

        EhuiComApplication.httpClient.post(URL, params, new NewsDetailLoadCallback2(
                this));
    }

    public void backEvent(View v) {
        finish();
    }

    public void addCollection(String rid) {
        String URL = ApiUrls.favReportUrl;

        RequestParams params = new RequestParams();
        params.put("rid", rid);
        params.put("userid", AppConfig.currentUserId);

        DebugLog.debug(URL + "?" + params.toString());

        // The reply is handled by CollectionToggleCallback with this activity.
        EhuiComApplication.httpClient.post(URL, params, new CollectionToggleCallback(
                this));
    }

    public void addPraise(String rid) {
        String URL = ApiUrls.praiseReportUrl;
        RequestParams params = new RequestParams();
        params.put("rid", rid);
        params.put("userid", AppConfig.currentUserId);

        DebugLog.debug(URL + "?" + params.toString());

        // The reply is handled by PraiseToggleCallback with this activity.
        EhuiComApplication.httpClient.post(URL, params, new PraiseToggleCallback(
                this));
    }

    public void newdetail_prise(View v) {
        addPraise(newsId);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.img_ziliao_search:

            addCollection(newsId);
            break;
        default:
            break;
        }
    }

    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_detail);
        Intent intent = getIntent();
        

        isFeeds = intent.getBooleanExtra("isFeeds", false);

        newsId = intent.getStringExtra("newid");
        
        // Created before initViews and loadDetail, so the helper exists before the detail request
        // is even sent.
        htmlHelper = new ActivityHelper(appContext);

        initViews();
        loadDetail();
    }
    
   
    
    @Override
    protected void onDestroy() {

        super.onDestroy();

        // The WebView is destroyed after the activity's own teardown. The field is set in
        // initViews, which onCreate always runs.
        webView.destroy();
        webView.removeAllViews();
    }

    /**  

     * Send comment to an article  

     */
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (actionId) {
        case EditorInfo.IME_ACTION_SEND:
            // The send steps run in order: post, hide the keyboard, clear the box, then set the
            // flag. The method returns true for every actionId, so this listener consumes all
            // editor actions, including ones it ignores.
            sendComment(commentInput.getText().toString());
            hideKeyboard();
            commentInput.setText("");
            commentSent = true;
            break;
        default:
            break;
        }
        return true;
    }
    
    /**
     * 相关人脉点击事件
     * @param arg0
     * @param arg1
     * @param position
     * @param arg3
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
            long arg3) {
        // position indexes connections directly, because connectionList has no header rows.
        // Position 0 reads connections.get(0).
        String linkurl = ((AgendaItem) connections.get(position)).getLinkUrl();
        Intent intentAgenda = new Intent(this, PartnersDetailActivity.class);
        intentAgenda.putExtra(PartnersDetailActivity.EXTRA_TITLE, getResources().getString(R.string.info_connection));
        intentAgenda.putExtra(PartnersDetailActivity.EXTRA_LINK_URL, linkurl);
        startActivity(intentAgenda);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The result is set before super handles the key. A back press that finishes the screen
        // therefore returns result 1 to the caller.
        this.setResult(1);

        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onPause() {

        super.onPause();
        // Forwards the pause to the WebView, so the page's own processing also stops while the
        // screen is hidden.
        webView.onPause();

    }

    @Override
    protected void onResume() {

        super.onResume();
        webView.onResume();
    }

}
