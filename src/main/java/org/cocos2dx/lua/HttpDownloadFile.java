package org.cocos2dx.lua;

import android.content.Context;
import android.os.Handler;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class HttpDownloadFile {
	Handler handler;

	HttpDownloadFile(Context context){
	}

	final boolean downloadAndSaveFile(String url, String filePath) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (conn.getResponseCode() != 200) return false;
			long length = conn.getContentLengthLong(), done = 0;
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(filePath)) {
				byte[] buffer = new byte[8192];
				int n, percent = -1;
				while ((n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					if (length > 0 && done * 100 / length != percent) {
						percent = (int) (done * 100 / length);
						handler.obtainMessage(DownloadFile.MESG_PROGRESS, percent).sendToTarget();
					}
				}
			}
			return true;
		} finally {
			conn.disconnect();
		}
	}
}
