/*
 * Opens CommentActivity for the feed item at the position captured when the listener was built. It
 * passes the item as the Serializable extra bean and isfromMain as true. The item is looked up at
 * click time, so the cast needs the list to hold Serializable objects.
 */
package com.ellatro.hcc.adapter;

import android.content.Intent;
import android.view.View;

import com.ellatro.hcc.activity.CommentActivity;

import java.io.Serializable;

class CommentClickListener implements View.OnClickListener {
    final FeedAdapter outer;
    private final int position;

    CommentClickListener(FeedAdapter outer, int position) {
        super();
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(outer.context, CommentActivity.class);
        intent.putExtra("bean", (Serializable) outer.items.get(position));
        intent.putExtra("isfromMain", true);
        outer.context.startActivity(intent);
    }
}
