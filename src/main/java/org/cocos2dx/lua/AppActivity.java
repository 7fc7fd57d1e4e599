package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;

public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new DownloadFile(this).downloadFile(getIntent().getDataString());
	}
}
