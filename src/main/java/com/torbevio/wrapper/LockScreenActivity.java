package com.torbevio.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class LockScreenActivity extends Activity {
	private int startX = 0;
	private int X_distance;
	private int width;
	private ImageView img_lock, img_circle;
	private RelativeLayout relativelayout;
	public static Activity lockScreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.activity_lock);

		initView();
		initData();
	}

	private void initData() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		lockScreen = LockScreenActivity.this;

		// 滑动解锁
		relativelayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					startX = (int) event.getRawX();
					break;
				case MotionEvent.ACTION_MOVE:
					if (!(startX < Util.dip2px(LockScreenActivity.this, 30) || startX > Util
							.dip2px(LockScreenActivity.this, 90))) {
						X_distance = (int) (event.getX() - startX);
						if (X_distance >= width
								- Util.dip2px(LockScreenActivity.this, 160)) {
							img_lock.setBackgroundResource(R.drawable.lock_focused);
							img_circle.setVisibility(View.GONE);
						} else {
							img_circle.setVisibility(View.VISIBLE);
							img_lock.setBackgroundResource(R.drawable.lock_touch);
						}

						if (X_distance < 0) {
							X_distance = 0;
						}
						scroll(X_distance);
					}

					break;

				case MotionEvent.ACTION_UP:
					if (!(startX < Util.dip2px(LockScreenActivity.this, 30) || startX > Util
							.dip2px(LockScreenActivity.this, 90))) {
						X_distance = (int) (event.getX() - startX);
						if (X_distance >= width
								- Util.dip2px(LockScreenActivity.this, 160)) {
							Intent intent = new Intent(Intent.ACTION_MAIN);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.addCategory(Intent.CATEGORY_HOME);
							startActivity(intent);
							LockScreenActivity.this.finish();
						} else {
							img_circle.setVisibility(View.VISIBLE);
							img_lock.setBackgroundResource(R.drawable.lock_touch);
							scroll(0);
						}
					}
					break;

				default:
					break;
				}
				return true;
			}
		});
	}

	private void initView() {
		relativelayout = (RelativeLayout) findViewById(R.id.relativelayout);
		img_circle = (ImageView) findViewById(R.id.img_circle);
		img_lock = (ImageView) findViewById(R.id.img_lock);
	}

	public void scroll(int x) {
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				Util.dip2px(this, 60), Util.dip2px(this, 60));
		lp.setMargins(Util.dip2px(this, 30) + x, 0, 0, 0);
		img_circle.setLayoutParams(lp);
		relativelayout.invalidate();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event); // 其他系统键处理

	}
}
