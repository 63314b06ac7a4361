/*
 * Hosts the Cocos2d-x game as an Android activity and connects it to in-app payment, DataEye
 * analytics and WeChat or Weibo sharing. onCreate stores this activity in static fields (mainview,
 * STATIC_REF, payActivity) and sets up the WeChat API, the telephony service, a Handler and the MM
 * Purchase instance, so the static methods called from the native game only work after onCreate
 * has run. A purchase starts in order(), which remembers the product code and posts purchase.order
 * to the handler. It finishes in IAPListener.onBillingFinish, which passes that remembered code to
 * callBack. Share replies come back through onNewIntent, and isSina decides whether the Weibo or
 * the WeChat SDK parses them.
 */
package com.valsavo.cat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.dataeye.DCAgent;
import com.dataeye.DCItem;
import com.dataeye.plugin.DCLevels;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Dream extends Cocos2dxActivity  implements IWeiboHandler.Response,IWXAPIEventHandler {
	public static IAPListener mListener;
	public static Handler handler = null;
	/**
	 * Turns message codes 1 to 6 into toasts: no Weibo client, share succeeded, share failed, init
	 * succeeded, payment failed, payment succeeded. Any other code is ignored. The toasts are
	 * shown on mainview, so messages must not arrive before onCreate sets it. The handler is
	 * created in a static initializer, so it binds to the looper of the thread that first loads
	 * Dream.
	 */
	public static Handler showtip = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {

				Toast.makeText(mainview, "尚未检测到新浪微博客户端", Toast.LENGTH_SHORT).show();
			} else if (msg.what == 2) {
				Toast.makeText(mainview, "分享成功", Toast.LENGTH_SHORT).show();

			} else if (msg.what == 3) {
				Toast.makeText(mainview, "分享失败", Toast.LENGTH_SHORT).show();

			} else if (msg.what == 4) {
				Toast.makeText(mainview, "初始化成功", Toast.LENGTH_SHORT).show();

			} else if (msg.what == 5) {
				Toast.makeText(mainview, "支付失败", Toast.LENGTH_SHORT).show();

			} else if (msg.what == 6) {
				Toast.makeText(mainview, "支付成功", Toast.LENGTH_SHORT).show();

			}

		}

	};

	private static AlertDialog mDialog = null;
	public static final String APP_KEYSN = "YOUR_WEIBO_APP_KEY";
	private static final String ORDER_INFO_GAMEPAY_TYPE = "1";

	private static final String ORDER_INFO_GAME_VISIONCODE = "1";
	private static final String ORDER_INFO_GAME_TYPE = "0";
	private static final String ORDER_INFO_PRODUCT_NAME = "猫鼠大战";
	private static final String ORDER_INFO_PRODUCT_ID = "7002882";
	private static final String ORDER_INFO_PAY_METHOD = "sms";
	private static final String ORDER_INFO_PRODUCT_NUMBER = "14534";
	private static final String ORDER_INFO_SYSTEM_ID = "300024";
	private static final String ORDER_INFO_PRODUCT_SCRECT = "YOUR_PRODUCT_SECRET";
	private static final String ORDER_INFO_CHANNEL_ID = "daiji_df_0003";
	private static String APPID = "YOUR_MM_APP_ID";
	private static String APPKEY = "YOUR_MM_APP_KEY";
	public static String IMSI = "";
	private static Handler  showDlgHandler = new Handler();
	public static Context STATIC_REF = null;
	public static TelephonyManager telephonyManager;
	/**
	 * Product code of the latest order() call. IAPListener reads it when billing finishes, so a
	 * second order sent before the first finishes would make the first result be reported under
	 * the second code.
	 */
	public static  int curorder = 0;
	public static  int enableclick = 1;
	public static  Activity mainview;
	public static  Activity payActivity;

	public static Context getContext() {
		return STATIC_REF;
	}

	static {
		System.loadLibrary("game");	
	}

	public static void startLevel(String s) {
		Log.d("MobclickAgent", "startLevel-"+s);
	}
	public static void finishLevel(String s) {
		// Only level completion is sent to DataEye, with s placed inside the label. startLevel and
		// failLevel just write to the log.
		DCLevels.complete("场景"+s+"小关");
	}
	public static void failLevel(String s) {
		Log.d("MobclickAgent", "failLevel-"+s);
	}
	public static void pay(double x, double y, int s) {

	}
	public static void pay(double x, String s, int y, double z, int v) {

	}
	public static void use(String s, int y, double z) {


	}
	public static void buy(String s, int y, double z) {

	}
	/**
	 * Created in onCreate and shared by every order() call.
	 */
	public static Purchase purchase;

	@Override
	public void onResume() {
		super.onResume();
		DCAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		DCAgent.onPause(this);
	}
	protected void onDestroy() {
		super.onDestroy(); 

	}
	
	/**
	 * Reads the subscriber ID into IMSI and maps its prefix to an operator name. The result is
	 * "N/A" when there is no SIM or no prefix matches. This relies on telephonyManager from
	 * onCreate; any exception thrown inside the try is only printed.
	 */
	public String getProvidersName() {

		String ProvidersName = "N/A";
		try {
			IMSI = telephonyManager.getSubscriberId();

			if(IMSI == null){

				Log.d("dream", "无卡状态");
				IMSI="N/A";
				return ProvidersName;
			}else{
				if (IMSI.startsWith("46000")) {
					ProvidersName = "中国移动";
				}
				if (IMSI.startsWith("46002")) {
					ProvidersName = "中国移动";
				}
				if (IMSI.startsWith("46001")) {
					ProvidersName = "中国联通";
				} else if (IMSI.startsWith("46003")) {
					ProvidersName = "中国电信";
				}
				Log.d("运营商",ProvidersName);
				IMSI=ProvidersName;			
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Every path that reaches this line, whether it came through the prefix checks or the
		// catch, leaves IMSI holding this fixed name. Only the no-SIM early return skips it, and
		// that path leaves IMSI as "N/A".
		IMSI = "中国移动";
		return ProvidersName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainview = this;
		STATIC_REF = this;
		payActivity = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// shareWX and onNewIntent both use wxAPI without a null check, so it must be registered
		// here first.
		wxAPI = WXAPIFactory.createWXAPI(this, AppIDWX, true);
		wxAPI.registerApp(AppIDWX); 


		// With isSina false, replies arriving in onNewIntent go to the WeChat handler.
		isSina = false;
		telephonyManager = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE);
		// Created on the thread running onCreate, so the purchase orders that order() posts run on
		// that thread.
		handler = new Handler();
		IAPHandler iapHandler = new IAPHandler(this);
		// One listener, holding this activity and the IAPHandler, is reused for every order.
		mListener = new IAPListener(this, iapHandler);
		purchase = Purchase.getInstance();
		try {
			// setAppInfo has to come before init. Each call has its own try, so a failure in one
			// still lets the other run, and the exception is only printed.
			purchase.setAppInfo(APPID, APPKEY, 1);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		// 初始化Purchase运行环境
		try {
			purchase.init(Dream.mainview, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DCAgent.setReportMode(2);
	}
    public static boolean  isNetworkConnected() {  
        return false;  
    }
	
	/**
	 * value is 1 for a successful purchase and 0 otherwise. The result always goes to the native
	 * callBackForBuy first. On success, the product code is then mapped to an item name for
	 * DCItem.buy; for example, callBack(1007, 1) records 金币4400. Codes without a case, such as
	 * 1000, keep the default name 复活.
	 */
	public static void callBack(int flag, int value) {
		Log.d("abc", "callBackForBuy");
		callBackForBuy(flag, value);
		if (value == 1) {  //购买成功
			String strName = "复活";
			switch (flag) {
			case 1001:
				strName = "开启第二场景";
				break;
			case 1002:
				strName = "开启第三场景";
				break;
			case 1003:
				strName = "挑战模式";
				break;
			case 1004:
				strName = "限时特价礼包 ";
				break;
			case 1005:
				strName = "豪华礼包";
				break;
			case 1006:
				strName = "金币2000";
				break;
			case 1007:
				strName = "金币4400";
				break;
			case 1008:
				strName = "金币6000";
				break;
			case 1009:
				strName = "限时特价礼包";
				break;
			case 1010:
				strName = "复活";
				break;
		
			}
			DCItem.buy(strName, "道具", 1, 1L, "道具", null);
			
	
		}

	}

	/**
	 * Tries to launch the package in egameAppPackageName. If any exception is thrown, it opens the
	 * web page in a browser instead. The argument i is not used.
	 */
	public static void moreGame(int i) {
		Intent intent = null;
		try {
			intent = payActivity.getPackageManager()
					.getLaunchIntentForPackage(egameAppPackageName);
			payActivity.startActivity(intent);
		} catch (Exception e) {
			intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://play.cn/"));
			payActivity.startActivity(intent);
		}

	}
	public final static String egameAppPackageName = "com.egame";

	/**
	 * Returns false for a null or empty name and for any exception from the lookup, such as a
	 * package that isn't installed. Because of GET_UNINSTALLED_PACKAGES, the lookup also matches
	 * apps that were uninstalled but kept their data.
	 */
	private boolean IsAppExist(String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			getPackageManager().getApplicationInfo(
					packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean isSina;
	/**
	 * Stores the product code in curorder, maps it to an MM pay code and posts the order to
	 * handler. Codes 1009 and 1010 reuse the pay codes of 1004 and 1000. Any other code leaves the
	 * pay code empty, and the order is still submitted.
	 */
	public static void order(int i) {
		curorder = i;
		String mmpayid = "";
		switch (i) {
		case 1000:
			mmpayid = "30000881431448";
			break;
		case 1001://开启第二关
			mmpayid = "30000881431443";
			break;
		case 1002://开启第三关
			mmpayid = "30000881431444";
			break;
		case 1003://挑战模式
			mmpayid = "30000881431445";
			break;
		case 1004://特价礼包
			mmpayid = "30000881431446";
			break;
		case 1005://豪华礼包
			mmpayid = "30000881431447";
			break;
		case 1006://礼包2000
			mmpayid = "30000881431449";
			break;
		case 1007://礼包4400
			mmpayid = "30000881431450";
			break;
		case 1008://礼包6000
			mmpayid = "30000881431451";
			break;
		case 1009:
			mmpayid = "30000881431446";
			break;
		case 1010:
			mmpayid = "30000881431448";
			break;
		
		}
		// Copied into a final local so the anonymous Runnable can capture it.
		final String mmPayID = mmpayid;
		handler.post(new Runnable() {		
			public void run() {
				purchase.order(mainview, mmPayID, 1, mListener);
			}
		});

	}
	public static    void showDlg(){
	}
	/**
	 * When the device ID is null, the result falls back to fifteen zeros. This needs
	 * telephonyManager from onCreate.
	 */
	public static String getImei(){
		String imei =  telephonyManager.getDeviceId();
		if(imei == null){
			imei = "000000000000000";
		}
		return imei;
	}
	/**
	 * Implemented in the game library loaded by the static block. callBack is the only Java caller
	 * of callBackForBuy.
	 */
	private native static void callBackForBuy(int id, int result);
	private native static void nativePaySuccess(int tag);
	

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Dream don't need to use alpha
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	/**
	 * Captures the decor view's drawing cache and writes it as a PNG to one fixed file under the
	 * external storage root. Each call overwrites the previous capture.
	 */
	private void GetandSaveCurrentImage()
	{
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int w = display.getWidth();
		int h = display.getHeight();

		Bitmap Bmp = Bitmap.createBitmap( h, w, Bitmap.Config.ARGB_4444 );
		View decorview = this.getWindow().getDecorView();
		decorview.setDrawingCacheEnabled(true);
		Bmp = decorview.getDrawingCache();
		String SavePath = getSDCardPath()+"/shre/ScreenImages";
		try {
			File path = new File(SavePath);
			//文件
			String filepath = SavePath + "/Screen_1.png";
			File file = new File(filepath);
			// The directory is created before the file so createNewFile has a parent to write
			// into.
			if(!path.exists()){
				path.mkdirs();
			}
			if(!file.exists()){
				file.createNewFile();
			}

			FileOutputStream fos = null;
			fos = new FileOutputStream(file);
			if(null != fos){
				// PNG is lossless, so the quality value 90 has no effect.
				Bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
				Toast.makeText(this, "SDCard" + "/ScreenImages/" + "目录下", Toast.LENGTH_LONG).show();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取SD卡根目录路径
	 * @return
	 */
	private String getSDCardPath(){
		File sdcardDir = null;
		//判断SD卡是否存在
		boolean sdcardExist = Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);
		if(sdcardExist){
			sdcardDir = Environment.getExternalStorageDirectory();
		}
		return sdcardDir.toString();
	}


	public void snWeb(){
	
	}

	public static void shareSN(int bigLevel ,int leavel){

	}
	/**
	 * Encodes bmp as a PNG in memory. When needRecycle is true, bmp is recycled after encoding, so
	 * the caller must not use it again. Closing a ByteArrayOutputStream does nothing, so the catch
	 * is only defensive.
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
	    ByteArrayOutputStream output = new ByteArrayOutputStream();  
	    bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
	    if (needRecycle) {
	        bmp.recycle();  
	    }
	      
	    byte[] result = output.toByteArray();  
	    try {
	        output.close();
	    } catch (Exception e) {
	        e.printStackTrace(); 
	    }
	      
	    return result;  
	}
	private static String buildTransaction(final String type) {  
	    // Gives each request a time-based ID: type "img" yields "img" followed by the current
	    // milliseconds, and null yields the milliseconds alone.
	    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}  
	/**
	 * Builds a WeChat image message from the icon120 resource. The text shows the level as
	 * bigLevel_leavel, so 3 and 2 give "第 3_2". The full bitmap is recycled once the 120x120
	 * thumbnail has been scaled from it. Clearing isSina makes the reply in onNewIntent go to
	 * wxAPI.
	 */
	public static void shareWX(int bigLevel ,int leavel ){

		isSina = false;
		Bitmap bmp = BitmapFactory.decodeResource(STATIC_REF.getResources(), R.drawable.icon120);  
		WXImageObject imgObj = new WXImageObject(bmp);
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = imgObj; 
		String text = "我刚刚闯过第 " + bigLevel + "_" + leavel + "啦," + "无敌最是寂寞啊!";
		msg.description = text;
		msg.title = "猫鼠大战";
		Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 120, true);
		bmp.recycle();  
		msg.thumbData = bmpToByteArray(thumbBmp, true);  
		SendMessageToWX.Req req = new SendMessageToWX.Req(); 
		req.transaction = buildTransaction("img");  
		req.message = msg;
		// The scene is set to the timeline only when the support level wxAPI reports is above 4.2.
		// Otherwise the request's scene is left unset.
		if(wxAPI.getWXAppSupportAPI()>4.2)
		{
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		wxAPI.sendReq(req); 
	}

	public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";  
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"  
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"  
			+ "follow_app_official_microblog," + "invitation_write"; 
	public static IWeiboShareAPI mWeiboShareAPI;
	private static WeiboAuth mWeiboAuth;
	public static SsoHandler mSsoHandler;
	private static IWXAPI wxAPI;
	public static final String AppIDWX = "YOUR_WECHAT_APP_ID";

	@Override  
	public void onResponse(BaseResponse baseResp) {  
        // Weibo result 0 posts the success toast (code 2). Results 1 and 2 both post the failure
        // toast (code 3). Any other result shows nothing.
        switch (baseResp.errCode) {    
        case 0:
              Message msg1 = new Message();
               msg1.what =2;
    		   showtip.sendMessage(msg1);
               break;    
        case 1:
        	    Message msg3 = new Message();
                msg3.what =3;
     		   showtip.sendMessage(msg3);
               break;    
        case 2:
        	Message msg2 = new Message();
            msg2.what =3;
 		   showtip.sendMessage(msg2);
               break;    
        }            
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if(isSina){
			mWeiboShareAPI.handleWeiboResponse(intent, this);  
		}
		else
			wxAPI.handleIntent(intent, this);



	}
	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:
			break;
		}
	}


	@Override
	public void onResp(BaseResp resp) {

	}

}
