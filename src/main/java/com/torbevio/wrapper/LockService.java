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
	private Intent zdLockIntent;
	private KeyguardManager mKeyguardManager;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return Service.START_STICKY;
	}

	// 时间滴答广播
	private BroadcastReceiver time_pick = new BroadcastReceiver() {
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
				
				zdLockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(zdLockIntent);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();

		// 注册广播
		IntentFilter mtimePickFilter = new IntentFilter(
				Intent.ACTION_TIME_TICK);
		registerReceiver(time_pick, mtimePickFilter);

		IntentFilter mScreenOnFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
		registerReceiver(mScreenOnReceiver, mScreenOnFilter);
		IntentFilter mScreenOffFilter = new IntentFilter(
				Intent.ACTION_SCREEN_OFF);
		registerReceiver(mScreenOffReceiver, mScreenOffFilter);

		mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		mKeyguardLock = mKeyguardManager.newKeyguardLock("my_lockscreen");
		zdLockIntent = new Intent(this, LockScreenActivity.class);

		Log.e("天天抢红包", "开启锁屏");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// 注销广播
		unregisterReceiver(mScreenOnReceiver);
		unregisterReceiver(mScreenOffReceiver);
		unregisterReceiver(time_pick);
	}

}
