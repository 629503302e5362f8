/*
 * Holds the four TextViews of one agenda row so AgendaAdapter looks them up only once per inflated
 * view.
 */
package com.ellatro.hcc.activity;

import android.widget.TextView;

public final class AgendaViewHolder
{
	final MyAgendaActivity activity;
	public TextView titleView;
	public TextView timeView;
	public TextView roomView;
	public TextView contentView;

	public AgendaViewHolder(MyAgendaActivity myagendaactivity)
	{
		activity = myagendaactivity;
	}
}
