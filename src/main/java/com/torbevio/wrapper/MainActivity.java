package com.torbevio.wrapper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	private Button start;
	private ImageView sound, share, img, img_gif;
	private SharedPreferences sp;
	private boolean started = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ShareSDK.initSDK(this);
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		boolean sound_on = sp.getBoolean("sound", true);
		start = (Button) findViewById(R.id.start_button);
		sound = (ImageView) findViewById(R.id.sound);
		share = (ImageView) findViewById(R.id.share);
		img = (ImageView) findViewById(R.id.img);
		img_gif = (ImageView) findViewById(R.id.img_gif);
		img_gif.setImageResource(R.drawable.gif);

		start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (interAd.isAdReady()) {
					interAd.showAd(MainActivity.this);
				} else {
	
					interAd.loadAd();
				}
				
				if (started) {
					start.setBackgroundResource(R.drawable.bt_start);
					img.setVisibility(View.VISIBLE);
					img_gif.setVisibility(View.GONE);
					started = false;
				} else {
					start.setBackgroundResource(R.drawable.bt_stop);
					started = true;
					img.setVisibility(View.GONE);
					img_gif.setVisibility(View.VISIBLE);
					AnimationDrawable ad = (AnimationDrawable) img_gif
							.getDrawable();
					ad.start();
				}
				open(started);
			}
		});

		sound.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean sound_on = sp.getBoolean("sound", true);
				SharedPreferences.Editor editor = sp.edit();
				if (sound_on) {
					editor.putBoolean("sound", false);
					sound.setBackgroundResource(R.drawable.sound_off);
				} else {
					editor.putBoolean("sound", true);
					sound.setBackgroundResource(R.drawable.sound_on);
				}
				editor.commit();
			}
		});
		if (sound_on) {
			sound.setBackgroundResource(R.drawable.sound_on);
		} else {
			sound.setBackgroundResource(R.drawable.sound_off);
		}

		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this,
						NewShareActivity.class));
			}
		});

		// 意见反馈
		TextView tv_fb = (TextView) findViewById(R.id.tv_fb);
		tv_fb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainActivity.this.startActivity(new Intent(
						MainActivity.this, SettingActivity.class));
			}
		});

		boolean lock_screen = sp.getBoolean("lockScreen", false);
		if (lock_screen) {
			startService(new Intent(MainActivity.this, LockService.class));
		}
		
		new CheckUpdateTask().execute();
		
		baiduAd();
	}

	// 打开或关闭服务
	private void open(boolean begin) {
		try {

			Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
			startActivity(intent);

			String toast = begin ? "找到天天抢红包，点击开启服务即可" : "找到天天抢红包，点击关闭服务即可";
			Toast.makeText(MainActivity.this, toast, Toast.LENGTH_LONG).show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private InterstitialAd interAd;

	public void baiduAd() {
		// 插屏广告
		String adPlaceId = "YOUR_AD_PLACE_ID"; // 重要：请填上您在百度移动联盟申请的正式广告位ID
		interAd = new InterstitialAd(MainActivity.this, adPlaceId);

		interAd.setListener(new InterstitialAdListener() {

			@Override
			public void onAdReady() {

			}

			@Override
			public void onAdPresent() {

			}

			@Override
			public void onAdClick(InterstitialAd ad) {

			}

			@Override
			public void onAdDismissed() {
				interAd.loadAd();
			}

			@Override
			public void onAdFailed(String reason) {

			}
		});
		interAd.loadAd();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if(Util.starting){
			start.setBackgroundResource(R.drawable.bt_stop);
			started = true;
			img.setVisibility(View.GONE);
			img_gif.setVisibility(View.VISIBLE);
			AnimationDrawable ad = (AnimationDrawable) img_gif.getDrawable();
			ad.start();
		}else{
			start.setBackgroundResource(R.drawable.bt_start);
			started = false;
			img.setVisibility(View.VISIBLE);
			img_gif.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private long mExitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
	class CheckUpdateTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			int versionCode = 0;
			String updateUrl = "";
			// 获取本机安装的整个apk的详细信息
			try {
				PackageInfo pi = getPackageManager().getPackageInfo(
						getPackageName(), 0);
				// 获取版本号
				versionCode = pi.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			String response = Util.http_get("https://updates.example/ver/");
			if (!"".equals(response)) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					int code = Integer.parseInt(jsonObject.getString("ver"));
					int lastver = Integer.parseInt(jsonObject.getString("lastver")); 
					Log.e("vv", "--"+lastver); 
					if(versionCode <= lastver){
						Util.update = false;
					}else{
						Util.update = true;
					}
					if (code > versionCode && jsonObject.getString("url").startsWith("https://")) {
						updateUrl = jsonObject.getString("url");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}			
				
			} 
			return updateUrl;
		}

		@Override
		protected void onPostExecute(final String result) {
			if (!"".equals(result)) {				 
				new AlertDialog.Builder(MainActivity.this)
						.setTitle("检测到新版本")
						.setMessage("您是否立即更新?如果不更新到最新版本,某些功能将会失效!")
						.setPositiveButton("立即更新",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										nm = (NotificationManager) MainActivity.this
												.getSystemService(Context.NOTIFICATION_SERVICE);
										notification = new Notification(
												R.drawable.notify_icon,
												"新版本下载",
												System.currentTimeMillis());
										notification.contentView = new RemoteViews(
												getPackageName(),
												R.layout.notify);
										notification.contentView
												.setProgressBar(
														R.id.progressbar, 100,
														0, false);
										new DownNewVersionTask()
												.execute(result);
										dialog.dismiss();
									}
								})
						.setNegativeButton("残忍拒绝",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								}).create().show();
			}
		}
	}

	private NotificationManager nm;
	private Notification notification;

	class DownNewVersionTask extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			String url = "下载失败,请检查您的SD卡是否挂载";
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				return url;
			}
			url = params[0];
			try {
				URL mUrl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) mUrl
						.openConnection();
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				if (conn.getResponseCode() == 200) {
					int lengthOfFile = conn.getContentLength();
					File file = new File(getFilesDir(), "天天抢红包.apk");
					if (file.exists()) {
						file.delete();
					}
					try (FileOutputStream output = new FileOutputStream(file);
							InputStream input = conn.getInputStream()) {
						int len = 0;
						byte[] buffer = new byte[1024];
						long total = 0;
						long time = 0;
						while ((len = input.read(buffer)) > 0) {
							total += len;
							if (System.currentTimeMillis() - time > 1000) {
								publishProgress((int) ((total * 100) / lengthOfFile));
								time = System.currentTimeMillis();
							}
							output.write(buffer, 0, len);
						}
					}
					// 安装器要能读到应用私有目录里的安装包
					file.setReadable(true, false);
					publishProgress(100);
					conn.disconnect();
					return url;
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (ProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return "下载失败";
		}

		@Override
		protected void onPostExecute(String result) {
			if (result.startsWith("下载失败")) {
				Toast.makeText(MainActivity.this, result, Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(
						Uri.fromFile(new File(getFilesDir(), "天天抢红包.apk")),
						"application/vnd.android.package-archive");
				startActivity(intent);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			notification.contentView.setProgressBar(R.id.progressbar, 100,
					progress[0], false);
			if (progress[0] == 100) {
				notification.contentView.setTextViewText(R.id.percent, "下载完成");
			} else {
				notification.contentView.setTextViewText(R.id.percent, progress[0]
						+ "%");
			}
			nm.notify(184214, notification);
		}
	}
}
