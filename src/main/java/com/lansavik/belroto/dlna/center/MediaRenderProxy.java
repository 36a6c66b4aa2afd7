/*
 * A lazily built singleton that starts, restarts or stops MediaRenderService with service intents.
 * startCustomEngine asks CloserApp whether that service is running, then picks the restart or the
 * start action. Each engine method returns true whatever happens.
 */
package com.lansavik.belroto.dlna.center;

import android.content.Context;
import android.content.Intent;

import com.lansavik.belroto.CloserApp;
import com.lansavik.belroto.dlna.service.MediaRenderService;

public  class MediaRenderProxy implements IBaseEngine {

	private Context mContext = null;
	private static MediaRenderProxy mInstance = null;

	private MediaRenderProxy(Context context) {

		mContext = context;
	}
	
	/**
	 * Synchronized so that concurrent first calls create only one instance, bound to the context
	 * CloserApp supplies.
	 */
	public static synchronized MediaRenderProxy getInstance() {
		
		if (mInstance == null) {
			mInstance = new MediaRenderProxy(CloserApp.Companion.getContext());
		}
		return mInstance;
	}


	@Override
	public boolean startEngine() {

		Intent intent = new Intent("com.example.start.engine");
		// Setting the package makes this action-only intent explicit; Android rejects implicit
		// service intents on newer versions.
		intent.setPackage(mContext.getPackageName());
		mContext.startService(intent);

		return true;
	}
	
	@Override
	public boolean stopEngine() {

		// Stopping names the service class directly, while start and restart are sent as actions.
		Intent intent = new Intent(mContext, MediaRenderService.class);
		mContext.stopService(intent);
		return true;
	}

	@Override
	public boolean restartEngine() {

		Intent intent = new Intent("com.example.restart.engine");
		intent.setPackage(mContext.getPackageName());
		mContext.startService(intent);
		return true;
	}
	
	public void startCustomEngine()
	{
		boolean running = CloserApp.Companion.getAppInstance().isServiceRunning(mContext, MediaRenderService.class.getName());
		if (running){
			restartEngine();
		}else{
			startEngine();
		}
	}

}
