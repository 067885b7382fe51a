/*
 * Runs the character's animation timers on background threads that post message codes to the given
 * Handler, sharing state with the rest of the app only through static Settings flags. The talk
 * methods post ACTION_TALK with a frame index from 0 to 12 every 21 ms. The breath methods decode
 * breath frames from assets into Settings.Dbtest and post ACTION_BREATH after each one. Each call
 * starts a new thread, so calling a method twice runs two timers that post to the same Handler.
 */
package com.dalvetro.smartjimmy.thread;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.dalvetro.smartjimmy.utils.Settings;

import java.io.IOException;
import java.io.InputStream;

public class mainThread {

	Handler mHandler;
	Context mContext;

	public mainThread(Context context, Handler handler) {
		this.mHandler = handler;
		this.mContext = context;
	}

	public void threadShowCoin() {
		new Thread() {
			@Override
			public void run() {
				try {
					sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				mHandler.sendEmptyMessage(Settings.CHANGEICON);
			}
		}.start();
	}

	// 讲话动作
	public void threadTalk() {
		new Thread() {
			public void run() {
				// Runs for the life of the process; when playbf is false or isShowShare is true,
				// the inner loop is skipped and the flags are tested again at once.
				while (true) {
					try {
						while (Settings.playbf && !Settings.isShowShare) {
							for (int i = 0; i <= Integer.MAX_VALUE; i++) {
								sleep(21);
								// The frame index wraps every 13 ticks, e.g. i = 27 gives 1, so at
								// 21 ms per tick a full cycle takes about 273 ms.
								int tb = i % 13;
								// playbf is checked after each sleep, so clearing it stops posting
								// within one tick; isShowShare is checked only when the for loop
								// exits.
								if (!Settings.playbf) {
									break;
								}
								Message msg = Message.obtain();
								msg.arg1 = tb;
								msg.what = Settings.ACTION_TALK;
								mHandler.sendMessage(msg);
							}
						}

					} catch (InterruptedException e) {

						e.printStackTrace();
					}
				}
			}
		}.start();

	}

	// 讲话动作,待命状态
	public void talkHintThread() {
		new Thread() {
			public void run() {
				for (int i = 0; i <= Integer.MAX_VALUE; i++) {
					try {
						sleep(21);
						int tb = i % 13;

						Message msg = Message.obtain();
						msg.arg1 = tb;
						msg.what = Settings.ACTION_TALK;
						mHandler.sendMessage(msg);
					} catch (InterruptedException e) {

						e.printStackTrace();
					}
					// The flag is tested only after each tick, so a tick runs even if the hint
					// sound has already finished.
					if (Settings.isHintSoundPlayComplet) {
						break;
					}
				}
			}
		}.start();

	}

	public void breathThread() {
		new Thread() {
			public void run() {
				while (true) {
					try {
						Settings.btn = false;
						sleep(200);
						String FileStr = "AnimationsTom/breath/breath" + 0
								+ ".jpeg";
						AssetManager am = mContext.getAssets();
						try {
							InputStream is = am.open(FileStr);
							Settings.Dbtest = Drawable
									.createFromStream(is, null);
							is.close();
						} catch (IOException e1) {
							e1.printStackTrace();
						}

						// Frame 0 is posted and held for 300 ms, then frames 1 to 27 are loaded
						// and posted with no delay between them; if a frame fails to load, its
						// message is still posted with the previous drawable.
						if (Settings.playzb) {
							Settings.isBreath = true;
							for (int i = 0; i <= 27; i++) {
								if (i == 0) {

									mHandler.sendEmptyMessage(Settings.ACTION_BREATH);

									if (Settings.playzb) {
										sleep(300);
									} else {
										Settings.isBreath = false;
										break;
									}
									if (!Settings.playzb) {
										Settings.isBreath = false;
										break;
									}

								} else {

									FileStr = "AnimationsTom/breath/breath" + i
											+ ".jpeg";
									am = mContext.getAssets();
									try {
										InputStream is = am.open(FileStr);
										Settings.Dbtest = Drawable
												.createFromStream(is, null);
										is.close();
										if (!Settings.playzb) {
											Settings.isBreath = false;
											break;
										}

									} catch (IOException e1) {
										e1.printStackTrace();
									}

									mHandler.sendEmptyMessage(Settings.ACTION_BREATH);
								}
							}
						}

						// Ends the thread after a pass in which playzb is false, so breathing
						// needs another breathThread call to restart.
						if (!Settings.playzb) {
							return;
						}

					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
		}.start();

	}

	/**
	 * Stoppable breath loop: stopTask clears the volatile flag, which run reads only before each
	 * pass, so the current pass finishes first, about 200 + 3000 + 27 × 45 = 4415 ms plus
	 * decoding.
	 */
	public class breathTask extends Thread {

		private volatile boolean flag = true;
		public void stopTask() {
			flag = false;
		}

		public void run() {
			while (flag) {
				try {
					Settings.btn = false;
					sleep(200);
					String FileStr = "AnimationsTom/breath/breath" + 0
							+ ".jpeg";
					AssetManager am = mContext.getAssets();
					try {

						InputStream is = am.open(FileStr);

						Settings.Dbtest = Drawable.createFromStream(is, null);
						is.close();
					} catch (IOException e1) {

						e1.printStackTrace();
					}

					if (Settings.playzb) {

						Settings.isBreath = true;
						for (int i = 0; i <= 27; i++) {

							if (i == 0) {

								mHandler.sendEmptyMessage(Settings.ACTION_BREATH);

								// Frame 0 is held for 3 s, then frames 1 to 27 follow every 45 ms.
								sleep(3000);

							} else {

								FileStr = "AnimationsTom/breath/breath" + i
										+ ".jpeg";
								am = mContext.getAssets();
								try {

									InputStream is = am.open(FileStr);

									Settings.Dbtest = Drawable
											.createFromStream(is, null);
									is.close();
									if (!Settings.playzb) {
										Settings.isBreath = false;
										break;
									}
								} catch (IOException e1) {

									e1.printStackTrace();
								}
								sleep(45);

								mHandler.sendEmptyMessage(Settings.ACTION_BREATH);
							}
						}

					}

				} catch (InterruptedException e1) {

					e1.printStackTrace();
				}
			}
		}
	};

}
