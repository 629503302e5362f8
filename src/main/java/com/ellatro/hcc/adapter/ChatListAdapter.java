/*
 * Binds MediaItem entries to the rows of a conversation list, reusing a ChatListHolder kept in
 * each row's tag. Each bind fills a title from getUrl(), a preview line chosen by getScore(),
 * either a single remote icon or a grid of member avatars chosen by getDuration(), a relative time
 * from getLabel() and an unread badge from getLevel(). The avatar grid is rebuilt on every bind
 * from the JSON array in getSummary(), and its images load through the MainActivity image loader,
 * with ImageLoadCallback setting each bitmap.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellatro.hcc.activity.MainActivity;
import com.ellatro.hcc.model.MediaItem;
import com.ellatro.hcc.util.CommonUtils;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ChatListAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    /**
     * A separate list filled entry by entry in the constructor, so entries added to data later do
     * not reach it.
     */
    private List items = new ArrayList();
    private List data = new ArrayList();

    public ChatListAdapter(Context context, List data) {
        super();
        this.context = context;
        // Held by reference; getCount, getConversation and getView all read this list, and each
        // entry must be a MediaItem.
        this.data = data;
        this.inflater = LayoutInflater.from(this.context);

        // The loop variable's type forces a cast per entry, so a non-MediaItem entry throws
        // ClassCastException during construction.
        for (final MediaItem object : (List<MediaItem>) data) {
            items.add(object);
        }
    }

    public MediaItem getConversation(int position) {
        return (MediaItem) data.get(position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return getConversation(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatListHolder viewHolder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_ehui_listview_item_layout, null);
            viewHolder = new ChatListHolder();

            viewHolder.meetingChatLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_meetingchat);
            viewHolder.iconView = (WebImageView) convertView
                    .findViewById(R.id.listItem_icon_ImageView);
            viewHolder.iconLayout = (LinearLayout) convertView.findViewById(R.id.listItem_icon_ll);
            viewHolder.headLayout = (LinearLayout) convertView
                    .findViewById(R.id.listItem_head_ll);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.listItem_name_TextView);
            viewHolder.descView = (TextView) convertView.findViewById(R.id.listItem_desc_TextView);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.listItem_time_TextView);
            viewHolder.unreadView = (TextView) convertView
                    .findViewById(R.id.listItem_unreadcount_TextView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChatListHolder) convertView.getTag();
        }

        // Every field shown below comes from this one entry.
        MediaItem chatMessage = (MediaItem) data.get(position);
        viewHolder.nameView.setText(chatMessage.getUrl());
        // Scores 0 and 10 to 12 run getPath() through CommonUtils.addEmoticons; any exception
        // there, including from the CharSequence cast, is caught and leaves descView with its
        // previous text. Scores 1 to 5 show fixed bracketed labels, and any other score also
        // leaves the text unchanged.
        if (chatMessage.getScore() == 0 || chatMessage.getScore() == 10
                || chatMessage.getScore() == 11 || chatMessage.getScore() == 12)
            try {
                viewHolder.descView.setText(
                        CommonUtils.addEmoticons((CharSequence) chatMessage.getPath(), context));
            } catch (Exception e) {

            }
        else if (chatMessage.getScore() == 1) {
            viewHolder.descView.setText("[\u037c\u01ac]");
        } else if (chatMessage.getScore() == 2) {
            viewHolder.descView.setText("[\ufffd\ufffd\u01ac]");
        } else if (chatMessage.getScore() == 3) {
            viewHolder.descView.setText("[\u03bb\ufffd\ufffd]");
        } else if (chatMessage.getScore() == 4) {
            viewHolder.descView.setText("[\ufffd\uedaf]");
        } else if (chatMessage.getScore() == 5) {
            viewHolder.descView.setText("[\ufffd\ufffd\ufffd\ufffd]");
        }

        // Both branches set visibility, so a recycled row never keeps the meeting strip from an
        // earlier item.
        if (chatMessage.getDuration() == 2) {
            viewHolder.meetingChatLayout.setVisibility(LinearLayout.VISIBLE);
        } else {
            viewHolder.meetingChatLayout.setVisibility(LinearLayout.GONE);
        }

        // Durations 0 and 2 show one icon whose URL is a fixed prefix plus getTitle(). The URL is
        // also stored in the icon's tag, and the default user icon shows until loading completes.
        if (chatMessage.getDuration() == 0 || chatMessage.getDuration() == 2) {
            viewHolder.headLayout.setVisibility(LinearLayout.GONE);
            viewHolder.iconView.setVisibility(WebImageView.VISIBLE);
            String imageUrl = "http://pic.media.example/" + chatMessage.getTitle();
            viewHolder.iconView.setTag(imageUrl);
            viewHolder.iconView.loadImage(context, imageUrl, R.drawable.user_icon, 1, true);
        } else if (chatMessage.getDuration() == 1) {
            viewHolder.iconView.setVisibility(WebImageView.GONE);
            viewHolder.headLayout.setVisibility(LinearLayout.VISIBLE);
            List headList = new ArrayList<>();
            try {
                // getSummary() must hold a JSON array of strings. A parse error is logged and ends
                // reading, so headList keeps only the entries read before it, possibly none.
                JSONArray headArray = new JSONArray(chatMessage.getSummary());
                for (int index = 0; index < headArray.length(); index++) {
                    headList.add(headArray.getString(index));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Grid of member avatars: columns, rows and icon size depend on the member count
            int headCount = headList.size();
            // Up to 4 heads give a 2 by 2 grid at size 20; 5 or 6 give 2 rows of 3 at size 14; 7
            // or more give 3 rows of 3, so heads after the ninth are never shown.
            int divideCount = 2;
            int rowCount = 2;
            int headSize = 20;
            if (headCount > 4) {
                headSize = 14;
                if (headCount <= 6) {
                    rowCount = 2;
                    divideCount = 3;
                } else {
                    rowCount = 3;
                    divideCount = 3;
                }
            }

            // Clears the rows added during an earlier bind of this recycled view before building
            // new ones.
            viewHolder.iconLayout.removeAllViews();
            // All rows are created even when heads run out: 3 heads give a row of 2 and a row of
            // 1, and 0 heads give two empty rows.
            for (int index = 0; index < rowCount; index++) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                for (int rowindex = 0; rowindex < divideCount; rowindex++) {
                    // index * divideCount + rowindex is the head's place in headList, so with 3
                    // columns row 1, column 2 reads entry 5; past the last entry the row stops.
                    if (index * divideCount + rowindex > headCount - 1) {
                        break;
                    }
                    // Each image starts as the default person icon until its callback replaces it.
                    ImageView headImage = new ImageView(context);
                    headImage.setLayoutParams(new LinearLayout.LayoutParams(headSize, headSize));
                    headImage.setImageResource(R.drawable.default_person_icon);
                    headImage.setPadding(1, 1, 1, 1);
                    // These weighted WRAP_CONTENT params replace the fixed headSize params above,
                    // and headSize is still passed to imageLoader.get. The context must be a
                    // MainActivity here, or the cast throws.
                    headImage.setLayoutParams(
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                    ((MainActivity) context).imageLoader.get(
                            ("http://pic.media.example/"
                                    + headList.get(index * divideCount + rowindex)),
                            new ImageLoadCallback(headImage), headSize, headSize);
                    linearLayout.addView(headImage);
                }

                viewHolder.iconLayout.addView(linearLayout);
            }

        }
        String timeString = CommonUtils.formatRelativeTime(context, chatMessage.getLabel());
        viewHolder.timeView.setText(timeString);
        // A level of 0 hides the badge; any other value, negatives included, is shown as its
        // decimal text.
        if (chatMessage.getLevel() == 0) {
            viewHolder.unreadView.setVisibility(TextView.GONE);
        } else {
            viewHolder.unreadView.setVisibility(TextView.VISIBLE);
            viewHolder.unreadView.setText(chatMessage.getLevel() + "");
        }

        return convertView;
    }
}
