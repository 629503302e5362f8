/*
 * Scans QR codes with the camera and, on a decode that comes with a barcode image, offers to add
 * the scanned user as a friend. onCreate builds the views and gets the CameraManager. onResume
 * either opens the camera at once, when the preview surface already exists, or registers for
 * surfaceCreated to do so. initCamera then creates the CaptureActivityHandler, which getHandler
 * exposes. hasSurface, captureHandler and lastResult are shared by the lifecycle, surface and key
 * callbacks. onPause quits the handler and closes the camera, so each onResume rebuilds them.
 * handleDecode takes a Result; with a barcode image it beeps, vibrates, marks the result points,
 * shows the add-friend dialog and starts EmptyActivity.
 */
package com.ellatro.hcc.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatro.hcc.camera.CameraErrorListener;
import com.ellatro.hcc.camera.CameraManager;
import com.ellatro.hcc.camera.CaptureActivityHandler;
import com.ellatro.hcc.camera.InactivityTimer;
import com.ellatro.hcc.util.AppActivityStack;
import com.ellatro.hcc.util.DialogUtil;
import com.ellatro.hcc.util.FlashController;
import com.ellatro.hcc.view.ViewfinderView;
import com.hdll.toutiao.R;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * <strong>重点二维码扫描页面</strong>
 */
