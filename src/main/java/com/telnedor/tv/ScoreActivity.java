/*
 * Runs a small, dialog-sized window where the user picks a score with the remote and confirms it.
 * On create it sizes the window, shows the default score and asks the server for a comment token
 * for the package named in the intent. The answer is drawn as a QR code in place of the spinning
 * progress wheel. Left and right keys move the score, and the center or enter key hands the score
 * and token back to the caller before closing.
 */
package com.telnedor.tv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.telnedor.tv.bean.CommentQrcode;
import com.telnedor.tv.http.RequestManager;
import com.telnedor.util.ScreenAdapterHelper;
import com.telnedor.widget.ScoreViewBig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.Hashtable;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ScoreActivity extends Activity {
    /**
     * Starts at 3 and is kept within 0 to 5 by onKeyDown.
     */
    private int score = DEFAULT_SCORE;

    ScoreViewBig scoreView;
    ImageView qrcodeView;

    ProgressWheel progressWheel;

    CommentQrcode commentQrcode;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.score_activity_layout);

        ButterKnife.inject(this);

        // Scales the inflated views to the screen first, then resizes the window itself to scaled
        // sizes of 430 wide by 500 high.
        View fullView = getWindow().getDecorView();
        ScreenAdapterHelper.adaptView(fullView);

        Window ww = getWindow();
        WindowManager.LayoutParams lp = ww.getAttributes();
        lp.height = ScreenAdapterHelper.scaleDimension(500);
        lp.width = ScreenAdapterHelper.scaleDimension(430);
        ww.setAttributes(lp);

        scoreView.setScore(score);

        if (getIntent() != null) {
            String pkg = getIntent().getStringExtra("score_pkg_key");

            // Without a package no token is requested, so the wheel keeps spinning and confirming
            // closes the screen without a result.
            if (!TextUtils.isEmpty(pkg)) {
                RequestManager.getInstance().dataService.getCommentToken(pkg, new Callback<CommentQrcode>() {
                    @Override
                    public void success(CommentQrcode qrcodeResult, Response response) {
                        // The token is stored before drawing, so confirming still works if drawing
                        // fails. A WriterException only leaves the image unset, while the wheel is
                        // still swapped for the image view.
                        if (qrcodeResult != null && qrcodeView != null) {
                            commentQrcode = qrcodeResult;
                            try {
                                Bitmap image = createQrBitmap(qrcodeResult.qrcode);
                                qrcodeView.setImageBitmap(image);
                            } catch (WriterException e) {
                                e.printStackTrace();
                            }
                            progressWheel.setVisibility(View.GONE);
                            qrcodeView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (progressWheel != null) {
                            progressWheel.setVisibility(View.GONE);
                        }
                        Toast.makeText(getApplicationContext(), "error", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    private static final int DEFAULT_SCORE = 3;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            // Example: at 0 a left press leaves the score at 0 but still redraws it and consumes
            // the key; at 5 a right press likewise stays at 5.
            if (score - 1 >= 0) {

                score--;
            }
            scoreView.setScore(score);
            flag = true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

            if (score + 1 < 6) {

                score++;
            }
            scoreView.setScore(score);
            flag = true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // The result is set only when a token came back; otherwise the screen still closes and
            // the caller gets the default cancelled result.
            if (commentQrcode != null && !TextUtils.isEmpty(commentQrcode.token)) {
                Intent intent = new Intent();
                intent.putExtra("score_result_key", score);
                intent.putExtra("score_result_key_token", commentQrcode.token);
                setResult(Activity.RESULT_OK, intent);
            }
            finish();
            flag = true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Encodes the text as a 160-pixel QR code with a one-module margin and UTF-8 text. It then
     * copies the matrix into an ARGB bitmap, using the matrix's own width and height.
     */
    public static Bitmap createQrBitmap(String str) throws WriterException {
        MultiFormatWriter writer = new MultiFormatWriter();
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.MARGIN, 1);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = writer.encode(str, BarcodeFormat.QR_CODE, 160, 160, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // Pixels are stored row by row at y * width + x. Set modules become opaque
                    // black, and the rest stay 0, which is fully transparent in ARGB_8888.
                    pixels[y * width + x] = 0xff000000;
                }
            }
        }

        Bitmap qrbmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        qrbmp.setPixels(pixels, 0, width, 0, 0, width, height);
        return qrbmp;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }
}
