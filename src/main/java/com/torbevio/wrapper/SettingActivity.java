/*
 * Shows a settings screen with rows that open a help screen, open a feedback screen from the Umeng
 * feedback library, or close the screen, plus a lock-screen switch. The switch state lives in the
 * default shared preferences under "lockScreen". The icon is set from that value on creation, and
 * each tap reads it again, flips it, updates the icon and starts or stops LockService to match.
 */
package com.torbevio.wrapper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.fb.FeedbackAgent;

public class SettingActivity extends Activity{

	private boolean lock_screen = false;
	private ImageView img_switch;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		RelativeLayout rl_problem = (RelativeLayout) findViewById(R.id.rl_problem);
		rl_problem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(SettingActivity.this, HelpActivity.class));
			}
		});
		
		RelativeLayout rl_fb = (RelativeLayout) findViewById(R.id.rl_fb);
		rl_fb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				FeedbackAgent agent = new FeedbackAgent(SettingActivity.this);
				agent.startFeedbackActivity();
			}
		});
		
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		// A missing key reads as false, so on first run the switch shows lock_off and no service
		// is started.
		lock_screen = sp.getBoolean("lockScreen", false);
		
		img_switch = (ImageView) findViewById(R.id.img_switch);
		if(lock_screen){			
			img_switch.setBackgroundResource(R.drawable.lock_on);
		}else {
			img_switch.setBackgroundResource(R.drawable.lock_off);
		}
		img_switch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggle the lock-screen setting and start or stop LockService to match
				SharedPreferences.Editor et = sp.edit();						
				// The stored preference, not the field's earlier value, decides which way this tap
				// flips the switch.
				lock_screen = sp.getBoolean("lockScreen", false);
				if(lock_screen){		
					img_switch.setBackgroundResource(R.drawable.lock_off);
					et.putBoolean("lockScreen", false);
					stopService(new Intent(SettingActivity.this,LockService.class));
				}else {
					img_switch.setBackgroundResource(R.drawable.lock_on);	
					et.putBoolean("lockScreen", true);
					startService(new Intent(SettingActivity.this, LockService.class));
				}				
				// commit writes synchronously; without it the change would not be saved and the
				// next tap would read the old value.
				et.commit();					
			}
		});
	}
}
