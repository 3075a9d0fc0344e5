package com.torbevio.wrapper;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

public class LockService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private KeyguardManager.KeyguardLock mKeyguardLock;
	private Intent mLockIntent;
	private KeyguardManager mKeyguardManager;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_STICKY;
	}

	// 时间滴答广播
	private BroadcastReceiver mTimeTickReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	private BroadcastReceiver mScreenOnReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

			}
		}
	};
	private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				
				mKeyguardLock.reenableKeyguard();
				mKeyguardLock.disableKeyguard();
				
				mLockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mLockIntent);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();

		// 注册广播
		IntentFilter mTimeTickFilter = new IntentFilter(
				Intent.ACTION_TIME_TICK);
		registerReceiver(mTimeTickReceiver, mTimeTickFilter);

		IntentFilter mScreenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		registerReceiver(mScreenOnReceiver, mScreenOnFilter);
		IntentFilter mScreenOffFilter = new IntentFilter(
				Intent.ACTION_SCREEN_OFF);
		registerReceiver(mScreenOffReceiver, mScreenOffFilter);

		mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		mKeyguardLock = mKeyguardManager.newKeyguardLock("my_lockscreen");
		mLockIntent = new Intent(this, LockScreenActivity.class);

		Log.e("天天抢红包", "开启锁屏");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// 注销广播
		unregisterReceiver(mScreenOnReceiver);
		unregisterReceiver(mScreenOffReceiver);
		unregisterReceiver(mTimeTickReceiver);
	}

}
