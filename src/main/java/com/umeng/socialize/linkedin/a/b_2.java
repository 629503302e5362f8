/*
 * Forwards a share request to the bound a_2 handler, first storing the context and content that
 * the handler will read.
 */
package com.umeng.socialize.linkedin.a;

import android.content.Context;

import com.umeng.socialize.b.b.c_2;
import com.umeng.socialize.b.b.d_2;
import com.umeng.socialize.bean.o;

class b_2 implements c_2 {

	final a_2 a;
	b_2(a_2 handler){ this.a = handler; }
	
	@Override
	public void a(Context context, o content,
			d_2 listener) {
        a.c = context;
		a_2.a = content;
		 
       a.a(a.f, content, listener );
	}


}
