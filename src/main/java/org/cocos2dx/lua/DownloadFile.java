package org.cocos2dx.lua;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.albelio.slwhyy.R;

public final class DownloadFile {
	// Handler message codes: download finished / progress update
	private static final int MESG_FINISH_DOWNLOAD = 111;
	static final int MESG_PROGRESS = 127;

	private Context context;
	private ProgressDialog progressDialog = null;
	/**
	 * The no-argument Handler binds to the looper of the constructing thread, so this object must
	 * be created on the UI thread for the dialog calls to work.
	 */
	private Handler handler = new Handler(){
		@Override public final void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case MESG_FINISH_DOWNLOAD:
					dismissProgressDialog();
						// 改变读写的权限
						String apkPath = (String)msg.obj;
						if (apkPath != null) {
							// The APK sits in the app's private cache directory, so mode 644 lets
							// the separate installer process read it.
							final String[] cmd = { "chmod", "644", apkPath };
							Process chmod = Runtime.getRuntime().exec(cmd);
							chmod.waitFor();
							chmod.destroy();

							Intent intent = new Intent(Intent.ACTION_VIEW);
							// Required when the context is not an Activity; startActivity throws
							// without it.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
							getContext().startActivity(intent);
						}
					break;
				case MESG_PROGRESS:
					// Progress messages must carry an Integer.
					getProgressDialog().setProgress((Integer)msg.obj);
					break;
				}
				super.handleMessage(msg);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};
	
	public DownloadFile(Context context){
		this.context = context;
	}

	
	private Context getContext(){
		return context;
	}
	
	private ProgressDialog getProgressDialog(){
		return progressDialog;
	}
	
	private Handler getHandler(){
		return handler;
	}
	
	final void dismissProgressDialog() {
		try{
			if(progressDialog != null){
				progressDialog.dismiss();
				progressDialog = null;
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public final void downloadFile(final String url){
		// One fixed name per package, so each download overwrites the previous APK.
		final String filePath = context.getCacheDir().getAbsolutePath() + "/" + context.getPackageName() + ".apk";
		String title = context.getString(R.string.Update);
		String message = context.getString(R.string.downloading);
		
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(false);
		dialog.setCancelable(false);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.show();
		progressDialog = dialog;
		
		(new Thread(new Runnable(){
			@Override
			public final void run() {
				boolean downloaded = downloadAndSaveFile(getContext(), url, filePath);
				Message msg = new Message();
				msg.what = MESG_FINISH_DOWNLOAD;
				// A null path means failure: the handler only dismisses the dialog and skips
				// installing.
				msg.obj = downloaded ? filePath : null;
				getHandler().sendMessage(msg);
			}  
		}) ).start();
	}

	
	public final boolean downloadAndSaveFile(Context context, String url, String filePath){
		try{
			HttpDownloadFile httpDownloadFile = new HttpDownloadFile(context);
			httpDownloadFile.handler = handler;
			return httpDownloadFile.downloadAndSaveFile(url, filePath);
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}
}
