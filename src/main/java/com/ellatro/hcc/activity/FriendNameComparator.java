/*
 * Orders PersonBean entries by their remark field, which FriendListCallback fills with a name sort
 * key, using an English-locale Collator. Callers must pass only PersonBean objects, since both
 * arguments are cast.
 */
package com.ellatro.hcc.activity;

import com.ellatro.hcc.model.PersonBean;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class FriendNameComparator implements Comparator{  
	  
	final MyfriendActivity activity;
	
    @Override  
    public int compare(Object o1, Object o2) {  
    	PersonBean p1 = (PersonBean)o1;  
    	PersonBean p2 = (PersonBean)o2;  
        Collator comparator = Collator.getInstance(Locale.ENGLISH);  
        return comparator.compare(p1.getRemark(), p2.getRemark());  
    }  
    
    public FriendNameComparator(MyfriendActivity activity){
    	this.activity = activity;
    }  
}
