/*
 * Shows vote results as rows with an option label, a percentage and a progress bar. The percentage
 * is the option's getSize() share of the static AppConfig.voteTotal, so that total must be set
 * before the list binds, and every row is measured against the same value. Rows 0 to 7 each get
 * their own progressbar_stye drawable, and rows past 7 reuse the row 0 style.
 */
package com.ellatro.hcc.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellatro.hcc.model.PageBean;
import com.ellatro.hcc.model.AppConfig;
import com.hdll.toutiao.R;

import java.util.List;

public class VoteResultAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context;
    /**
     * Held by reference; entries must be PageBean, or the casts in getOption and getView throw.
     */
    private List options = null;

    public VoteResultAdapter(List options, Context context) {
        super();
        this.options = options;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    public PageBean getOption(int position) {
        return (PageBean) options.get(position);
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return getOption(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoteResultHolder viewHolder = null;
        if (convertView == null) {
            // Inflated only without a recycled view; the three views are looked up once and kept
            // in the tagged holder.
            convertView = inflater.inflate(R.layout.vote_result_list_item, null);
            viewHolder = new VoteResultHolder();

            viewHolder.nameView = (TextView) convertView.findViewById(R.id.vote_result_name);
            viewHolder.progressView = (ProgressBar) convertView.findViewById(R.id.vote_prog);
            viewHolder.countView = (TextView) convertView.findViewById(R.id.vote_count_tv);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VoteResultHolder) convertView.getTag();
        }
        // Integer division truncates. For example, size 3 with AppConfig.voteTotal 8 gives 300 / 8
        // = 37. A zero divisor gives 0, and any exception also leaves percent at 0.
        int percent = 0;
        // The try also wraps the options.get cast, so a bad entry leaves percent at 0 here, but
        // the label line below casts again outside the try.
        try {
            if (AppConfig.voteTotal != 0)
                percent = ((PageBean) options.get(position)).getSize() * 100
                        / AppConfig.voteTotal;
            else
                percent = 0;
        } catch (Exception e) {

        }
        viewHolder.nameView.setText(((PageBean) options.get(position)).getLabel());
        viewHolder.countView.setText(percent + "%");
        // The branches differ only in the drawable resource; each swaps the bar's drawable,
        // carries over the old bounds, then sets progress to percent, for example 37.
        if (position == 7) {
            // Bounds are read before setProgressDrawable replaces the drawable and applied to the
            // new one after; reading them afterwards would copy the new drawable's own bounds
            // instead.
            Rect bounds = viewHolder.progressView.getProgressDrawable().getBounds();
            viewHolder.progressView.setProgressDrawable(
                    context.getResources().getDrawable(R.drawable.progressbar_stye7));
            viewHolder.progressView.getProgressDrawable().setBounds(bounds);
            viewHolder.progressView.setProgress(percent);
            viewHolder.countView.setText(percent + "%");
        } else if (position == 6) {
            Rect bounds = viewHolder.progressView.getProgressDrawable().getBounds();
            viewHolder.progressView.setProgressDrawable(
                    context.getResources().getDrawable(R.drawable.progressbar_stye6));
            viewHolder.progressView.getProgressDrawable().setBounds(bounds);
            viewHolder.progressView.setProgress(percent);
            viewHolder.countView.setText(percent + "%");
        } else if (position == 5) {
            Rect bounds = viewHolder.progressView.getProgressDrawable().getBounds();
            viewHolder.progressView.setProgressDrawable(
                    context.getResources().getDrawable(R.drawable.progressbar_stye5));
            viewHolder.progressView.getProgressDrawable().setBounds(bounds);
            viewHolder.progressView.setProgress(percent);
            viewHolder.countView.setText(percent + "%");
        } else if (position == 4) {
            Rect bounds = viewHolder.progressView.getProgressDrawable().getBounds();
            viewHolder.progressView.setProgressDrawable(
                    context.getResources().getDrawable(R.drawable.progressbar_stye4));
            viewHolder.progressView.getProgressDrawable().setBounds(bounds);
            viewHolder.progressView.setProgress(percent);
            viewHolder.countView.setText(percent + "%");
        } else if (position == 3) {
            Rect bounds = viewHolder.progressView.getProgressDrawable().getBounds();
            viewHolder.progressView.setProgressDrawable(
                    context.getResources().getDrawable(R.drawable.progressbar_stye3));
            viewHolder.progressView.getProgressDrawable().setBounds(bounds);
            viewHolder.progressView.setProgress(percent);
            viewHolder.countView.setText(percent + "%");
        } else if (position == 2) {
            Rect bounds = viewHolder.progressView.getProgressDrawable().getBounds();
            viewHolder.progressView.setProgressDrawable(
                    context.getResources().getDrawable(R.drawable.progressbar_stye2));
            viewHolder.progressView.getProgressDrawable().setBounds(bounds);
            viewHolder.progressView.setProgress(percent);
            viewHolder.countView.setText(percent + "%");
        } else if (position == 1) {
            Rect bounds = viewHolder.progressView.getProgressDrawable().getBounds();
            viewHolder.progressView.setProgressDrawable(
                    context.getResources().getDrawable(R.drawable.progressbar_stye1));
            viewHolder.progressView.getProgressDrawable().setBounds(bounds);
            viewHolder.progressView.setProgress(percent);
            viewHolder.countView.setText(percent + "%");
        } else if (position == 0) {
            Rect bounds = viewHolder.progressView.getProgressDrawable().getBounds();
            viewHolder.progressView.setProgressDrawable(
                    context.getResources().getDrawable(R.drawable.progressbar_stye0));
            viewHolder.progressView.getProgressDrawable().setBounds(bounds);
            viewHolder.progressView.setProgress(percent);
            viewHolder.countView.setText(percent + "%");
        } else {
            Rect bounds = viewHolder.progressView.getProgressDrawable().getBounds();
            viewHolder.progressView.setProgressDrawable(
                    context.getResources().getDrawable(R.drawable.progressbar_stye0));
            viewHolder.progressView.getProgressDrawable().setBounds(bounds);
            viewHolder.progressView.setProgress(percent);
            viewHolder.countView.setText(percent + "%");
        }

        return convertView;
    }
}
