/*
 * Shares plain text to the LinkedIn Android app through an ACTION_SEND intent. The b_2 callback
 * stores the context and content, then calls a(config, content, listener), which calls c() only if
 * b() finds the app installed. c() loads the text with h(), rejects empty text, targets the first
 * matching share activity, launches it and then calls a(true). a() builds the platform entry with
 * its label, icons and that callback.
 */
package com.umeng.socialize.linkedin.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.b.b.d_2;
import com.umeng.socialize.b.b.f;
import com.umeng.socialize.bean.c_2;
import com.umeng.socialize.bean.i;
import com.umeng.socialize.bean.n;
import com.umeng.socialize.bean.o;
import com.umeng.socialize.g.k;
import com.umeng.socialize.media.SimpleShareContent;
import com.umeng.socialize.media.UMediaObject;

import java.util.List;

public class a_2 extends com.umeng.socialize.f.a_2 {

	private static final String i_3 = a_2.class.getSimpleName();

	
	public a_2(Context context) {
		this.c = context;
	}
	
	/**
	 * True only when d holds non-empty text; TextUtils treats null as empty.
	 */
	private boolean g() {
		return !TextUtils.isEmpty(this.d);
	}
	
	/**
	 * 加载要分享的文本内容
	 */
	private void h() {
		// A SimpleShareContent supplies the text via h(); any other media type falls back to
		// a.c().
		UMediaObject shareContent = a.a();
		if ( shareContent instanceof SimpleShareContent ) {
			d = ((SimpleShareContent)shareContent).h();
		} else {
			d = a.c();
		}
	}

	@Override
	protected c_2 a() {
		String showWord = com.umeng.socialize.a.b_2.a(c, "linkedin_showword");
		int resId = com.umeng.socialize.a.b_2.a(c, com.umeng.socialize.a.c_2.DRAWABLE, "umeng_socialize_linkedin");
		f = new c_2( "linkedin", showWord, resId );

		//配置彩色转灰色时用到。
		f.d = com.umeng.socialize.a.b_2.a(c, com.umeng.socialize.a.c_2.DRAWABLE, "umeng_socialize_linkedin_gray");
		f.j = new b_2( this );
		return f;
	}

	@Override
	public void a(Activity activity, f config) {
	}

	protected void a(c_2 config, o socialContent,
			d_2 listener) {
		n.c( i.LINKEDIN );
		b.a( listener );
		
		if ( b() ) {
			c();
		} else {
			//没有安装应用，不能分享。
			String noClient = com.umeng.socialize.a.b_2.a(c, "linkedin_no_client");
			Toast.makeText(c, noClient, Toast.LENGTH_SHORT).show();
		}
	}
	
	protected void a(boolean success) {
		k.a( c, a.c, d, null, i.LINKEDIN.toString() );
		n.b().a(d_2.class, i.LINKEDIN, 200, a );
	}

	@Override
	public boolean b() {
		return com.umeng.socialize.g.c_2.a( "com.linkedin.android", c );
	}

	@Override
	public boolean c() {
		h();

		if ( !g() ) {
			//不能分享，要分享的文本内容为空
			String noContent = com.umeng.socialize.a.b_2.a(c, "linkedin_content");
			Toast.makeText(c, noContent, Toast.LENGTH_SHORT).show();
			return false;
		}
		
		Intent intent = new Intent( Intent.ACTION_SEND );
		// The wildcard type lists every share target; the loop below narrows the list to LinkedIn.
		intent.setType( "*/*" );
		
		PackageManager pkgManager = c.getPackageManager();
		List<ResolveInfo> resolveInfoList = pkgManager.queryIntentActivities(intent, 0);
		
		if ( resolveInfoList.isEmpty() ) {
			com.umeng.socialize.g.i.d( i_3, "don't scan package name..." );
			return false; 
		}
		
		boolean found = false;
		for (ResolveInfo info : resolveInfoList) {
			// The lowercased package or activity name is matched; the first hit wins, and only
			// then does the intent get the text and a fixed package.
			if ( info.activityInfo.packageName.toLowerCase().contains( "com.linkedin.android" ) ||
					     info.activityInfo.name.toLowerCase().contains( "com.linkedin.android" ) ) {
			    intent.putExtra( Intent.EXTRA_TEXT, d );
	            intent.setPackage( info.activityInfo.packageName );
	            
	            found = true;
	            break;
			}
		}
		
		// Unlike empty text, a missing match returns false without a toast.
		if ( !found ) {
			//没有找到客户端
			return false;
		}

		n.b().b( d_2.class );
		// NEW_TASK is required because c may be a non-Activity Context.
		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED );
		c.startActivity( intent );
		
		// Runs as soon as the activity is launched, not after the user finishes posting.
		a( true );
		return true;
	}

	@Override
	public int d() {
		return 10097;
	}
}
