/*
 * Hosts the game's surface view full screen, with a banner ad and an interstitial ad, and forwards
 * lifecycle calls to the surface view and back presses to its renderer. onCreate sets up the
 * layout, starts the first banner load and creates the interstitial, whose listener keeps
 * interstitialAdStatus up to date so callers can use isInterstitialAdLoaded and showInterstitial.
 * A connectivity receiver registered in onStart and unregistered in onStop retries both ad loads
 * when the network connects. Methods that touch views post their work with runOnUiThread, so they
 * can be called from threads other than the UI thread.
 */
package com.pelvoFen.bridgeTheWall;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class GameActivity extends Activity {
	private static final String TAG = "GameActivity";
	
	/**
	 * The three status values track the interstitial: REQUESTED while a load is pending,
	 * NOT_LOADED after a failure, LOADED once an ad is ready.
	 */
	private static final int AD_STATUS_REQUESTED =0;
	private static final int AD_STATUS_NOT_LOADED =1;
	private static final int AD_STATUS_LOADED =2;

	/**
	 * Set from getApplicationContext in onCreate, so getAppContext returns null until the first
	 * onCreate has run.
	 */
	private static Context appContext;
	
	private GameSurfaceView gameSurfaceView;
	private AdView adView;
	/**
	 * Records the last visibility passed to setBannerAdVisiblity so the banner's onAdLoaded redraw
	 * can restore it.
	 */
	private boolean bannerAdIsVisible = true;
	private InterstitialAd mInterstitialAd;
	/**
	 * Starts as REQUESTED because onCreate issues the first load at once;
	 * triggerInterstitialAdLoad retries only from NOT_LOADED, so a pending or ready ad is not
	 * requested again.
	 */
	private int interstitialAdStatus = AD_STATUS_REQUESTED;
	public AssetManager assetManager;

    /**
     * On each connectivity broadcast, a CONNECTED active network retries the interstitial (only
     * after a failed load) and reloads the banner; a null active network or any other state only
     * logs or does nothing.
     */
    NetworkReceiver broadcastReceiver = new NetworkReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
        	ConnectivityManager connectivityManager
        	 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        	 NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        	 if (netInfo != null){
        		if( netInfo.getDetailedState() == NetworkInfo.DetailedState.CONNECTED){
        			Log.d(TAG, "Net Connected");
        			triggerInterstitialAdLoad();
        			loadBannerAd();
        		}else if(netInfo.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED){
        			Log.d(TAG, "Net Disconnected");
        		}
        	 }
        }
    	
    };
	    
	public static Context getAppContext(){
		return appContext;
	}

	/**Called when the activity is first created. */
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate called ");
    	// Has to come before setContentView below, because window features cannot be requested
    	// once content is set.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    							WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	// Hardware volume keys then adjust the music stream, the same stream the pre-Lollipop
    	// SoundPool plays on.
    	setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        assetManager = getAssets();
        appContext = getApplicationContext();
        
        setContentView(R.layout.activity_game);
        // Both views are looked up in activity_game, and the casts depend on the gameScreen and
        // adView ids having these types in that layout.
        gameSurfaceView = (GameSurfaceView)findViewById(R.id.gameScreen);
        adView = (AdView)findViewById(R.id.adView);

       //Show the ad when it's finished loading
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            	//Once the ad is loaded hide it and show it again,
            	//this makes the ad draw on top of the surfaceView
            	boolean adWasVisible = bannerAdIsVisible;
            	setBannerAdVisiblity(false);
            	if(adWasVisible)
            		setBannerAdVisiblity(true);//Only show it if it was visible before hiding it
            }
        });
        loadBannerAd();
        
        //Interstitial ad setup
        mInterstitialAd = new InterstitialAd(this);
    	mInterstitialAd.setAdUnitId(getString(R.string.admob_interstitial_id));

        mInterstitialAd.setAdListener(new AdListener() {
        	@Override
        	public void onAdClosed() {
        		((GL2GameSurfaceRenderer)gameSurfaceView.getRenderer()).onInterstitialAdClosed();
        		loadInterstitialAd();
        	};
        	@Override
        	public void onAdLoaded() {
        		Log.d(TAG, "Interstitial ad loaded...");
        		interstitialAdStatus = AD_STATUS_LOADED;
        	};
        	@Override
        	public void onAdFailedToLoad(int errorCode) {
        		// NOT_LOADED is the only state from which the next CONNECTED broadcast retries the
        		// load.
        		interstitialAdStatus = AD_STATUS_NOT_LOADED;
        	};
        });
        loadInterstitialAd();
    }
    
    //Attempt to remove the navigation buttons on SDKs API >= 19
    public void hideNavigationButtons(){
    	 // This work only for android 4.4+ 
    	 if(Build.VERSION.SDK_INT >= 19) { 
    		 // Sticky immersive mode lets swiped-in bars hide again by themselves;
    		 // onWindowFocusChanged reapplies these flags each time focus returns.
    		 getWindow().getDecorView().setSystemUiVisibility( 
    			View.SYSTEM_UI_FLAG_LAYOUT_STABLE 
    			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 
    			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 
    			| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar 
    			| View.SYSTEM_UI_FLAG_FULLSCREEN 
    			| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY ); 
    	 } 
    } 
    
	private void loadBannerAd(){
        //Request the ad
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
	}
	/**
	 * The gravity value is applied to the AdView's FrameLayout params on the UI thread, because
	 * the params belong to a view.
	 */
	public void changeAdPosition(final int gravity){
		runOnUiThread(new Runnable() {
			public void run() {
				AdView adView = (AdView) findViewById(R.id.adView);
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
				params.gravity = gravity;
				adView.setLayoutParams(params);
			}
		});
	}
	
	public void setBannerAdVisiblity(final boolean visiblity){
		// The field is written on the caller's thread, while the view change is posted, so
		// successive calls apply on the UI thread in the order they were made.
		bannerAdIsVisible = visiblity;
		runOnUiThread(new Runnable() {
			public void run() {
				AdView gameAdView = (AdView) findViewById(R.id.adView);
				if(visiblity){
					gameAdView.setVisibility(View.VISIBLE);
				}else{
					// GONE rather than INVISIBLE, so the hidden banner takes no layout space.
					gameAdView.setVisibility(View.GONE);
				}
			}
		});
	}
	
	public void triggerInterstitialAdLoad(){
		runOnUiThread(new Runnable() {
			public void run() {
				// Only a failed load is retried; a pending or already loaded ad is left alone.
				if(interstitialAdStatus == AD_STATUS_NOT_LOADED)
					loadInterstitialAd();
			}
		});
	}
	
	private void loadInterstitialAd() {
		// The status is reset before loadAd, so isInterstitialAdLoaded reports false until
		// onAdLoaded sets LOADED.
		interstitialAdStatus = AD_STATUS_REQUESTED;//Loading or requested
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
	}
	public boolean isInterstitialAdLoaded(){
		return interstitialAdStatus == AD_STATUS_LOADED;
	}
	
	public void showInterstitial() {
		runOnUiThread(new Runnable() {
			public void run() {
				// Checks the SDK's own loaded flag rather than interstitialAdStatus; when no ad is
				// ready, nothing is shown.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				}
			}
		});
    }

	
    @Override
    protected void onStart() 
    {
        super.onStart();
        gameSurfaceView.onStart();
        
      //Setup network info. receiver and register it
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onStop, so the receiver is active only between onStart
        // and onStop.
        registerReceiver(broadcastReceiver, filter);
    }
    
    @Override
    protected void onResume() 
    {
        super.onResume();
        gameSurfaceView.onResume();
        // The AdView is resumed together with the surface view, mirroring onPause.
        adView.resume();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	if( hasFocus == true){
    		hideNavigationButtons();
    	}
    }
    
    @Override
    public void startActivityForResult(Intent intent, int requestCode){
    	try {
			// Any exception from starting the activity is swallowed, so the caller gets no error
			// and no result callback.
			super.startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			//Failures to start the activity are ignored
		}
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)	{
    	
        super.onActivityResult(requestCode, resultCode, data);
        
    }
    
    /**
     * The default behaviour of finishing the activity never runs here; the renderer decides what a
     * back press does.
     */
    @Override
    public void onBackPressed() 
    { 
    	//The renderer handles the back button instead of the default behaviour
    	((GL2GameSurfaceRenderer)gameSurfaceView.getRenderer()).onBackPressed();
    }

    @Override
    protected void onPause() 
    {
        super.onPause();
        gameSurfaceView.onPause();
        adView.pause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) 
    {
        super.onSaveInstanceState(savedInstanceState);
    }
    
    @Override
    protected void onStop() 
    {
        super.onStop();
        
      //Unregister the receiver
        unregisterReceiver(broadcastReceiver);
        
        // The receiver is removed before the surface view stops, so no ad retry starts after
        // onStop.
        gameSurfaceView.onStop();
    }
    
    @Override
    public void onDestroy()
    { 
    	super.onDestroy();
    	// Destroy the AdView.
    	adView.destroy();
    }
}
