/*
 * Turns "yyyy-MM-dd HH:mm:ss" strings into short English relative-time labels and maps a fixed set
 * of month and day labels to English.
 */
package com.ellatro.hcc.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeFormatter {

	private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private static SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM-dd HH:mm");

	public static String formatRelativeTime(String strDate) {
		
		// A new format is created on each call, with seconds in the pattern. Input lacking seconds
		// fails to parse and yields null.
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long posttimestamp = 0;
			
		try {
			Date datePost = format.parse(strDate);
			posttimestamp=datePost.getTime();
		} catch (ParseException e) {
		    e.printStackTrace();
		    return null;
		}	
		
		
		
		// posts older than two days keep the original text
		String result = strDate;
		long now = System.currentTimeMillis();
		// Future times, and times at or before the epoch, give null.
		if (posttimestamp > now || posttimestamp <= 0) {
			result = null;
		} else {
			// Worked case: 150000 ms ago is past the 120000 bucket, so 150000 / 60000 = 2 minutes,
			// while 7200000 ms falls in the hour bucket as 2. Anything from 50 to 90 minutes reads
			// as one hour.
			long duration = now - posttimestamp;
			if (duration < 60000) {
				result = "Just";
			} else if (duration < 120000) {
				result = "1 minute before";
			} else if (duration < 3000000) {
				result =  (duration / 60000) + "minute before";	
			} else if (duration < 5400000) {
				result = "1 hour before";
			} else if (duration < 86400000) {
				result = duration / 3600000+"hour before";
			} else if (duration < 172800000) {
				result = "Yesterday";
			}
		}
		return result;

	}
	/**
	 * Exact-match lookup: any string not listed, including one with extra spaces, is returned
	 * unchanged. A null argument throws NullPointerException from date.equals.
	 */
	public static String toEnglishDate(String date){
		
				
		if(date.equals("01月")){
			date="Jan ";
		}else if(date.equals("02月")){
			date="Feb";
		}else if(date.equals("03月")){
			date="Mar";
		}else if(date.equals("04月")){
			date="Apr";
		}else if(date.equals("05月")){
			date="May";
		}else if(date.equals("06月")){
			date="Jun";
		}else if(date.equals("07月")){
			date="Jul";
		}else if(date.equals("08月")){
			date="Aug";
		}else if(date.equals("09月")){
			date="Sep";
		}else if(date.equals("10月")){
			date="Oct";
		}else if(date.equals("11月")){
			date="Nov";
		}else if(date.equals("12月")){
			date="Dec";
		}else if(date.equals("9月1日")||("9月1日")==date){
			date="Sep 1";
		}else if(date.equals("9月2日")||("9月2日")==date){
			date="Sep 2";
		}else if(date.equals("9月3日")||("9月3日")==date){
			date="Sep 3";
		}else if(date.equals("9月4日")||("9月4日")==date){
			date="Sep 4";
		}
		
			
		
		return date;
	}

}
