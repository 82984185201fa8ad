/*
 * Static bridge between an Android activity and a native layer: the activity forwards its
 * lifecycle callbacks into onCreate through onLowMemory, which pass them on to the optional store,
 * online and ads wrappers held in static fields and then notify Native. onCreate must run first,
 * because it stores the activity, context and view that most other methods use without null
 * checks, and onDestroy clears them again. CSW, ONW and SDW create the wrappers, and they must run
 * before onCreateWrappers for the store handler thread and the ads wrapper to start. The
 * short-named static entry points either forward requests to a wrapper or to the store handler's
 * action queue, or do device work directly: downloads on a background thread, controller
 * capability masks, screen size, gallery enumeration, image sharing through MediaStore, the soft
 * keyboard, settings screens and a connectivity check. Several entry points have empty bodies or
 * return fixed values.
 */
package com.zaldatec.start;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.flurry.android.FlurryAgent;
import com.platform.google.GoogleOnlineWrapper;
import com.platform.google.GoogleStoreWrapper;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Java
{
	/**
	 * Not read anywhere in this class; the ad entry points receive their action as a plain int.
	 */
	public static final int ADS_ACTION_CHECK_AVAILABILITY = 1;
	public static final int ADS_ACTION_CHECK_CACHED = 2;
	public static final int ADS_ACTION_CACHE = 3;
	public static final int ADS_ACTION_SHOW = 4;
	/**
	 * Selects the screen SM opens; any value other than these two falls through to the app details
	 * screen.
	 */
	public static final int MENU_SETTINGS_KEYBOARDS = 1;
	public static final int MENU_SETTINGS_INSTANCE_APP = 2;
	public static final int NUM_PERMISSIONS = 3;

	/**
	 * Permission codes for PC, PQ and PR, which ignore their argument here.
	 */
	public static final int PERM_CAMERA = 1;
	public static final int PERM_STORAGE = 2;
	public static final int PERM_PHONE = 3;
	public static final int PERM_SMS = 4;
	
	/**
	 * Set in onCreate (activity and context are the same object) and nulled in onDestroy; callers
	 * that dereference these without checks must run between the two.
	 */
	public static Activity s_activity = null;
	public static Context s_context = null;
    public static StartView s_view = null;
    
    /**
     * Created by CSW, onCreateWrappers and ONW; every forwarding method checks for null, so a
     * missing wrapper turns its calls into no-ops.
     */
    public static StoreWrapper s_storeWrapper = null;
    public static StoreHandler s_storeHandler = null;
    public static OnlineWrapper s_onlineWrapper = null;
    
    /**
     * Written only by VK in this class and holds the last visibility it requested.
     */
    public static boolean s_keyboardVisible = false;

    /**
     * Together with s_hasFocus, tracks resumed and focused state; onPause and onResume pass their
     * conjunction to Native.AU.
     */
    private static boolean s_isRunning = false;
    private static boolean s_hasFocus = false;

	private static final String TAG = "START";
	/**
	 * CPB ORs these bits into its result. No check in CPB sets DPAD, and its value 0x1 is the same
	 * bit CPB uses to mark a connected device.
	 */
	private static final int PAD_SUPPORTS_DPAD    	= 0x00000001;
	private static final int PAD_SUPPORTS_STICK_LEFT= 0x00000002;
	private static final int PAD_SUPPORTS_STICK_RIGHT=0x00000004;
	private static final int PAD_SUPPORTS_A 		= 0x00000008;
	private static final int PAD_SUPPORTS_B 		= 0x00000010;
	private static final int PAD_SUPPORTS_X 		= 0x00000020;
	private static final int PAD_SUPPORTS_Y 		= 0x00000040;
	private static final int PAD_SUPPORTS_START     = 0x00000080;
	private static final int PAD_SUPPORTS_SHOULDER1 = 0x00000100;
	private static final int PAD_SUPPORTS_SHOULDER2 = 0x00000200;
	/**
	 * Keycodes queried through InputDevice.hasKeys, in the order that s_controllerPadBitList
	 * mirrors. FORWARD, BUTTON_START and MEDIA_PLAY_PAUSE all map to PAD_SUPPORTS_START, so any
	 * one of them is enough.
	 */
	private static final int[] s_controllerPadKeyList = {
		KeyEvent.KEYCODE_BUTTON_A,		// PAD_SUPPORTS_A
		KeyEvent.KEYCODE_BUTTON_B,		// PAD_SUPPORTS_B
		KeyEvent.KEYCODE_BUTTON_X,		// PAD_SUPPORTS_X
		KeyEvent.KEYCODE_BUTTON_Y,		// PAD_SUPPORTS_Y
		KeyEvent.KEYCODE_FORWARD,		// PAD_SUPPORTS_START
		KeyEvent.KEYCODE_BUTTON_START,	// PAD_SUPPORTS_START
		KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,	// PAD_SUPPORTS_START
		KeyEvent.KEYCODE_BUTTON_L1,		// PAD_SUPPORTS_SHOULDER1
		KeyEvent.KEYCODE_BUTTON_L2		// PAD_SUPPORTS_SHOULDER2
	};
	/**
	 * Index-aligned with s_controllerPadKeyList; both hold nine entries. If hasKeys reports only
	 * KEYCODE_BUTTON_START (index 5), CPB adds 0x80.
	 */
	private static final int[] s_controllerPadBitList = {
			PAD_SUPPORTS_A,
			PAD_SUPPORTS_B,
			PAD_SUPPORTS_X,
			PAD_SUPPORTS_Y,
			PAD_SUPPORTS_START,
			PAD_SUPPORTS_START,
			PAD_SUPPORTS_START,
			PAD_SUPPORTS_SHOULDER1,
			PAD_SUPPORTS_SHOULDER2
	};

    /**
     * Image URI most recently granted to a share target by STT; flushUriPermission revokes and
     * deletes it before the next share, so at most one such image is kept.
     */
    private static Uri s_uriMadePublic = null;

    // MARK: - Lifecycle
    public static void onCreate(Activity anActivity, Bundle savedInstanceState)
    {
        // set up flurry core
        FlurryAgent.init(anActivity, "YOUR_FLURRY_API_KEY");
        
        s_activity = anActivity;
	    s_context = anActivity;
	    s_isRunning = true;
	    s_hasFocus = true;

	    // The no-title feature must be requested before setContentView further down, or Android
	    // throws.
	    s_activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
	    s_activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Java.HideStatusBar();

    	PackageInfo packageInfo;
		try
		{
			// If this lookup fails, the method returns before the view exists, so s_view stays
			// null.
			packageInfo = s_context.getPackageManager().getPackageInfo(s_context.getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException something)
		{
			return;
		}

	    // Receives the APK path and the app's internal files directory.
	    Native.BT(s_context, packageInfo.applicationInfo.sourceDir, s_context.getFilesDir().getAbsolutePath());
        
        s_view = new StartView(s_context);
	    anActivity.setContentView(s_view);
	    // Focusable in touch mode so the view can take key events and the soft input that VK shows
	    // for it.
	    s_view.setFocusable(true);
	    s_view.setFocusableInTouchMode(true);
        
	    if (android.os.Build.VERSION.SDK_INT > 9)
	    {
	        // permitAll removes every thread-policy check on this thread (the main thread when
	        // called from the activity), so disk or network work done here, such as IN's HTTP
	        // request, is not flagged.
	        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	        StrictMode.setThreadPolicy(policy);
	    }
    }
    
    public static void onCreateWrappers(Activity anActivity, Bundle savedInstanceState)
    {
    	// The guard keeps repeated calls from starting a second handler thread; without a prior
    	// CSW call, no handler is made and the IAP entry points do nothing.
    	if (Java.s_storeWrapper != null && Java.s_storeHandler == null)
    	{
	        //create store handler
	    	s_storeHandler = new StoreHandler(s_storeWrapper);
	        new Thread(s_storeHandler).start();
    	}
    	
    	if (s_unityAdsWrapper != null)
    	{
    		s_unityAdsWrapper.onCreate(anActivity, savedInstanceState);
    	}
    }
    
    public static void onDestroy()
    {
    	// The handler is shut down and nulled before the store wrapper it was built on.
    	if (s_storeHandler != null)
    	{
    	    s_storeHandler.onDestroy();
    	    s_storeHandler = null;
    	}
    	
    	if (s_storeWrapper != null)
    	{
    		s_storeWrapper.onDestroy();
    		s_storeWrapper = null;
    	
	    	if (s_storeHandler != null)
	    	{
	    		s_storeHandler.AddAction(-1, "");
	    		s_storeHandler = null;
	    	}
    	}
    	
    	if (s_unityAdsWrapper != null)
    	{
    		s_unityAdsWrapper.onDestroy();
    		s_unityAdsWrapper = null;
    	}
    	
    	// After this, methods that use these fields without a null check will throw.
    	Java.s_view = null;
    	Java.s_activity = null;
    	Java.s_context = null;
    }

	public static boolean onBackPressed()
	{
		// Always false.
		return false;
	}

    public static void onPause()
    {
    	if (s_storeWrapper != null)
    	{
    		s_storeWrapper.onPause();
    	}
    	if (s_onlineWrapper != null)
    	{
    		s_onlineWrapper.onPause();
    	}
    	if (s_unityAdsWrapper != null)
    	{
    		s_unityAdsWrapper.onPause();
    	}
		// Wrappers pause before the view and the native side; onResume runs the same steps in
		// reverse order.
		s_view.onPause();
	    s_isRunning = false;
	    s_hasFocus = false;
	    // Both flags were just cleared, so this always passes false.
	    Native.AU(s_isRunning && s_hasFocus);
    	Native.OP();
    }
    
    public static void onResume()
    {
	    s_view.onResume();
	    s_isRunning = true;
	    // Passes s_hasFocus, since running is now true; if focus has not yet returned this is
	    // false, and onWindowFocusChanged later passes true.
	    Native.AU(s_isRunning && s_hasFocus);
    	Native.OR();
    	if (s_storeWrapper != null)
    	{
    		s_storeWrapper.onResume();
    	}
    	if (s_onlineWrapper != null)
    	{
    		s_onlineWrapper.onResume();
    	}
    	if (s_unityAdsWrapper != null)
    	{
    		s_unityAdsWrapper.onResume();
    	}
    }

	public static void onStart()
	{
        if (s_onlineWrapper != null)
        {
        	s_onlineWrapper.onStart();
        }
	}
	
    public static void onStop()
    {
        if (s_onlineWrapper != null)
        {
        	s_onlineWrapper.onStop();
        }
        if (s_unityAdsWrapper != null)
        {
        	s_unityAdsWrapper.onStop();
        }
    }
    
    public static void onWindowFocusChanged(boolean hasFocus)
    {
        // Losing focus sends nothing to Native.AU, so it keeps its last value until onPause.
        s_hasFocus = hasFocus;
        if (s_hasFocus)
        {
		    Native.AU(s_isRunning);
        }
        // Reapplied on every focus change because the system can drop immersive flags while the
        // window is unfocused.
        Java.HideStatusBar();
    }
    
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// The store wrapper gets the first chance; the first wrapper that claims the result ends
    	// the search, and false means neither did.
    	if (s_storeWrapper != null)
    	{
    		if (s_storeWrapper.onActivityResult(requestCode, resultCode, data))
    		{
    			return true;
    		}
    	}
    	
    	if (s_onlineWrapper != null)
    	{
    		if (s_onlineWrapper.onActivityResult(requestCode, resultCode, data))
    		{
    			return true;
    		}
    	}
    	return false;
	}

    public static void onLowMemory()
    {
    	Native.LM();
    }
    
    public static void HideStatusBar()
    {
    	int locVisibility;
    	
    	// Below SDK 19 only these three flags apply; from 19 on, four navigation and immersive
    	// flags are added, making seven.
    	locVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN;
    	if (android.os.Build.VERSION.SDK_INT >= 19)
    	{
    		locVisibility = locVisibility | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    	}
    	
    	// setSystemUiVisibility needs SDK 11 and a live activity; before onCreate or after
    	// onDestroy nothing is changed.
    	if (android.os.Build.VERSION.SDK_INT >= 11 && s_activity != null && locVisibility != 0x00000000)
		{
	    	s_activity.getWindow().getDecorView().setSystemUiVisibility(locVisibility);
		}
		
    	//force transparency
    	if (android.os.Build.VERSION.SDK_INT >= 21 && s_activity != null)
    	{
    		// setStatusBarColor exists only from SDK 21.
    		s_activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    	}
    }

    public static void ML()
    {
        if (s_onlineWrapper != null)
        {
        	// Does nothing when ONW has not created the online wrapper.
        	s_onlineWrapper.Update();
        }
    }
    
    public static int GS()
    {
   		// Always 0.
   		return 0;
    }
    
    public static void IE(String url)
    {
        if (Java.s_activity != null)
        {
		    try
		    {
		        // A malformed URL or the lack of an activity able to view it throws, and the empty
		        // catch drops the request silently.
		        final Uri uriUrl = Uri.parse(url);
		        final Intent intent = new Intent(Intent.ACTION_VIEW, uriUrl);
		        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        Java.s_activity.startActivity(intent);
		    }
		    catch (Exception something)
		    {
		    }
        }
    }
    
    //MARK: - IAP
    public static void II()
    {
        if (s_storeHandler != null)
        {
            // AddAction codes used here: 0 (II), 2 (IG), 3 (IR), 4 (IB, with the item name), 5
            // (IC, with the receipt); onDestroy sends -1. The handler decides what each means.
            s_storeHandler.AddAction(0, "");
        }
    }
 
    public static void IR()
    {
        if (s_storeHandler != null)
        {
            s_storeHandler.AddAction(3, "");
        }
    }
  
    public static void IA(String aName, boolean isConsumable)
    {
        if (s_storeHandler != null)
        {
            // Writes straight into the handler's lists rather than queuing an action; a consumable
            // is added to both lists.
            s_storeHandler.m_iapItems.add(aName);
            if (isConsumable)
            {
            	s_storeHandler.m_iapConsumables.add(aName);
            }
        }
    }
    
    public static void IG()
    {
        if (s_storeHandler != null)
        {
            s_storeHandler.AddAction(2, "");
        }
    }
    
    public static void IB(String aName)
    {
        if (s_storeHandler != null)
        {
            s_storeHandler.AddAction(4, aName);
        }
    }
    
    public static void IC(String aReceipt)
    {
        if (s_storeHandler != null)
        {
            s_storeHandler.AddAction(5, aReceipt);
        }
    }
    
    //MARK: - Google Play Services
    public static void OLI()
    {
        if (s_onlineWrapper != null)
        {
        	s_onlineWrapper.UserLogIn();
        }
    }
    
    public static void OLO()
    {
        if (s_onlineWrapper != null)
        {
        	s_onlineWrapper.UserLogOut();
        }
    }
    
    public static void OUN(String aPlayerId)
    {
        if (s_onlineWrapper != null)
        {
        	s_onlineWrapper.UserGetName(aPlayerId);
        }
    }
    
    public static void OUP(String aPlayerId)
    {
        if (s_onlineWrapper != null)
        {
        	s_onlineWrapper.UserGetImage(aPlayerId);
        }
    }

    public static boolean OLD(String aLeaderboard, int aStartMode)
    {
        if (s_onlineWrapper != null)
        {
        	s_onlineWrapper.LeaderboardDisplay(aLeaderboard, aStartMode);
            // true only means the request was handed to the wrapper, not that it succeeded; the
            // same holds for the other boolean online entry points.
            return true;
        }
        return false;
    }
    
    public static boolean OLE(String aLeaderboard, int aStartMode)
    {
        if (s_onlineWrapper != null)
        {
        	s_onlineWrapper.LeaderboardGetNumEntries(aLeaderboard, aStartMode);
            return true;
        }
        return false;
    }
    
    public static boolean OLG(String aLeaderboard, int aStartMode, long dest)
    {
        if (s_onlineWrapper != null)
        {
        	// dest is passed through unchanged.
        	s_onlineWrapper.LeaderboardGetPlayerScore(aLeaderboard, aStartMode, dest);
            return true;
        }
        return false;
    }
    
    public static boolean OLS(String aLeaderboard, long aScore)
    {
        if (s_onlineWrapper != null)
        {
        	s_onlineWrapper.LeaderboardSetPlayerScore(aLeaderboard, aScore);
            return true;
        }
        return false;
    }
    
    public static boolean OAD()
    {
        if (s_onlineWrapper != null)
        {
        	s_onlineWrapper.AchievementDisplay();
            return true;
        }
        return false;
    }
    
    public static boolean OAA(String anAchievement)
    {
        if (s_onlineWrapper != null)
        {
        	s_onlineWrapper.AchievementAward(anAchievement);
            return true;
        }
        return false;
    }
    
    //MARK: - Social
    public static void FBP(String text, String link, int[] pixels, int w, int h)
    {
    }
    
    /**
     * The social entry points from here to FBIA have empty bodies; FBTP always returns false.
     */
    public static void TWT(String text, String link, int[] pixels, int w, int h)
    {
    }
    
    public static void GPP(String text, String link, int[] pixels, int w, int h)
    {
    }
     
    public static void FBN(String aName)
    {
    }
     
    public static void FBLI()
    {
    }
    
    public static void FBLO()
    {
    }
    
    public static boolean FBTP(String aString)
    {
        return false;
    }

    public static void FBRP(String aString)
    {
    }
    
    public static void FBRS()
    {
    }
 
    public static void FBWS(int aScore)
    {
    }

    public static void FBR(String aUserId, String anAction, String anObject, int aHandle)
    {
    }
    
    public static void FBW(String anAction, String anObject, String someOgData, String somePayloadData)
    {
    }
    
    public static void FBI(int[] pixels, int w, int h, String title, String caption)
    {
    }
    
    public static void FBD(String anAction, String anObject)
    {
    }
    
    public static void FBGR()
    {
    }
    
    public static void FBGD(String anId)
    {
    }
    
    public static void FBGS(String aUrlSuffix, String aFriendList)
    {
    }
    
    public static void FBIS(String aDialogTitle, String anInviteMessage, String aFriendList)
    {
    }
    
    public static void FBEV(String aName, String aParameter)
    {
    }
    
    public static void FBIA(String aCurrency, double aValue)
    {
    }

    //MARK: Analytics 
    public static void FLE(String aName)
    {
        FlurryAgent.logEvent(aName);
    }

    public static void FLEP(String aName, String aParam)
    {
        Map<String, String> locParams = new HashMap<String, String>();
        // The single parameter is always sent under the key "param0".
        locParams.put("param0", aParam);
       	FlurryAgent.logEvent(aName, locParams);
    }

    public static void ADD(String anEvent, String someData)
    {
    }

    public static void DNAE(String someRawData)
    {
    }
    
    public static String DNAS(int aType)
    {
        // Always the empty string.
        return "";
    }

    public static void IGWA(String anEvent, String someData)
    {
    }
    
    public static void KST(String name, String value)
    {
    }
    
    public static void KIP(String name, String type, double value)
    {
    }
    
    public static void KSP(String name, String type, int x, int y, int z)
    {
    }
    
    public static void KDL(String key)
    {
    }
    
    //MARK: Ads
    public static boolean ADIA(int anAction, String aLocation)
    {
    	// These ad entry points always return false; only UAIA and UARA reach a wrapper.
    	return false;
    }
    
    public static boolean ADRA(int anAction, String aLocation)
    {
    	return false;
    }
    
    public static boolean CBIA(int anAction, String aLocation)
    {
    	return false;
    }
    
    public static boolean CBRA(int anAction, String aLocation)
    {
    	return false;
    }
    
    public static boolean CBMA(int anAction, String aLocation)
    {
    	return false;
    }

    public static boolean UAIA(int anAction, String aLocation)
    {
    	// false when SDW has not created the wrapper; otherwise the wrapper's answer is returned.
    	return (s_unityAdsWrapper != null) ? s_unityAdsWrapper.InterstitialAd(anAction, aLocation) : false;
    }
    
    public static boolean UARA(int anAction, String aLocation)
    {
    	return (s_unityAdsWrapper != null) ? s_unityAdsWrapper.RewardedAd(anAction, aLocation) : false;
    }

    public static boolean AMIA(int anAction, String aLocation)
    {
    	return false;
    }
    
    public static boolean AMRA(int anAction, String aLocation)
    {
    	return false;
    }

    public static boolean AVIA(int anAction, String aLocation)
    {
    	return false;
    }
    
    public static boolean AVRA(int anAction, String aLocation)
    {
    	return false;
    }
    
    //MARK: Util
    public static void DF(int aHandle, String aSrcUrl, String aDestFile)
    {
        // Runs on its own thread so the caller is not blocked; the outcome reaches Native.FD with
        // aHandle echoed back.
        new Thread(new Runnable()
    	{
    		public void run()
    		{
       	    	try
   	    		{
    	    		URL locUrl = new URL(aSrcUrl);
    	    		InputStream locInput = new BufferedInputStream(locUrl.openStream(), 8192);
    	    	    OutputStream locOutput = new FileOutputStream(aDestFile);
    
    	    	    byte data[] = new byte[16384];
    	    	    int count;

	    	    	// read blocks until at least one byte arrives or the stream ends, so the loop
	    	    	// ends only on -1.
	    	    	count = locInput.read(data);
    	    	    
	    	    	while (count != -1)
            	    {
    	    	        locOutput.write(data, 0, count);
    	    	    	count = locInput.read(data);
            	    }
    
    	    	    locInput.close();
    	    	    locOutput.flush();
        			locOutput.close();
   
        			// Reached only after the whole stream is copied and both streams are closed.
        			Native.FD(aHandle, true);
   	    		}
    	    	catch (final Exception something)
    	    	{
        			// Any exception, including one part-way through, reports false; bytes already
        			// written stay in aDestFile.
        			Native.FD(aHandle, false);
    	    	}
    		}
    	}).start();
    }
    
    public static int CPH(int anId)
    {
    	int result;
		result = 0;
		
    	InputDevice locDevice = InputDevice.getDevice(anId);
		if (locDevice != null)
		{
			// Hashes the device descriptor string, so the same controller gives the same value
			// after a reconnect; 0 means no device, though a descriptor can also hash to 0.
			result = locDevice.getDescriptor().hashCode();				
		}
    	
    	return result;
    }
    
    public static boolean CPC(int anId)
    {
    	InputDevice locDevice = InputDevice.getDevice(anId);
		return (locDevice != null);
    }
    
    /**
     * Result is a bitmask: 0 if no device, else 0x1 plus feature bits. A pad with A, B, START and
     * X/Y joystick axes gives 0x1|0x2|0x8|0x10|0x80 = 0x9B.
     */
    public static int CPB(int anId)
    {
    	int result;
    	result = 0;
    	
    	InputDevice locDevice = InputDevice.getDevice(anId);
    	if (locDevice != null)
    	{
    		result = 0x00000001;	// PAD_IS_CONNECTED
		    // InputDevice.hasKeys needs SDK 19; on older systems only connection and stick bits
		    // can be set.
		    if (android.os.Build.VERSION.SDK_INT >= 19)
		    {
		        boolean[] keyList = locDevice.hasKeys(s_controllerPadKeyList);
		        
		        // hasKeys returns one flag per requested keycode, in request order, so index i
		        // lines up with s_controllerPadBitList[i].
		        if (keyList.length == s_controllerPadBitList.length) {
		            for (int i = 0; i < keyList.length; i++) {
		                if (keyList[i]) {
		                	result = result | s_controllerPadBitList[i];
		                }
		            }
		        }
		    }
		    
    	    // getMotionRanges needs SDK 12.
    	    if (android.os.Build.VERSION.SDK_INT >= 12)
    	    {
	    	    List<InputDevice.MotionRange> padMotion = locDevice.getMotionRanges();
        	    for (InputDevice.MotionRange range : padMotion)
        	    {
        	    	// Touch or pointer axes with the same axis ids are ignored.
        	    	if ((range.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) != 0)
        	    	{
		    		    switch (range.getAxis())
		    		    {
		    		    // X/Y map to the left stick and Z/RZ to the right, the usual gamepad axis
		    		    // layout; other joystick axes such as triggers add nothing.
		    		    case MotionEvent.AXIS_X:
		    		    case MotionEvent.AXIS_Y:
	    		        	{
	    		        		result = result | Java.PAD_SUPPORTS_STICK_LEFT;
	    		        	}
	    		        	break;
		    		    case MotionEvent.AXIS_Z:
		    		    case MotionEvent.AXIS_RZ:
			    	    	{
			    	    		result = result | Java.PAD_SUPPORTS_STICK_RIGHT;
			    	    	}
			    	    	break;
		    		    }
	    		    }
        	    }
    	    }
    	}
    	
    	return result;
    }
 
    public static float GSS() 
    {
	    // Diagonal in inches, from pixel sizes over densityDpi. At 1080x1920 and 480 dpi: 2.25 and
	    // 4.0 inches, sqrt(5.0625 + 16) ≈ 4.59.
	    DisplayMetrics displayMetrics = s_context.getResources().getDisplayMetrics();
	    double w = displayMetrics.widthPixels;
	    double h = displayMetrics.heightPixels;
	    double d = 1.0f / displayMetrics.densityDpi;
	    return (float)Math.sqrt(Math.pow(w * d, 2) + Math.pow(h * d, 2));
    }

    public static float GSX() 
    {
	    DisplayMetrics displayMetrics = s_context.getResources().getDisplayMetrics();
	    // Raw pixel width as a float; width and height follow the current orientation.
	    return displayMetrics.widthPixels;
    }
    
    public static float GSY() 
    {
	    DisplayMetrics displayMetrics = s_context.getResources().getDisplayMetrics();
	    return displayMetrics.heightPixels;
    }

    public static void EGI()
    {
    	Uri locUri= android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_TAKEN, MediaStore.Images.ImageColumns.ORIENTATION};
        
        try
        {
	        // A null cursor, a missing DATE_TAKEN or ORIENTATION column (index -1) or a denied
	        // permission throws into the catch, which ends enumeration; rows already passed to
	        // Native.EGI stay delivered.
	        Cursor cursor = s_context.getContentResolver().query(locUri, projection, null, null, null);
	        if (cursor.moveToFirst())
	        {
		        final int columnIndexData = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
		        final int columnIndexDate = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
		        final int columnIndexRota = cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
		        
		        do
		        {
		            String filePath = cursor.getString(columnIndexData);
		            long dateTaken = cursor.getLong(columnIndexDate);
		            int rota = cursor.getInt(columnIndexRota);
		            Native.EGI(filePath, dateTaken, rota);
		        }
		        while (cursor.moveToNext());
	        }
        }
        catch (Exception e)
        {
        	// Failed to enumerate due to lack of permission
        	Log.d(TAG, "Gallery enumeration failed: check permissions");
        }
    }
    
    public static void SGI(int[] anImage, int aW, int aH)
    {
    	// The URI is discarded; only STT uses it.
    	saveImage(anImage, aW, aH);
    }

    /**
     * Returns the uri that MediaStore gave the JPEG, or null when it gave none.
     */
    private static Uri saveImage(int[] anImage, int aW, int aH)
    {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss");
	    Date now = new Date();
		// Names are timestamped to the second, so two saves within the same second get the same
		// display name.
		String fileName = "Shared_" + formatter.format(now) + ".jpg";

		ContentValues values = new ContentValues(); // represents a set of values that the content resolver can process
		values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
		values.put(MediaStore.Images.Media.TITLE, "Shared Image");
		values.put(MediaStore.Images.Media.DESCRIPTION, "");
		values.put(MediaStore.Images.ImageColumns.DATE_TAKEN,  System.currentTimeMillis());
		values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
		 
		Uri url = null;
		try
		{
			// If insert returns null, opening the stream throws and null is returned; if a later
			// step fails, the URI of the inserted row is still returned.
			url = Java.s_context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			OutputStream outStream = Java.s_context.getContentResolver().openOutputStream(url);
			// anImage holds ARGB ints row by row and must have at least aW*aH entries; JPEG
			// quality is 90.
			Bitmap bitmap = Bitmap.createBitmap(anImage, aW, aH, Bitmap.Config.ARGB_8888);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
			outStream.close();
			bitmap.recycle();
		}
		catch (Exception e)
		{
		}
		return url;
    }
    
    public static void ASS(String someText, String anImageFile)
    {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        
        // Text takes precedence over the image; when both are null or empty the intent is sent
        // with neither type nor extra.
        if ((someText != null) && !someText.isEmpty())
        {
	        sendIntent.putExtra(Intent.EXTRA_TEXT, someText);
	        sendIntent.setType("text/plain");
        }
        else if ((anImageFile != null) && !anImageFile.isEmpty())
        {
	        sendIntent.putExtra(Intent.EXTRA_STREAM, anImageFile);
	        sendIntent.setType("image/jpeg");
        }
        
       	Java.s_activity.startActivity(sendIntent);
    }
    
    public static void EST(boolean aLoadFlag)
    {
        // Lists every activity that accepts an image/png send and reports each to Native.RST; with
        // aLoadFlag false only the target string is sent, with null name and image.
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("image/png");

        final List<ResolveInfo> resolveList = s_context.getPackageManager().queryIntentActivities(sendIntent, 0);
        for (final ResolveInfo target : resolveList)
        {
        	// Package and activity name joined by one space; STT splits this same string back
        	// apart.
        	String appTarget = target.activityInfo.applicationInfo.packageName + " " + target.activityInfo.name;
        	String appName = target.loadLabel(s_context.getPackageManager()).toString();
            
        	if (aLoadFlag)
        	{
                //pass image into native
                final Bitmap appIcon = drawableToBitmap(target.loadIcon(s_context.getPackageManager()));
                if (appIcon != null)
                {
                	// Raw pixels in the icon's own bitmap format; icons drawn by drawableToBitmap
                	// are ARGB_8888, 4 bytes per pixel.
                	ByteBuffer buf = ByteBuffer.allocate(appIcon.getRowBytes() * appIcon.getHeight());
                	appIcon.copyPixelsToBuffer(buf);
                	Native.RST(appTarget, appName, buf.array(), appIcon.getWidth(), appIcon.getHeight());
                }
        	}
        	else
        	{
            	Native.RST(appTarget, null, null, 0, 0);
        	}
        }
    }
    
    public static void STT(String aTarget, String aDescription, String aMessage, int[] anImage, int aW, int aH)
    {
        // The target is "<package> <activity class>", as EST reports it.
        String[] locTarget = aTarget.split(" ");
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        // aTarget must contain a space, or index 1 is out of range.
        sendIntent.setClassName(locTarget[0], locTarget[1]);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, aDescription);
        sendIntent.putExtra(Intent.EXTRA_TEXT, aMessage);

        Uri locImage = null;
        if (anImage != null)
        {
            // Revokes and deletes the previously shared image before saving the new one.
            flushUriPermission();
            locImage = saveImage(anImage, aW, aH);
        }

        // A failed save falls back to a text-only share.
        if (locImage != null)
        {
            sendIntent.putExtra(Intent.EXTRA_STREAM, locImage);
            sendIntent.setType("image/jpeg");
            // The target package is granted read access so it can open the content URI, and the
            // URI is recorded for the next flush.
            grantUriPermission(locImage, locTarget[0]);
        }
        else
        {
            sendIntent.setType("text/plain");
        }

        Java.s_activity.startActivity(sendIntent);
    }
 
    public static Bitmap drawableToBitmap(Drawable drawable)
    {
        if (drawable instanceof BitmapDrawable)
        {
	        BitmapDrawable bitmapDrawable = (BitmapDrawable)drawable;
	        if (bitmapDrawable.getBitmap() != null)
	        {
	            // Returns the drawable's own bitmap rather than drawing a new one.
	            return bitmapDrawable.getBitmap();
	        }
        }

        // Drawables with no intrinsic size report -1, and createBitmap rejects sizes below 1, so
        // such a drawable becomes a 1x1 bitmap.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }
    
    public static void flushUriPermission()
    {
        if (s_uriMadePublic != null)
        {
        	// Revoke and delete each have their own try, so a failed revoke still lets the delete
        	// run, and the field is cleared either way.
        	try
        	{
        		Java.s_activity.revokeUriPermission(s_uriMadePublic, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        	}
        	catch (Exception e)
        	{
        	}
        	try
        	{
        		Java.s_context.getContentResolver().delete(s_uriMadePublic, null, null);
        	}
        	catch (Exception e)
        	{
        	}
        	s_uriMadePublic = null;
        }
    }
    
    private static void grantUriPermission(Uri aUri, String aPackageName)
    {
    	s_uriMadePublic = aUri;
    	Java.s_activity.grantUriPermission(aPackageName, aUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }
    
    //MARK: Camera
    public static int CC(int aTextureId, int aCameraDir, int aRunningState)
    {
    	// Camera entry points are fixed: CC returns -1, CX and CY 0, CA false, and CU does
    	// nothing.
    	return -1;
    }
    
    public static int CX()
    {
    	return 0;
    }
    
    public static int CY()
    {
    	return 0;
    }

    public static void CU()
    {
    }

    public static boolean CA(int aCameraDir)
    {
    	return false;
    }
    
    //MARK: Keyboard
    public static void VK(boolean aVisibleFlag)
    {
    	s_keyboardVisible = aVisibleFlag;
    	
    	InputMethodManager imm = (InputMethodManager) s_activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    	if (s_keyboardVisible)
    	{
    		// SHOW_IMPLICIT asks for the keyboard on the focusable s_view set up in onCreate;
    		// hiding uses its window token.
    		imm.showSoftInput(Java.s_view, InputMethodManager.SHOW_IMPLICIT);
    	}
    	else
    	{
    		imm.hideSoftInputFromWindow(Java.s_view.getWindowToken(), 0);
    	}
    	
    	// Toggling the keyboard can bring the status bar back, so hide it again on the UI thread.
    	s_activity.runOnUiThread(new Runnable()
        {
    		public void run() 
	    	{
	    		Java.HideStatusBar();
	    	}
    	});
    }
    
    //MARK: Permissions
	public static boolean PC(int aPermission)
    {
    	// PC and PQ always return false, and PR does nothing.
    	return false;
    }
	
	public static boolean PQ(int aPermission)
	{
		return false;
	}
     
    public static void PR(int aPermission)
    {
    }
 
    public static void SM(int aMenu)
    {
    	Intent intent = new Intent();
    	switch (aMenu)
    	{
    	case MENU_SETTINGS_KEYBOARDS:
    		{
		        intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
    		}
    		break;
    	case MENU_SETTINGS_INSTANCE_APP:
    		{
		    	// s_context is the activity itself, so this relaunches the app's own activity
		    	// class in a new task.
		    	intent.setClassName(s_context.getPackageName(), s_context.getClass().getName());
		    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		}
    		break;
    	default:
    		{
		        // Any other value, e.g. 0 or 3, opens the system details page for this package via
		        // a "package:" URI.
		        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		        Uri uri = Uri.fromParts("package", s_context.getPackageName(), null);
		        intent.setData(uri);
    		}
    		break;
    	}
        s_context.startActivity(intent);
    }
    
    public static boolean IN(String aUrl)
    {
    	boolean result;
    	result = false;
    	
    	ConnectivityManager locConnect = (ConnectivityManager)s_activity.getSystemService(Context.CONNECTIVITY_SERVICE); 
        NetworkInfo locNetworkInfo = locConnect.getActiveNetworkInfo();
        // Skips the request when there is no connected network; otherwise the request runs on the
        // calling thread with no timeout set.
        if (locNetworkInfo != null && locNetworkInfo.isConnected())
        {
	    	try
	    	{
	    		URL locUrl = new URL(aUrl);
	    	    HttpURLConnection urlConnect= (HttpURLConnection)locUrl.openConnection();
	    	    urlConnect.connect();
	    	    // Only status 200 counts; any other code, e.g. 204, or any throwable gives false.
	    	    result = (urlConnect.getResponseCode() == HttpURLConnection.HTTP_OK);
	    	}
	    	catch (Throwable locException)
	    	{
	    		result = false;
	    	}
        }
    	
        return result;
    }
    
    public static void CSW()
    {
    	if (s_storeWrapper == null)
    	{
    		// Each of these creators does nothing when its wrapper already exists.
    		s_storeWrapper = new GoogleStoreWrapper();
    	}
    }
    
    public static void ONW()
    {
        if (s_onlineWrapper == null)
        {
    	    s_onlineWrapper = new GoogleOnlineWrapper();
        }
    }
    
    /**
     * Static initializers all run at class initialization, before any method here, so this field's
     * position does not matter.
     */
    public static UnityAdsWrapper s_unityAdsWrapper = null;
    
    public static void SDW()
    {
        if (s_unityAdsWrapper == null)
        {
    	    s_unityAdsWrapper = new UnityAdsWrapper();
        }
    }
   
    /**
     * LLI and LLO do nothing.
     */
    public static void LLI()
    {
    }
 
    public static void LLO()
    {
    }
}