public final class TwoDimCodeActivity extends BaseActivity implements
        SurfaceHolder.Callback {

    /**
     * 声音播放
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * The static block at the end of the class fills this set with four ResultMetadataType values.
     */
    private static final Set<com.google.zxing.ResultMetadataType> SUPPORTED_FORMATS = new HashSet<com.google.zxing.ResultMetadataType>(
            5);

    /**
     * The flag is true between surfaceCreated and surfaceDestroyed. onResume reads it to choose
     * between opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private MediaPlayer beepPlayer;
    private View dialogView;
    Dialog resultDialog;
    AddFriendTask addFriendTask;
    /**
     * onResume clears this flag when the ringer is not in normal mode. Nothing in this class sets
     * it back to true.
     */
    private boolean playBeep = true;
    private String characterSet;

    /**
     * Listener called when the media file is done playing.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new BeepCompletionListener(
            this);

    /**
     * The field is non-null after a decode until restartPreview clears it. The back key uses it to
     * tell whether a result is on screen.
     */
    private com.google.zxing.Result lastResult;
    private Vector decodeFormats;

    /**
     * 扫描中视图交换
     */
    private ViewfinderView viewfinderView;
    private CaptureActivityHandler captureHandler;
    private ResultSource resultSource;
    AcceptFriendTask resultDisplay = null;

    /**
     * 扫描相机管理
     */
    CameraManager cameraManager;

    /**
     * 闪光灯按钮
     */
    private ImageView flashButton;
    FlashController flashController;

    private TextView titleView;
    String resultText;
    String textOne = "";
    String textTwo = "";
    String textThree = "";
    String textFour = "";
    String textFive = "";
    int pendingCount = 0;
    String textSix = "";

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Keeps the display on for the whole scan, so the preview is not interrupted by the screen
        // timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.twodimcode_layout);
        initViews();
        // 初始化相机
        CameraManager.init(getApplication());
        // CameraManager.init has to run before getInstance, so these two calls keep this order.
        cameraManager = CameraManager.getInstance();
        // 初始化扫描视图
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        captureHandler = null;
        lastResult = null;
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        // Registers this activity on the app-wide activity stack.
        AppActivityStack.getInstance().push(this);
    }

    /**
     * 界面处理逻辑
     */
    private void initViews() {
        titleView = ((TextView) findViewById(R.id.pub_topbar_title));
        titleView.setText(getResources().getString(R.string.Scan_QR_Code));
        flashButton = ((ImageView) this.findViewById(R.id.img_flash));
        flashButton.setOnClickListener(flashListener);
        TextView textView = (TextView) findViewById(R.id.right_button);
        textView.setVisibility(View.GONE);
    }

    private View.OnClickListener flashListener = new FlashClickListener(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the viewfinder again and drops any previous result before the camera is set up.
        restartPreview();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // When the surface survived the pause, the camera can open right away. Otherwise
        // surfaceCreated opens it once the surface exists.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // SURFACE_TYPE_PUSH_BUFFERS is needed for camera preview on old Android versions;
            // newer ones ignore it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Silent and vibrate modes turn the beep off. Vibration in playBeepAndVibrate still
        // happens.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        // Both values are reset on every resume, and initCamera hands them to a new
        // CaptureActivityHandler.
        decodeFormats = null;
        characterSet = null;
        // This runs after playBeep is decided, so no player is built when the beep is off.
        initBeepSound();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The decode handler is stopped before the camera is closed, so it cannot keep using the
        // camera after the driver closes.
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.getInstance().closeDriver();
        // Preview stops and the driver closes here, which frees the camera while paused; the next
        // onResume reopens it.
        cameraManager.stopPreview();
        cameraManager.closeDriver();
    }

    @Override
    protected void onDestroy() {
        // 释放
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Superimpose a line for 1D or dots for 2D to highlight the key features
     * of the barcode.
     */
    private void drawResultPoints(Bitmap barcode, com.google.zxing.Result rawResult) {
        // The drawing goes onto the barcode bitmap itself, so that bitmap must be mutable for the
        // Canvas.
        com.google.zxing.ResultPoint[] points = rawResult.getResultPoints();
        if (points != null && points.length > 0) {
            Canvas canvas = new Canvas(barcode);
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.result_image_border));
            paint.setStrokeWidth(3.0f);
            paint.setStyle(Paint.Style.STROKE);
            // The border is inset 2 px on each side; for example, a 640x480 bitmap gives Rect(2,
            // 2, 638, 478).
            Rect border = new Rect(2, 2, barcode.getWidth() - 2,
                    barcode.getHeight() - 2);
            canvas.drawRect(border, paint);

            paint.setColor(getResources().getColor(R.color.result_points));
            // Two points form a 1D barcode line, drawn as a single thick line.
            if (points.length == 2) {
                paint.setStrokeWidth(4.0f);
                drawLine(canvas, paint, points[0], points[1]);
            } else if (points.length == 4
                    && rawResult.getBarcodeFormat().equals(com.google.zxing.BarcodeFormat.UPC_A) || rawResult
                    .getBarcodeFormat().equals(com.google.zxing.BarcodeFormat.EAN_13)) {
                // Hacky special case -- draw two lines, for the barcode and
                // metadata
                drawLine(canvas, paint, points[0], points[1]);
                drawLine(canvas, paint, points[2], points[3]);
            } else {
                // Any other count, such as the three finder patterns of a QR code, is drawn as 10
                // px dots.
                paint.setStrokeWidth(10.0f);
                for (com.google.zxing.ResultPoint point : points) {
                    canvas.drawPoint(point.getX(),
                            point.getY(), paint);
                }
            }
        }
    }

    private static void drawLine(Canvas canvas, Paint paint,
                                 com.google.zxing.ResultPoint a, com.google.zxing.ResultPoint b) {
        canvas.drawLine(a.getX(), a.getY(), b.getX(),
                b.getY(), paint);
    }

    /**
     * 扫描处理
     */
    public void handleDecode(com.google.zxing.Result rawResult, Bitmap barcode) {
        // Any decode counts as activity, which resets the inactivity timer.
        inactivityTimer.onActivity();
        lastResult = rawResult;
        // Without a barcode image, the code only hides the viewfinder and records the untrimmed
        // text. There is no beep, dialog or new activity.
        if (barcode == null) {
            showDecodedText(rawResult, null);
        } else {
            playBeepAndVibrate();
            drawResultPoints(barcode, rawResult);
            // On this path the trimmed text is kept in resultText, and the friend dialog opens
            // next.
            resultText = lastResult.getText().trim();
            this.showResultDialog();
            // EmptyActivity is started right after the dialog is shown.
            startActivity(new Intent(this, EmptyActivity.class));
        }
        // After every decode the flash button shows flash_on_up, whatever the torch state is.
        flashButton.setImageResource(R.drawable.flash_on_up);
    }

    /**
     * 隐藏扫描视图并记录扫描文本
     */
    private void showDecodedText(com.google.zxing.Result rawResult, Bitmap barcode) {
        viewfinderView.setVisibility(View.GONE);
        resultText = rawResult.getText();
    }

    /**
     * 声音初始化
     */
    private void initBeepSound() {
        // The player is built once and reused. A resume with playBeep false, or with a player
        // already built, skips this block.
        if (playBeep && beepPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                beepPlayer.prepare();
            } catch (IOException e) {
                // On a load failure the player is dropped, so playBeepAndVibrate skips the sound
                // but still vibrates.
                beepPlayer = null;
            }
        }
    }

    /**
     * 播放声音
     */
    private void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The device vibrates for 200 ms on every decode with an image, even when the beep is off.
        vibrator.vibrate(200);
    }

    /**
     * 摄像头初始化
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // Any I/O or runtime failure while opening the camera shows the error dialog and
            // returns before a handler is created, so no decoding starts.
            CameraManager.getInstance().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            showCameraErrorDialog();
            return;
        } catch (RuntimeException e) {
            showCameraErrorDialog();
            return;
        }
        // At most one handler exists per resume, because onPause sets captureHandler back to null.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
    }

    /**
     * 弹出对话框
     */
    private void showCameraErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        // The same listener type handles both the OK button and cancelling the dialog, so both
        // ways out behave alike.
        builder.setPositiveButton(R.string.button_ok,
                new CameraErrorListener(this));
        builder.setOnCancelListener(new CameraErrorListener(this));
        builder.show();
    }

    /**
     * 恢复摄像头
     */
    private void restartPreview() {
        viewfinderView.setVisibility(View.VISIBLE);
        lastResult = null;
    }

    /**
     * 摄像头处理
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard keeps a repeated surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for a new surface instead of using a
        // destroyed one.
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int frmt, int w, int h) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For NATIVE_APP_INTENT, back finishes with RESULT_CANCELED. For NONE or ZXING_LINK
            // with a result on screen, back clears the result and asks the handler to restart
            // preview instead of leaving.
            if (resultSource == ResultSource.NATIVE_APP_INTENT) {
                setResult(Activity.RESULT_CANCELED);
                finish();
                return true;
            } else if ((resultSource == ResultSource.NONE || resultSource == ResultSource.ZXING_LINK)
                    && lastResult != null) {
                restartPreview();
                if (captureHandler != null) {
                    captureHandler.sendEmptyMessage(R.id.restart_preview);
                }
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_FOCUS
                || keyCode == KeyEvent.KEYCODE_CAMERA) {
            // 拦截对焦键和拍照键
            return true;
        }
        // Other keys, and back when no branch above applies, get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * With FlashController support, the image follows flashController.isOn(): on shows flash_on_up
     * and off shows flash_on_down. Without support it follows the camera torch: on shows
     * flash_on_down and off shows flash_on_up.
     */
    final void updateFlashButton() {
        if (FlashController.isSupported()) {
            if (flashController != null) {
                if (flashController.isOn()) {
                    flashButton.setImageResource(R.drawable.flash_on_up);
                } else {
                    flashButton.setImageResource(R.drawable.flash_on_down);
                }
            }
        } else {
            if (cameraManager.isTorchOn()) {
                flashButton.setImageResource(R.drawable.flash_on_down);
            } else {
                flashButton.setImageResource(R.drawable.flash_on_up);
            }
        }
    }

    /**
     * 返回键
     */
    public void backEvent(View view) {
        this.finish();
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public void loginEvent(View v) {

    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    // 处理添加好友对话框
    public void showResultDialog() {
        dialogView = LayoutInflater.from(this).inflate(
                R.layout.add_friend_dialog, null);
        // The dialog is created on first use and kept in resultDialog for later calls.
        if (resultDialog == null) {
            resultDialog = DialogUtil.createDialog(this, dialogView);
        }
        resultDialog.show();
        TextView no = (TextView) dialogView.findViewById(R.id.dialog_no);
        TextView yes = (TextView) dialogView.findViewById(R.id.dialog_yes);
        ((TextView) dialogView.findViewById(R.id.dialog_username))
                .setText("TA");

        // 不允许添加点击事件
        no.setOnClickListener(new DialogNoClickListener(this));

        // 允许添加点击事件
        yes.setOnClickListener(new DialogYesClickListener(this));
    }

    static {
        // These four entries are the only ones this class puts in SUPPORTED_FORMATS.
        SUPPORTED_FORMATS.add(com.google.zxing.ResultMetadataType.ISSUE_NUMBER);
        SUPPORTED_FORMATS.add(com.google.zxing.ResultMetadataType.SUGGESTED_PRICE);
        SUPPORTED_FORMATS.add(com.google.zxing.ResultMetadataType.ERROR_CORRECTION_LEVEL);
        SUPPORTED_FORMATS.add(com.google.zxing.ResultMetadataType.POSSIBLE_COUNTRY);
    }
}
