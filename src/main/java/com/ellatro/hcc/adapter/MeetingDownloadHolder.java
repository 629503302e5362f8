/*
 * Caches the title view of a MeetingDownloadAdapter row for reuse across recycled rows.
 */
package com.ellatro.hcc.adapter;

import android.widget.TextView;

final class MeetingDownloadHolder 
{
    final MeetingDownloadAdapter adapter;

    TextView title;

    MeetingDownloadHolder(MeetingDownloadAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }
}
