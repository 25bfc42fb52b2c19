/*
 * Wraps the notification and vibrator system services for a Context. init stores the context,
 * fetches both services and the package name, and returns this so calls can chain. initNotifier,
 * playTone and setMessageContrl have empty bodies.
 */
package com.fenrevex.boom.wopview.controller.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

public class Notifier {
	protected Context appContext;
	protected NotificationManager notificationManager = null;
	/**
	 * Stays empty until init copies the application's package name into it.
	 */
	protected String packageName = "";
	protected Vibrator vibrator;

	public Notifier init(Context context) {
		appContext = context;
		notificationManager = (NotificationManager) appContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		packageName = appContext.getApplicationInfo().packageName;
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		return this;
	}

	private MediaPlayer mMediaPlayer = null;

	public void initNotifier() {
	}

	public void playTone() {

	}
	public void setMessageContrl(String type, String message) {
	}

}
