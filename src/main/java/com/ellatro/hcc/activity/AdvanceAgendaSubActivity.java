/*
 * Shows the details of one agenda topic: onCreate reads the topic id, address and flags from the
 * launching Intent, appends the id to the saved browsing history and binds every view, then
 * onResume starts AgendaLoadTask2 with this activity whenever useCache is false. addSpeakerViews
 * builds one row per entry of the speakers list. A tap on a row of either list restarts this same
 * screen for another topic. onClick handles ordering, star rating, the address image and the
 * document save dialog, whose options read docIds or fileUrls at selectedIndex. Both background
 * tasks are replaced each time they start and are cancelled in onDestroy.
 */
package com.ellatro.hcc.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellatro.hcc.model.AgendaItem;
import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.ContactBean;
import com.ellatro.hcc.model.ItemBean;
import com.ellatro.hcc.util.ApiUrls;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.DebugLog;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AdvanceAgendaSubActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Read from the "agendaaddress" extra in onCreate before initViews appends it to the address
     * label; a missing extra makes the label end in "null" through string concatenation.
     */
    private String agendaAddress;
    /**
     * 会议议程的id
     */
    String topicId = "";
    RelativeLayout meetingAddressLayout = null;
    private TextView addressTv;
    private TextView titleView = null;
    TextView sub01Time = null;
    TextView titleTime = null;
    private LinearLayout guestLayout = null;
    private TextView tiwenText = null;
    private ImageView tiwenImage = null;
    private ListView downloadList;
    private ListView connectionInfoList;
    private String recommendFlag = null;
    LinearLayout speakerLayout = null;
    LinearLayout speakerLayoutBg = null;
    LinearLayout contentLayout = null;
    TextView sub01Content = null;
    private LinearLayout tiwenLayout = null;
    private LinearLayout questionsLayout = null;
    private LinearLayout materialsLayout = null;
    private LinearLayout remarkLayout = null;
    RatingBar ratingBar;
    private EditText commentEdit = null;

    private TextView scoreText;
    TextView commentCountText;
    private Button guestRankBtn;
    double rating = 0.0;
    int viewCount = 0, favCount = 0, commentCount = 0;
    TextView participationCountText, orderAgendaTv;
    LinearLayout downloadPptLayout;
    String addressImageUrl;

    TextView downloadTextView = null;
    private ScrollView scrollView;
    private ImageView ziliaoSearchIcon;
    /**
     * Sent as the starLevel parameter when the rank button is tapped; this class only reads it.
     */
    float starLevel;
    static int counter = 0;
    /**
     * Holds the save options; the cancel, email and phone options each dismiss it before doing
     * anything else.
     */
    Dialog saveDialog;
    View saveDialogView;

    /**
     * Layout click handler; it only shows a toast and starts no download.
     */
    public void DataDownloadEvent(View view) {
        Toast.makeText(this,getString(R.string.function_not_open),Toast.LENGTH_SHORT).show();
    }

    Handler messageHandler = new AgendaDetailHandler(this);

    /**
     * Comment pages loaded so far and in all; messageHandler closes the progress dialog when they
     * are equal.
     */
    int commentPage = 0, commentTotal = 0;

    /**
     * Called by messageHandler after the last comment page; the dialog is already closed then and
     * nothing more is shown.
     */
    void onCommentsLoaded() {
    }

    /**
     * Posts the rating for the current topic, meeting and user to ApiUrls.commentTopicUrl; the
     * reply goes to StarRatingResponseHandler, which is given this activity.
     */
    private void submitStarRating(final float starRating) {
        String commentUrl = ApiUrls.commentTopicUrl;
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("topicid", topicId);
        params.put("meetid", AppConfig.currentMeetId);
        params.put("userid", AppConfig.currentUserId);
        // The float becomes text by concatenation, so 4.5f is sent as "4.5" and 4f as "4.0".
        params.put("starLevel", starRating + "");
        // Logs the URL with the form parameters written as a query string, though the request
        // itself is a POST.
        DebugLog.debug(commentUrl + "?" + params.toString());
        EhuiComApplication.httpClient.post(commentUrl, params,
                new StarRatingResponseHandler(this));
    }

    /**
     * Mode 1 shows the login prompt and any other value the profile-completion prompt; the confirm
     * button's action is left to LoginDialogClickListener, which receives the same mode and the
     * dialog.
     */
    public void showLoginOrProfileDialog(final int loginOrProfile) {
        View dialogView = LayoutInflater.from(AdvanceAgendaSubActivity.this)
                .inflate(R.layout.dialog_define_layout2, null);
        TextView tipContentTv = (TextView) dialogView
                .findViewById(R.id.dialog_tip_content);
        TextView confirmBtn = (TextView) dialogView
                .findViewById(R.id.back_homepage);
        if (loginOrProfile == 1) {
            tipContentTv.setText(getResources().getString(
                    R.string.hw_tips_login_dialog));
            confirmBtn.setText(getResources().getString(R.string.login_now));
        } else {
            tipContentTv.setText(getResources().getString(
                    R.string.hw_master_perfectinfo_dialog));
            confirmBtn.setText(getResources().getString(
                    R.string.hw_master_perfectinfo_now));
        }
        final Dialog imSetTipDialog = new Dialog(AdvanceAgendaSubActivity.this,
                R.style.DialogStyle);
        imSetTipDialog.setContentView(dialogView);
        // A tap outside closes the dialog without running the confirm action.
        imSetTipDialog.setCanceledOnTouchOutside(true);
        imSetTipDialog.show();

        confirmBtn.setOnClickListener(new LoginDialogClickListener(
                this,loginOrProfile, imSetTipDialog));
    }

    public void backEvent(View view) {
        // finish only marks the activity to close, so the lines below still run and can start
        // MainActivity.
        finish();
        if (fromNotice) {
            Intent intent = new Intent();
            intent.setClass(this, MainActivity.class);
            // With CLEAR_TOP, an existing MainActivity in the task is kept and every activity
            // above it is closed.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    public void discussEvent(View view) {}

    /**
     * useCache gates opposite paths: startDocTask acts only when it is true, and onResume loads
     * only when it is false. useAltUrl picks the unfavourite URL over the favourite one. Neither
     * is assigned in this class.
     */
    boolean useCache = false, useAltUrl = false;
    boolean hasDocList = false, hasRecord = false;
    /**
     * At most one load task is kept; onResume cancels the previous one before starting another.
     */
    private AgendaLoadTask2 loadAgendaTask = null;
    ItemBean topic = null;
    /**
     * Cleared and set to null in onDestroy, so addSpeakerViews must not run after the activity is
     * destroyed.
     */
    ArrayList<ContactBean> speakers = new ArrayList<ContactBean>();
    private ArrayList hotComments = new ArrayList();
    private FavTopicTask subscribeTask = null;
    private boolean fromNotice = false;
    boolean hasAddress = false;

    /**
     * Must run after setContentView, since every lookup goes through the content view; the address
     * label also needs agendaAddress already read from the Intent.
     */
    public void initViews() {
        addressTv = (TextView) findViewById(R.id.meeting_address_tv);
        addressTv.setText(getString(R.string.meetting_adress) + agendaAddress);

        downloadPptLayout = (LinearLayout) findViewById(R.id.download_ppt);
        downloadPptLayout.setOnClickListener(this);
        downloadTextView = (TextView) findViewById(R.id.text_agenda_download);
        connectionInfoList = (ListView) findViewById(R.id.listview_connection_info);
        // Both lists send taps to onItemClick, which indexes agendaItems by position whichever
        // list was tapped.
        connectionInfoList.setOnItemClickListener(this);
        connectionInfoList.setFocusable(false);

        downloadList = (ListView) findViewById(R.id.info_download_listview);
        downloadList.setOnItemClickListener(this);
        downloadList.setFocusable(false);
        ziliaoSearchIcon = (ImageView) findViewById(R.id.img_ziliao_search);
        ziliaoSearchIcon.setVisibility(View.GONE);

        guestRankBtn = (Button) findViewById(R.id.guest_rank_btn);
        guestRankBtn.setOnClickListener(this);
        orderAgendaTv = (TextView) findViewById(R.id.order_agenda_tv);
        orderAgendaTv.setOnClickListener(this);
        meetingAddressLayout = (RelativeLayout) findViewById(R.id.meeting_address_rl);
        meetingAddressLayout.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.scrool_agenda_detail);
        participationCountText = (TextView) findViewById(R.id.paticipation_count);
        // The save dialog's content is inflated once here and its three options are wired to
        // onClick.
        saveDialogView = LayoutInflater.from(this).inflate(
                R.layout.common_menu_savedialog, null);
        saveToPhoneTv = (TextView) saveDialogView
                .findViewById(R.id.tv_save2phone);
        saveToPhoneTv.setOnClickListener(this);
        saveToEmailTv = (TextView) saveDialogView
                .findViewById(R.id.tv_save2email);
        saveToEmailTv.setOnClickListener(this);
        cancelTv = (TextView) saveDialogView.findViewById(R.id.down_file_cancel);
        cancelTv.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.pub_topbar_title);
        titleView.setText(getString(R.string.topic_more));
        sub01Time = (TextView) findViewById(R.id.agenda_sub01_time);
        titleTime = (TextView) findViewById(R.id.agenda_title_time);
        guestLayout = (LinearLayout) findViewById(R.id.guest_layout);
        tiwenText = (TextView) findViewById(R.id.tiwen_text);
        tiwenImage = (ImageView) findViewById(R.id.tiwen_image);
        speakerLayout = (LinearLayout) findViewById(R.id.meeting_jiabing_layout);
        speakerLayoutBg = (LinearLayout) findViewById(R.id.meeting_jiabing_layout_bg);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);
        sub01Content = (TextView) findViewById(R.id.agenda_sub01_content);
        tiwenLayout = (LinearLayout) findViewById(R.id.tiwenLayout);
        tiwenLayout.setVisibility(View.VISIBLE);
        questionsLayout = (LinearLayout) findViewById(R.id.agenda_questions);
        materialsLayout = (LinearLayout) findViewById(R.id.agenda_materals);
        remarkLayout = (LinearLayout) findViewById(R.id.agenda_remark);
        questionsLayout.setOnClickListener(this);
        materialsLayout.setOnClickListener(this);
        remarkLayout.setOnClickListener(this);
        commentEdit = (EditText) findViewById(R.id.contentEditText);
        ratingBar = (RatingBar) findViewById(R.id.rb_rank);
        scoreText = (TextView) findViewById(R.id.rank_score);
        commentCountText = (TextView) findViewById(R.id.hwmeeting_comment_count_agenda);
        // The listener receives this activity, so rating changes are handled outside this class.
        ratingBar.setOnRatingBarChangeListener(new AgendaRatingChangeListener(this));
    }

    // 用系统应用打开已下载的pdf
    public void openPdf() {
        // No separator is added after "/downloadpdf", so pdfFileName must begin with "/" to name a
        // file inside that folder: "/a.pdf" gives "<external storage>/downloadpdf/a.pdf".
        File file = new File(Environment.getExternalStorageDirectory()
                + "/downloadpdf" + pdfFileName);
        PackageManager packageManager = getPackageManager();
        // A type-only probe intent checks that some activity handles PDFs before the real intent
        // with the file Uri is built.
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        testIntent.setType("application/pdf");
        if (packageManager.queryIntentActivities(testIntent,
                PackageManager.MATCH_DEFAULT_ONLY).isEmpty()) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uril = Uri.fromFile(file);
        intent.setDataAndType(uril, "application/pdf");
        // Nothing is opened when no installed app handles application/pdf.
        startActivity(intent);
    }

    public void getGiftEvent(View view) {
        Intent intent = new Intent(this, FeedbackQuestionnaireAcitivity.class);
        // giftId is passed under the extra key "id".
        intent.putExtra("id", giftId);
        startActivity(intent);
    }

    private String giftId = "";

    private TextView saveToPhoneTv;
    private TextView saveToEmailTv;
    private TextView cancelTv;


    /**
     * Ordering and rating need AppConfig.loggedIn. Without it, the login prompt (mode 1) is shown
     * instead.
     */
    @Override
    public void onClick(View v) {
        // Ids from both the activity layout and the save dialog view arrive here, since initViews
        // registers this activity on each.
        switch (v.getId()) {
            case R.id.order_agenda_tv:
                if (AppConfig.loggedIn) {
                    startDocTask();
                } else {
                    showLoginOrProfileDialog(1);
                }


                break;
            case R.id.meeting_address_rl:
                Intent intent = new Intent(AdvanceAgendaSubActivity.this, ImageActivity.class);
                intent.putExtra("url", addressImageUrl);
                startActivity(intent);
                break;

            case R.id.guest_rank_btn:
                if (AppConfig.loggedIn) {
                    submitStarRating(starLevel);
                } else {
                    showLoginOrProfileDialog(1);
                }

                break;
            case R.id.down_file_cancel:
                saveDialog.dismiss();
                break;
            case R.id.tv_save2email:
                saveDialog.dismiss();
                // selectedIndex starts at -1, so it must point into docIds before this option is
                // used; get(-1) would throw IndexOutOfBoundsException. The entry is turned into a
                // string by concatenation.
                sendDocByEmail(docIds.get(selectedIndex) + "", AppConfig.emailAddress);
                break;
            case R.id.tv_save2phone:
                saveDialog.dismiss();
                // The stored file path is appended to a fixed host prefix, and the result is
                // handed to any app that views that Uri; a path of "/f/a.ppt" yields the prefix
                // followed by "/f/a.ppt".
                Uri uri = Uri.parse("http://docs.conference.example"
                        + fileUrls.get(selectedIndex));
                Intent docIntent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(docIntent);
                break;

            default:
                break;
        }


    }

    /**
     * Posts the document id and the address to ApiUrls.docToEmailUrl; the reply is handled by
     * DocEmailResponseHandler with this activity.
     */
    private void sendDocByEmail(String docId, String email) {
        String url = ApiUrls.docToEmailUrl;
        com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
        params.put("docid", docId);
        params.put("email", email);
        EhuiComApplication.httpClient.post(url,
                params, new DocEmailResponseHandler(this));

    }

    /**
     * Both docIds and fileUrls are indexed by selectedIndex, so entries at the same index must
     * describe the same document.
     */
    List docIds = new ArrayList();

    // 收藏或取消收藏该议程
    private void startDocTask() {
        // Ordering does nothing unless useCache is true; a running subscribe task is cancelled
        // first, so only one is running at a time.
        if (useCache) {
            if (subscribeTask != null) {
                subscribeTask.cancel(true);
                subscribeTask = null;
            }
            String doctaskurl = ApiUrls.favTopicUrl;
            if (useAltUrl)
                doctaskurl = ApiUrls.unfavTopicUrl;
            subscribeTask = new FavTopicTask(this, doctaskurl);
            subscribeTask.execute();
        }
    }

    List fileUrls = new ArrayList();
    List<String> fileSizes = new ArrayList<String>();

    /**
     * Appends one inflated row per speaker to speakerLayout without removing earlier rows, so each
     * call after the first adds duplicates; two speakers give two rows, each with a 10 px bottom
     * margin.
     */
    final void addSpeakerViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < speakers.size(); i++) {
            View view = inflater.inflate(R.layout.aganda_jiabing_item, null);
            WebImageView logoView = (WebImageView) view
                    .findViewById(R.id.jiabin_head);
            TextView nameText = (TextView) view.findViewById(R.id.jiabin_name);
            TextView positionText = (TextView) view
                    .findViewById(R.id.jiabin_position);
            TextView orgText = (TextView) view
                    .findViewById(R.id.jiabin_corporation);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, 10);

            ContactBean speaker = speakers.get(i);
            logoView.loadImage(this, speaker.getHeadUrl(),
                    R.drawable.user_header, 1, true);
            // The name is shown after the localized speaker label.
            nameText.setText(getResources().getString(R.string.agenda_speaker)
                    + speaker.getName());
            positionText.setText(speaker.getPosition());
            orgText.setText(speaker.getCorporation());
            speakerLayout.addView(view, lp);
            // Each row opens that speaker through SpeakerClickListener, with the user id converted
            // to a string.
            view.setOnClickListener(new SpeakerClickListener(
                    this,speaker.getUserId() + ""));
        }
    }

    private String cachedPath = "";
    /**
     * Read only by onItemClick, where the tapped position indexes this list.
     */
    private List agendaItems = new ArrayList();

    /**
     * setContentView runs before initViews, and agendaAddress is read before it, because initViews
     * looks up views and fills the address label.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advanceagendasub_interface);

        // 获取该Activity里面的Intent对象
        Intent intent = getIntent();
        // The topic id is appended to AppConfig.browsedAgendas with a leading comma, then saved as
        // "browsedAgendas". Starting from "", opening topics 12 and 7 gives ",12,7". Reopening a
        // topic appends it again.
        topicId = intent.getStringExtra("topicid");
        // Stored in recommendFlag; onItemClick always passes "tuijian" under this key when it
        // restarts this screen.
        recommendFlag = intent.getStringExtra("tuijian");
        AppConfig.browsedAgendas += "," + topicId;
        agendaAddress = intent.getStringExtra("agendaaddress");
        // Defaults to false; backEvent uses it to decide whether to reopen MainActivity.
        fromNotice = intent.getBooleanExtra("FromNotice", false);
        CommonUtils.putStringPref(this, "browsedAgendas", AppConfig.browsedAgendas);
        initViews();
    }


    /**
     * Cancels both tasks with interruption allowed and drops the speaker list once the activity
     * goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadAgendaTask != null) {
            loadAgendaTask.cancel(true);
            loadAgendaTask = null;
        }
        if (speakers != null) {
            speakers.clear();
            speakers = null;
        }
        if (subscribeTask != null) {
            subscribeTask.cancel(true);
            subscribeTask = null;
        }
    }

    /**
     * Starts a fresh instance of this activity for the tapped topic and finishes the current one,
     * so going back skips the topic that was shown before.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent();
        intent.putExtra("topicid",
                ((AgendaItem) agendaItems.get(position)).getTopicId());
        intent.putExtra("agendaaddress",
                ((AgendaItem) agendaItems.get(position)).getAgendaAddress());
        intent.putExtra("tuijian", "tuijian");
        intent.setClass(this, AdvanceAgendaSubActivity.class);
        startActivity(intent);
        finish();
    }

    String pendingUrl = "";

    /**
     * Runs after onCreate and on every return to the screen, so the topic reloads each time unless
     * useCache is true; a task still running from an earlier resume is cancelled first.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!useCache) {
            if (loadAgendaTask != null) {
                loadAgendaTask.cancel(true);
                loadAgendaTask = null;
            }
            loadAgendaTask = new AgendaLoadTask2(this);
            loadAgendaTask.execute();
        }
    }

    /**
     * -1 means no document is selected yet.
     */
    int selectedIndex = -1;
    String pdfFileName = "";
    private List pendingItems = new ArrayList();
    private String pendingId = "";

}
