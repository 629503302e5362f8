/*
 * Orders PersonBean cards by remark, the pinyin form of the name, using an English-locale
 * Collator. NameCardListCallback sorts the cards with it before building the letter index.
 */
package com.ellatro.hcc.fragment;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import com.ellatro.hcc.model.PersonBean;

public class ContactNameComparator implements Comparator{
	final CardHolderFragment fragment;
	 public ContactNameComparator(CardHolderFragment item) {
		 fragment = item;
	 }

  @Override
  public int compare(Object obj1, Object obj2) {
	      
	  PersonBean o1 = (PersonBean) obj1;
	  PersonBean o2 = (PersonBean) obj2;
	  
	  // Collator compares by locale rules rather than by raw char codes.
	  Comparator cmp = Collator.getInstance(Locale.ENGLISH);   
	  return cmp.compare(o1.getRemark(), o2.getRemark());  
	  }
}
