package com.albevel.wyc.work.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import app.driver.face.DriverOrderManager;

import com.albevel.wyc.base.MyApp;

public class LunchActivity extends Activity {
	public Intent targetIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The full-screen flag is set before super.onCreate so it applies from the first frame
		// this window draws.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);    //去除状态栏
		super.onCreate(savedInstanceState);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The 500 ms pause runs on this thread; only the routing after it runs on the UI
				// thread, so the screen keeps drawing meanwhile.
				try {
					Thread.sleep(500);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (MyApp.getApplications().isLogin()) {
								targetIntent = new Intent(LunchActivity.this, HomeActivity.class);
								// The socket is only connected on the logged-in path, before the
								// home screen starts.
								DriverOrderManager.getInstance().connectSocket();
							} else {
								targetIntent = new Intent(LunchActivity.this, LoginActivity.class);
							}
							startActivity(targetIntent);
							// Finishing removes the splash screen from the back stack, so Back
							// from home or login does not return here.
							finish();
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}
}
