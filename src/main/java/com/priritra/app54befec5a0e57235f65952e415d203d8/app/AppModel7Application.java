/*
 * Application entry point whose onCreate logs, then calls Globals.init with the application
 * context before any activity starts.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app;

import android.app.Application;

import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.LogUtil;

public class AppModel7Application extends Application {
	
	@Override
	public void onCreate() {
		LogUtil.debug("AppModel7Application", "onCreate");
		super.onCreate();
		Globals.init(getApplicationContext());
	}
	
}
