/*
 * Sorts Option objects by their name field, using the Collator for the default locale so that the
 * order follows language rules rather than raw character codes.
 */
package com.ellatro.hcc.adapter;

import com.ellatro.hcc.model.Option;

import java.text.Collator;
import java.util.Comparator;

class CollatorComparator implements Comparator {
	final ChatAdapter	owner;
	CollatorComparator(ChatAdapter paramChatAdapter) {
	    this.owner = paramChatAdapter;
	}
	
	@Override
	public int compare(Object lhs, Object rhs) {
		// The comparator is raw, so an argument that is not an Option throws ClassCastException
		// here.
		Option a = (Option) lhs;
		Option b = (Option) rhs;
		int result = 0;
		Collator collator = Collator.getInstance();
		result = collator.compare((Object) a.name, (Object) b.name);
		return result;
	}
}
