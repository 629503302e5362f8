/*
 * Shows a QR code for a user id beside that user's name and avatar. onCreate picks the source from
 * the launching intent. An int extra "type" of 1 takes the friend id, name and icon path from the
 * extras, and any other value uses the signed-in user's values held in AppConfig. The chosen id
 * goes to showQrCode, which encodes it into a bitmap and puts it on the image view that onCreate
 * has already sized.
 */
package com.ellatro.hcc.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.model.AppConfig;
import com.ellatro.hcc.view.WebImageView;
import com.hdll.toutiao.R;

public class QRcodeActivity extends BaseActivity {
	
	private ImageView   qrCodeImage;
	private TextView    usernameText;
	private WebImageView avatarImage;
	
	public void backEvent(View view) {
		finish();
	}
	
	/**
	 * Encodes the string at size 120 and shows the bitmap. If encoding throws, only the stack
	 * trace is printed and the image view keeps whatever it showed before. qrCodeImage must
	 * already be bound, so this is only called once onCreate has found the view.
	 */
	public void showQrCode(String secondCodeStr) {
		try {
			Bitmap qrBM = com.qrcode.encoding.QrCodeEncoder.createQrCode(secondCodeStr, 120);// 制作二维码图片
			qrCodeImage.setImageBitmap(qrBM);
		} catch (com.google.zxing.WriterException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode);

		TextView titleText = (TextView)findViewById(R.id.pub_topbar_title);
		titleText.setText(getResources().getString(R.string.QRcode));
		usernameText = (TextView)findViewById(R.id.person_username);
		avatarImage = (WebImageView)findViewById(R.id.my_custom_icon);
		ImageView addImage = (ImageView)findViewById(R.id.img_ziliao_search);
		addImage.setVisibility(View.GONE);
		qrCodeImage = (ImageView)findViewById(R.id.imageView1);
		
		// Makes the QR view a square half the display width, e.g. a 720 px wide display gives 360
		// by 360.
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE); 
		int width = wm.getDefaultDisplay().getWidth(); 
		ViewGroup.LayoutParams lp=qrCodeImage.getLayoutParams();
		lp.height = width/2; 
		lp.width = width/2;
		qrCodeImage.setLayoutParams(lp);
		
		String secondCodeStr = "";
		Intent intent = getIntent();
		int type = intent.getIntExtra("type", 0);
		// type defaults to 0 when the extra is absent, so anything other than 1 shows the current
		// user's own code.
		if(type == 1){
			String freindId = intent.getStringExtra("friendid");
			String usernameStr = intent.getStringExtra("friendname");
			String iconStr = intent.getStringExtra("friendiconurl");
			usernameText.setText(usernameStr);
			// The friend's icon extra is a path joined to a fixed host, while the own avatar below
			// is passed as a full URL.
			avatarImage.loadImage(this, "http://pic.events.example/" +iconStr, R.drawable.user_icon,1, true);
			secondCodeStr = freindId ;
			showQrCode(secondCodeStr);
		}else {
			usernameText.setText(AppConfig.userName);
			avatarImage.loadImage(this, AppConfig.headIconUrl, R.drawable.user_icon,1,true);
			secondCodeStr = AppConfig.currentUserId;
			showQrCode(secondCodeStr);
		}
		
	}
	
	
}
