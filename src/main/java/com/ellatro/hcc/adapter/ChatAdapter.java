/*
 * Renders a chat conversation from a list of MediaItem messages. Each message's count is compared
 * with the current user's id from AppConfig to choose a left or a right row layout. getView reuses
 * a recycled row only when the side stored in its holder matches. It then shows one sub-layout by
 * the message's score: text 0, image 1, card 2, location 3, meeting 4, voice 5, or the plain
 * notice row for 10 to 12. Click listeners are rebuilt on each bind around the message, long-click
 * listeners are set once when a row is built, and onClick serves the copy button of the popup
 * layout.
 */
package com.ellatro.hcc.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.model.MediaItem;
import com.ellatro.hcc.db.ChatDao;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.util.ToastUtil;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatAdapter extends BaseAdapter implements View.OnClickListener {

    Context context;
    private LayoutInflater inflater;

    /**
     * Shared by all rows. It holds the holder of the row getView handled last, and onClick copies
     * the text from this holder's content view.
     */
    ViewHolder2 currentHolder = null;

    /**
     * The constructor replaces this empty list with the caller's list reference, so changes the
     * caller makes show after notifyDataSetChanged.
     */
    private List messages = new ArrayList();
    private Comparator comparator;
    private PopupWindow popupWindow;
    private View popupView;
    private ClipboardManager clipboard;
    MediaPlayer player;
    private ChatDao voiceHelper;
    boolean playing = false;
    /** The clip the player was last started on. */
    String playingPath;

    public ChatAdapter(Context context, List messages) {
        this.context = context;
        this.messages = messages;
        comparator = new CollatorComparator(this);
        voiceHelper = new ChatDao(context);
        inflater = LayoutInflater.from(context);
    }

    public MediaItem getMessage(int location) {
        return (MediaItem) messages.get(location);
    }

    /**
     * Only a player that is playing right now is stopped and released, and the playing flag is
     * cleared in that same step.
     */
    public void stopPlaying() {
        if (player != null && player.isPlaying()) {
            player.stop();
            player.release();
            playing = false;
        }
    }

    @Override
    public void onClick(View v) {
        // For the copy button, shows a toast, puts the trimmed text of the last-bound row's
        // content view on the clipboard, then dismisses the popup window.
        switch (v.getId()) {
            case R.id.btn_copy:
                ToastUtil.show(context, "\ufffd\u0478\ufffd\ufffd\ufffd");
                clipboard.setText(currentHolder.dateView.getText().toString().trim());
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, matching the left and right row layouts that getView inflates.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup paramViewGroup) {
        // Fetched again on every bind so that onClick has a clipboard manager to write to.
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        MediaItem previous;
        // Each message is compared with the one before it to decide whether to show its time. The
        // first row has no predecessor, so it is compared with itself.
        if (position != 0) {
            previous = (MediaItem) messages.get(position - 1);
        } else {
            previous = (MediaItem) messages.get(position);
        }
        MediaItem current = (MediaItem) messages.get(position);
        // messages sent by the current user use the right-hand layout
        int type = current.getCount() == Integer.parseInt(AppConfig.currentUserId) ? 1 : 0;

        // The assignment inside the condition points currentHolder at the recycled holder, which
        // is kept when its side matches this message. Integer.parseInt throws
        // NumberFormatException when currentUserId is not a decimal int, and that happens on every
        // bind.
        if ((convertView == null) || ((currentHolder = (ViewHolder2) convertView.getTag()).position != type)) {
            currentHolder = new ViewHolder2();
            // A fresh popup layout is inflated for each new holder and replaces the field. The
            // copy, delete and resend buttons are found in this popup, not in the row.
            popupView = inflater.inflate(R.layout.popupwindow_item, null);
            // Uses the same test as type: another user's message gets side 0 and the left layout,
            // the current user's gets side 1 and the right layout.
            if ((current.getCount() != Integer.parseInt(AppConfig.currentUserId))) {
                currentHolder.position = 0;
                convertView = inflater.inflate(R.layout.chatting_item_msg_text_left, null);
            } else {
                currentHolder.position = 1;
                convertView = inflater.inflate(R.layout.chatting_item_msg_text_right, null);
            }
            // All three popup buttons route to this adapter's onClick.
            currentHolder.moreButton = (Button) popupView.findViewById(R.id.btn_copy);
            currentHolder.moreButton.setOnClickListener(this);
            currentHolder.leftButton = (Button) popupView.findViewById(R.id.btn_delete);
            currentHolder.leftButton.setOnClickListener(this);
            currentHolder.rightButton = (Button) popupView.findViewById(R.id.btn_resend);
            currentHolder.rightButton.setOnClickListener(this);
            currentHolder.titleView = (TextView) convertView.findViewById(R.id.ehui_msg_send_time_TextView);
            currentHolder.subtitleView = (TextView) convertView.findViewById(R.id.ehui_username_TextView);
            currentHolder.coverImage = (WebImageView) convertView.findViewById(R.id.ehui_user_icon_ImageView);
            currentHolder.dateView = (TextView) convertView.findViewById(R.id.ehui_msg_content_TextView);
            currentHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_issendout);
            currentHolder.avatarImage = (WebImageView) convertView.findViewById(R.id.ehui_msg_content_image);
            currentHolder.headerLayout = (LinearLayout) convertView.findViewById(R.id.content_and_image_ll);
            currentHolder.contentLayout = (LinearLayout) convertView.findViewById(R.id.card_ll);
            currentHolder.footerLayout = (LinearLayout) convertView.findViewById(R.id.meeting_ll);
            currentHolder.actionLayout = (LinearLayout) convertView.findViewById(R.id.location_ll);
            currentHolder.replyLayout = (LinearLayout) convertView.findViewById(R.id.sounds_ll);
            currentHolder.countView = (TextView) convertView.findViewById(R.id.tv_voice_length);
            currentHolder.badgeImage = (ImageView) convertView.findViewById(R.id.iv_voice);
            currentHolder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.other_message_ll);
            currentHolder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.chat_rl);

            // The long-click listeners hold no message; the click listeners are set on every bind
            // below.
            currentHolder.headerLayout.setOnLongClickListener(new ChatLongClickListener(this));
            currentHolder.replyLayout.setOnLongClickListener(new NoopItemLongClickListener(this));

            currentHolder.thumbImage = (WebImageView) convertView.findViewById(R.id.card_head_icon);
            currentHolder.nameView = (TextView) convertView.findViewById(R.id.card_name_textview);
            currentHolder.timeView = (TextView) convertView.findViewById(R.id.card_sex_textview);

            currentHolder.imageView = (WebImageView) convertView.findViewById(R.id.meeting_icon);
            currentHolder.likeView = (TextView) convertView.findViewById(R.id.meeting_name_textview);
            currentHolder.commentView = (TextView) convertView.findViewById(R.id.meeting_address_textview);
            currentHolder.sourceView = (TextView) convertView.findViewById(R.id.meeting_time_textview);

            currentHolder.contentView = (TextView) convertView.findViewById(R.id.other_message_tv);

            currentHolder.shareLayout = (LinearLayout) convertView.findViewById(R.id.ehui_msg_content_ll);

            // The tag is set once every child view has been found, so a recycled row hands back a
            // complete holder.
            convertView.setTag(currentHolder);
        }
        // The click listeners capture the message bound now, so a recycled row acts on its own.
        currentHolder.headerLayout.setOnClickListener(new ImageClickListener(this, current));
        currentHolder.contentLayout.setOnClickListener(new UserCardClickListener(this, current));
        currentHolder.footerLayout.setOnClickListener(new MeetingClickListener(this, current));
        currentHolder.actionLayout.setOnClickListener(new LocationClickListener(this, current));
        currentHolder.replyLayout.setOnClickListener(new VoicePlayClickListener(this, current));
        String length;
        long difference;
        // show the send time only when it is 20 or more apart from the previous message,
        // dropping the year when it is the current one
        difference = CommonUtils.minutesBetween(previous.getLabel(), current.getLabel());
        if (difference < 20) {
            currentHolder.titleView.setVisibility(View.GONE);
        } else {
            currentHolder.titleView.setVisibility(View.VISIBLE);
            length = current.getLabel();
            // The first four characters of the label are taken as the year. When they end with the
            // current year, substring(5) drops those four characters and the separator after them.
            // A label shorter than four characters throws StringIndexOutOfBoundsException.
            boolean flag = length.substring(0, 4).endsWith(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
            length = flag ? length.substring(5, length.length()) : length;
            currentHolder.titleView.setText(length);
        }
        int i = current.getScore();
        // Made visible again on every bind, because the notice branch hides it and a recycled row
        // would stay hidden otherwise.
        currentHolder.rootLayout.setVisibility(View.VISIBLE);
        // The voice length text shows only for score 5.
        if (i != 5) {
            currentHolder.countView.setVisibility(View.GONE);
        } else {
            currentHolder.countView.setVisibility(View.VISIBLE);
        }
        if (i == 0) {
            currentHolder.headerLayout.setVisibility(View.VISIBLE);
            currentHolder.contentLayout.setVisibility(View.GONE);
            currentHolder.footerLayout.setVisibility(View.GONE);
            currentHolder.actionLayout.setVisibility(View.GONE);
            currentHolder.replyLayout.setVisibility(View.GONE);
            currentHolder.bottomLayout.setVisibility(View.GONE);
            currentHolder.avatarImage.setVisibility(View.GONE);
            currentHolder.dateView.setVisibility(View.VISIBLE);
            // Text width is capped at 420, and the path text goes through addEmoticons before it
            // is shown.
            currentHolder.dateView.setMaxWidth(420);
            currentHolder.dateView.setText(CommonUtils.addEmoticons(current.getPath(), context));
            currentHolder.dateView.setOnLongClickListener(new NoopHeaderLongClickListener(this));
        } else if (i == 1) {
            currentHolder.headerLayout.setVisibility(View.VISIBLE);
            currentHolder.contentLayout.setVisibility(View.GONE);
            currentHolder.footerLayout.setVisibility(View.GONE);
            currentHolder.actionLayout.setVisibility(View.GONE);
            currentHolder.replyLayout.setVisibility(View.GONE);
            currentHolder.bottomLayout.setVisibility(View.GONE);
            try {
                // Flag 1 draws the local thumbnail after passing it with 200 and 400 to
                // compressBitmap. Any other flag loads the path from the image host with a fixed
                // suffix. Any exception in either case is swallowed.
                if (current.getFlag() == 1) {
                    if (current.getThumbnail() != null) {
                        Bitmap bitmap = CommonUtils.compressBitmap(current.getThumbnail(), 200, 400);
                        BitmapDrawable bitDraw = new BitmapDrawable(bitmap);
                        currentHolder.dateView.setVisibility(View.GONE);
                        currentHolder.avatarImage.setVisibility(View.VISIBLE);
                        currentHolder.avatarImage.setBackgroundDrawable(bitDraw);
                    }
                } else {
                    if (current.getPath() != null) {
                        currentHolder.dateView.setVisibility(View.GONE);
                        currentHolder.avatarImage.setVisibility(View.VISIBLE);
                        currentHolder.avatarImage.loadImage(context, "http://pic.images.example/" + current.getPath() + "@1e_200w_400h_0c_0i_1o_90Q_1x.jpg", R.drawable.midd_imgbg, 1);
                    }
                }
            } catch (Exception e) {

            }
        } else if (i == 3) {
            currentHolder.footerLayout.setVisibility(View.GONE);
            currentHolder.contentLayout.setVisibility(View.GONE);
            currentHolder.headerLayout.setVisibility(View.GONE);
            currentHolder.actionLayout.setVisibility(View.VISIBLE);
            currentHolder.replyLayout.setVisibility(View.GONE);
            currentHolder.bottomLayout.setVisibility(View.GONE);
        } else if (i == 2) {
            // The path holds a JSON object, and its keys are read in order, so the first missing
            // key ends the parse. For example, a missing gender leaves the name empty and gender
            // 0. The userid is read but not kept, so a missing userid still stops the reads after
            // it.
            String headimage = "";
            String resume = current.getPath();
            String userName = "";
            int gender = 0;
            try {
                JSONObject object = new JSONObject(resume);
                headimage = object.getString("headimage");
                object.getInt("userid");
                gender = object.getInt("gender");
                userName = object.getString("username");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            currentHolder.contentLayout.setVisibility(View.VISIBLE);
            currentHolder.headerLayout.setVisibility(View.GONE);
            currentHolder.footerLayout.setVisibility(View.GONE);
            currentHolder.actionLayout.setVisibility(View.GONE);
            currentHolder.replyLayout.setVisibility(View.GONE);
            currentHolder.bottomLayout.setVisibility(View.GONE);
            if (headimage != null) {
                // When the parse failed early, headimage is still empty and only the host prefix
                // is requested.
                currentHolder.thumbImage.loadImage(context, "http://pic.images.example/" + headimage, R.drawable.default_person_icon);
            }
            currentHolder.nameView.setText(userName);
            // Gender 0, which is also the default after a failed parse, gets the women badge. Any
            // other value gets the man badge.
            if (gender == 0) {
                currentHolder.timeView.setBackgroundResource(R.drawable.ehui_women_user_sex_type);
            } else {
                currentHolder.timeView.setBackgroundResource(R.drawable.ehui_man_user_sex_type);
            }
        } else if (i == 4) {
            // The time text is begintime and endtime joined by a tilde. A missing key leaves that
            // field and every field read after it empty.
            String headimage = "", title = "";
            String address = "";
            String begintime = "";
            String resume = current.getPath();
            try {
                JSONObject object = new JSONObject(resume);
                headimage = object.getString("headimage");
                title = object.getString("title");
                address = object.getString("address");
                String beginTime = object.getString("begintime");
                String endTime = object.getString("endtime");
                begintime = beginTime + "~" + endTime;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            currentHolder.footerLayout.setVisibility(View.VISIBLE);
            currentHolder.contentLayout.setVisibility(View.GONE);
            currentHolder.headerLayout.setVisibility(View.GONE);
            currentHolder.actionLayout.setVisibility(View.GONE);
            currentHolder.replyLayout.setVisibility(View.GONE);
            currentHolder.bottomLayout.setVisibility(View.GONE);
            if (headimage != null) {
                currentHolder.imageView.loadImage(context, "http://pic.images.example/" + headimage, R.drawable.midd_imgbg);
            }
            currentHolder.likeView.setText(title);
            currentHolder.commentView.setText(address);
            currentHolder.sourceView.setText(begintime);
        } else if (i != 10 && i != 11 && i != 12) {
            if (current.getScore() == 5) {
                currentHolder.footerLayout.setVisibility(View.GONE);
                currentHolder.contentLayout.setVisibility(View.GONE);
                currentHolder.headerLayout.setVisibility(View.GONE);
                currentHolder.actionLayout.setVisibility(View.GONE);
                currentHolder.replyLayout.setVisibility(View.VISIBLE);
                currentHolder.bottomLayout.setVisibility(View.GONE);
                try {
                    // the voice length follows the ';' in the path
                    String[] sourceStrArray = current.getPath().split(";");
                    length = sourceStrArray[1];
                    currentHolder.countView.setText(length + "''");
                    // Width rule: under 5 gives 100; above 5 and below 60 gives 100 plus 320 times
                    // len over 60, so 30 gives 100 plus 160, which is 260; above 60 gives 420.
                    // Exactly 5 or 60 matches no branch and leaves the width unchanged. A path
                    // with no semicolon or a non-integer length lands in the catch, which empties
                    // the length text.
                    float len = Integer.parseInt(length);
                    if (len < 5) {
                        currentHolder.shareLayout.setMinimumWidth(100);
                    }
                    if (len > 5 && len < 60) {
                        currentHolder.shareLayout.setMinimumWidth(Math.round((int) (100 + 320 * (len / 60))));
                    }
                    if (len > 60) {
                        currentHolder.shareLayout.setMinimumWidth(420);
                    }
                } catch (Exception e) {
                    currentHolder.countView.setText("");
                    e.printStackTrace();
                }
            }
        } else {
            // Scores 10 to 12 hide the root and the typed sub-layouts and show the path text in
            // the bottom layout.
            currentHolder.rootLayout.setVisibility(View.GONE);
            currentHolder.footerLayout.setVisibility(View.GONE);
            currentHolder.contentLayout.setVisibility(View.GONE);
            currentHolder.headerLayout.setVisibility(View.GONE);
            currentHolder.actionLayout.setVisibility(View.GONE);
            currentHolder.replyLayout.setVisibility(View.GONE);
            currentHolder.bottomLayout.setVisibility(View.VISIBLE);
            currentHolder.contentView.setText(current.getPath());
        }

        // Duration 0 labels the sender with the url, and any other duration uses the name.
        if (current.getDuration() == 0) {
            currentHolder.subtitleView.setText(current.getUrl());
        } else {
            currentHolder.subtitleView.setText(current.getName());
        }
        // Status 0 shows the progress bar and any other status hides it.
        if (current.getStatus() == 0) {
            currentHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
            currentHolder.progressBar.setVisibility(View.GONE);
        }
        currentHolder.coverImage.setOnClickListener(new NoopClickListener(this));
        // The avatar is loaded only when the title is not empty. The current user's messages use
        // AppConfig.headIconUrl, and others use the image host followed by the title. With an
        // empty title, a recycled row keeps its previous avatar.
        if (!TextUtils.isEmpty(current.getTitle())) {
            String url = "";
            if (current.getCount() == Integer.parseInt(AppConfig.currentUserId)) {
                url = AppConfig.headIconUrl;
            } else {
                url = "http://pic.images.example/" + current.getTitle();
            }
            currentHolder.coverImage.loadImage(context, url, R.drawable.user_icon, 1, true);
        }

        return convertView;
    }

}
