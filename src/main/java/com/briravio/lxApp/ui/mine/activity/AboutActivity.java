/*
 * Shows the about screen with a QR code image and, on a long press of that image, offers to save
 * it to the gallery or decode it. The generated view binding routes the long press to onClick,
 * which builds a bottom action sheet. Picking an item first goes through the base activity's
 * permission callback. Saving hands the image's bitmap to FileUtils. Decoding sets up a fresh
 * ZXing MultiFormatReader limited to QR formats and, when a code is found, opens its text as a URL
 * in the web view screen.
 */
package com.briravio.lxApp.ui.mine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnLongClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.briravio.common.base.BaseActivity;
import com.briravio.common.base.WebviewActivity;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.common.utils.FileUtils;
import com.briravio.common.widget.TopBar;
import com.briravio.lxApp.R;
import com.briravio.mydialog.ActionSheetDialog1;
import com.briravio.mydialog.OnOperItemClickL;
import com.xys.libzxing.zxing.decode.DecodeFormatManager;
import com.xys.libzxing.zxing.utils.BitmapLuminanceSource;

import java.util.Hashtable;
import java.util.Vector;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    TopBar mTopBar;

    @BindView(R.id.iv_qr_code)
    ImageView mIvQrCode;
    /**
     * Bitmap taken from the QR image view each time the sheet opens; both menu actions read it, so
     * it must be set before an item is picked.
     */
    private Bitmap bitmap;
    /**
     * 二维码解密类
     */
    private MultiFormatReader multiFormatReader;
    private static final String PATH = "/storage/emulated/0";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        super.initView();
        mTopBar.setTitle(R.string.about_us).setWhiteModel(true);
    }

    /**
     * The generated binding calls this on a long press of the QR image and returns true, so the
     * press counts as handled.
     */
    @OnLongClick(R.id.iv_qr_code)
    public void onClick() {
        showDialog();
    }

    /**
     * 底部dialog
     */
    private void showDialog() {
        String[] stringItems = {"保存图片", "识别二维码"};
        // Item positions follow this array: 0 saves the image and 1 decodes it, and the handler
        // below relies on that order.
        final ActionSheetDialog1 dialog = new ActionSheetDialog1(this, stringItems, null);
        dialog.widthScale(1f);
        dialog.titleTextSize_SP(14.0f);
        dialog.layoutAnimation(null).titleHeight(45).isTitleShow(false)
                .dividerHeight(0.5f).cornerRadius(0).itemTextColor(Color.parseColor("#333333"))
                .cancelText(Color.parseColor("#333333"))
                .itemPressColor(Color.parseColor("#cfcfcf"))
                .show();
        // The cast expects the image view to hold a BitmapDrawable; the bitmap is captured here so
        // both callbacks use the image shown when the sheet opened.
        BitmapDrawable bmpDrawable = (BitmapDrawable) mIvQrCode.getDrawable();
        bitmap = bmpDrawable.getBitmap();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both actions run only inside the permission callback's doNext, so nothing
                // happens for an item until the base activity invokes it.
                setNeedPermissionCallBack(new PermissionCallBack() {
                    @Override
                    public void doNext() {
                        dialog.dismiss();
                        if (position == 0) {
                            // The Handler posts to the current thread's looper, so the save runs
                            // after the current click handling and after the dismissal above.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    FileUtils.saveBmp2Gallery(mContext, bitmap, "share_icon");
                                }
                            });
                        } else if (position == 1) {
                            // A new reader is configured on every decode, so hints from one
                            // attempt never carry over to the next.
                            setParameters();
                            Result rewResult = null;
                            try {
                                // Turns the bitmap into luminance data, binarizes it with
                                // HybridBinarizer and decodes with the QR-only hints; when no code
                                // is found, NotFoundException leaves rewResult null.
                                rewResult = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap))));
                            } catch (NotFoundException e) {
                                e.printStackTrace();
                            }
                            Log.d("TAG", "rewResult=" + (rewResult != null ? rewResult.getText() : null));
                            // Only a decoded result opens the web view, with the code's text
                            // passed unchanged as the url extra; with no result the sheet is
                            // already dismissed and nothing else happens.
                            if (rewResult != null) {
                                Intent intent = new Intent(mContext, WebviewActivity.class);
                                intent.putExtra("title", "APP下载");
                                intent.putExtra("url", rewResult.getText());
                                intent.putExtra("shareType", 0);
                                ActivityUtils.startActivity(mContext, intent);
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * 配置参数
     */
    private void setParameters() {
        //二维码解码
        multiFormatReader = new MultiFormatReader();
        // Hint map handed to the reader; only POSSIBLE_FORMATS is put into it.
        Hashtable<DecodeHintType, Object> hints = new Hashtable<>(2);
        Vector<BarcodeFormat> decodeFormats = new Vector<>();
        // decodeFormats was just created empty, so this branch always runs and the list ends up
        // holding DecodeFormatManager's QR formats.
        if (decodeFormats.isEmpty()) {
            decodeFormats = new Vector<BarcodeFormat>();
            /*这里设置可扫描的类型，只支持二维码*/
            decodeFormats.addAll(DecodeFormatManager.getQrCodeFormats());
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        multiFormatReader.setHints(hints);
    }
}
