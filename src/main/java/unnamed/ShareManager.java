/*
 * Builds a poster image that carries a QR code and text, then sends it through a messaging SDK as
 * an image message. shareToWeixin stores the share data in shareInfo and starts a worker thread.
 * That thread generates the QR bitmap, draws it and the text onto a background asset, and posts
 * the result as message 1 to a Handler created on the calling thread. The handler wraps the bitmap
 * in an image request, sends it to a chat session and recycles it. The worker reads shareInfo from
 * the field, so it sees whatever the latest shareToWeixin call stored. The class also reads the
 * clipboard.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welrovel.yidianzhihui.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.telmeno.core.adcore.core.AdCore;
import com.telmeno.core.base.BaseApplicationProxy;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.xmile.hongbao.AppActivity;
import com.xmile.hongbao.data.ShareInfoBean;
import com.xmile.hongbao.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;

public class ShareManager {
    private static ShareManager instance;
    /**
     * Created and registered with the configured app id once, in the constructor; shareToWeixin
     * checks it for null before using it.
     */
    private IWXAPI wxApi;

    private ShareManager() {
        wxApi = WXAPIFactory.createWXAPI(BaseApplicationProxy.getContext(), AdCore.getParams().getWxAppId(), true);
        wxApi.registerApp(AdCore.getParams().getWxAppId());
    }

    /**
     * Runs on the worker thread and draws in pixels of the background bitmap. The QR image's
     * top-left corner goes at 498,1052 (564 - 66, 1118 - 66), the query text at 215,1083, and two
     * caption lines at 215,1178 and 215,1208. The result is posted with what = 1, the only value
     * the handler acts on.
     */
    private void drawShareImage(final Bitmap icon, final Handler handler) {
        Bitmap bm = loadBackgroundBitmap();

        Canvas canvas = new Canvas(bm);

        Paint roundPaint = new Paint();
        roundPaint.setAntiAlias(true);
        roundPaint.setStrokeWidth(7);
        roundPaint.setStyle(Paint.Style.STROKE);

        Paint targetPaint = new Paint();
        targetPaint.setDither(true);
        targetPaint.setFilterBitmap(true);

        canvas.drawBitmap(icon, 564 - 66, 1118 - 66, targetPaint);
        Paint paint = new Paint(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        Typeface font = Typeface.DEFAULT;
        paint.setTypeface(font);
        paint.setFakeBoldText(true);
        paint.setTextSize(35);
        paint.setARGB(255, 91, 23, 23);
        canvas.drawText(shareInfo.getQuery(), 215, 1083, paint);

        canvas.save();
        canvas.restore();

        Paint paintTitle = new Paint(Paint.DEV_KERN_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        paintTitle.setTypeface(font);
        paintTitle.setFakeBoldText(true);
        paintTitle.setTextSize(20);
        paintTitle.setARGB(255, 138, 41, 31);
        // The first caption line appends the app name from resources to fixed text.
        canvas.drawText("\u4e00\u8d77\u6765\u4f53\u9a8c" + AppActivity.instance.getString(R.string.app_name), 215, 1178, paintTitle);
        canvas.drawText("\u611f\u53d7\u76ca\u667a\u65f6\u5149\u5427", 215, 1208, paintTitle);

        canvas.save();
        canvas.restore();

        Message msg = new Message();
        msg.what = 1;
        msg.obj = bm;
        handler.sendMessage(msg);
    }

    /**
     * Decodes the qrbg.png asset and copies it into a mutable RGB_565 bitmap, because a Canvas can
     * only draw on a mutable bitmap. On IOException it prints the stack trace and returns null.
     */
    private Bitmap loadBackgroundBitmap() {
        Bitmap bitmap = null;
        try {
            InputStream inputStream = AppActivity.instance.getAssets().open("qrbg.png");
            bitmap = BitmapFactory.decodeStream(inputStream).copy(Bitmap.Config.RGB_565, true);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Creates the single instance lazily on the first call.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            instance = new ShareManager();
        }
        return instance;
    }

    private ShareInfoBean shareInfo;


    private void generateQrCode(Handler handler) {
        Bitmap logo = BitmapFactory.decodeResource(AppActivity.instance.getResources(), com.telmeno.core.R.mipmap.ic_launcher);
        // The code is requested at 156 by 156 pixels (312 / 2), with the launcher icon passed as
        // its logo.
        Bitmap qrcode = CodeUtils.createImage(shareInfo.getQrcodeUrl(), 312 / 2, 312 / 2, logo);
        ShareManager.this.drawShareImage(qrcode, handler);
    }

    /**
     * Joins, in order, the text of every clip item whose text is non-empty. With no clip or no
     * items it returns an empty string, not null; for items "a", "" and "b" the result is "ab".
     */
    public String getClipboardText() {
        ClipboardManager clipboard = (ClipboardManager) AppActivity.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipboardData = clipboard.getPrimaryClip();
        String text = "";
        if (clipboardData != null && clipboardData.getItemCount() > 0) {
            for (int i = 0; i < clipboardData.getItemCount(); i++) {
                if (!TextUtils.isEmpty(clipboardData.getItemAt(i).getText())) {
                    text += clipboardData.getItemAt(i).getText();
                }
            }
        }
        return text;
    }

    public void shareToWeixin(ShareInfoBean infoBean) {
        if (wxApi == null) {
            LogUtil.error("\u8bf7\u5148\u521d\u59cb\u5316\u5206\u4eab\u7ec4\u4ef6");
            return;
        }
        this.shareInfo = infoBean;
        LogUtil.debug("shareWX:" + shareInfo);
        if (shareInfo != null) {
            // The no-argument Handler binds to the calling thread's looper. Sending the request
            // and recycling the bitmap therefore happen on that thread, while drawing runs on the
            // worker.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        Bitmap image = (Bitmap) msg.obj;
                        WXImageObject imageObject = new WXImageObject(image);
                        WXMediaMessage mediaMessage = new WXMediaMessage();
                        mediaMessage.mediaObject = imageObject;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "TYPE_IMAGE";
                        req.message = mediaMessage;
                        // The image goes to a chat session, tagged with the current user's open
                        // id.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        req.userOpenId = UserInfoManager.getInstance().getOpenId();
                        wxApi.sendReq(req);
                        // The bitmap is recycled right after sendReq, so nothing may use it after
                        // this point.
                        image.recycle();
                    }
                }
            };
            new Thread(() -> ShareManager.this.generateQrCode(handler)).start();
        } else {
            LogUtil.error("\u5206\u4eab\u4fe1\u606f\u4e3a\u7a7a");
        }

    }
}
