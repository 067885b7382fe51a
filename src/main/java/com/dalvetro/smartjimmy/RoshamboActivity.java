/*
 * Runs a rock-paper-scissors round against an animated character and keeps the coin count shown as
 * digit images. A choice button calls doActions, which turns the motion JSON into a frame list in
 * picList and schedules each motion's sounds on delay threads. A worker thread in doDoLinkAction
 * then posts each frame to the handler, which draws it and decodes the next one ahead. On the last
 * frame the handler applies MyData.rspCoin to Settings.coinNum and restarts the idle breath loop
 * from threadBreath. The shared isbtning flag blocks new taps while a round plays and stops the
 * breath loop, and onPause clears picList and releases the player.
 */
package com.dalvetro.smartjimmy;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dalvetro.smartjimmy.application.MyApplication;
import com.dalvetro.smartjimmy.bean.Motion;
import com.dalvetro.smartjimmy.bean.PicBean;
import com.dalvetro.smartjimmy.bean.RecAudioBean;
import com.dalvetro.smartjimmy.json.action;
import com.dalvetro.smartjimmy.json.getJson;
import com.dalvetro.smartjimmy.utils.Bit2Dra;
import com.dalvetro.smartjimmy.utils.CoinManager;
import com.dalvetro.smartjimmy.utils.Dec;
import com.dalvetro.smartjimmy.utils.HomeWatcher;
import com.dalvetro.smartjimmy.utils.LogUtils;
import com.dalvetro.smartjimmy.utils.MyData;
import com.dalvetro.smartjimmy.utils.Settings;
import com.dalvetro.smartjimmy.utils.WebUtils;
import com.dalvetro.smartjimmy.view.FlakeView;
import com.dalvetro.smartjimmy.view.PopView;
import com.umeng.analytics.MobclickAgent;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class RoshamboActivity extends Activity implements HomeWatcher.OnHomePressedListener {
	Dec dec;
	Bit2Dra b2d;
	MediaPlayer mp;
	SurfaceView roshBackground;
	Button btnClose,btnRock,btnScissor,btnPaper,btnADCoin;
	TextView tvGoldCoin;

    ImageView cn1,cn2,cn3,cn4,animationCoin;
    Animation Coinanimation;
	RelativeLayout rlAdd,rlReduce,rlCoinBg;

	/**
	 * Replaced by each threadBreath call; the loop that runs in it ends by itself once isbtning
	 * turns true.
	 */
	Thread breathThread;
	AssetManager AMna;
	InputStream IStr;
	InterstitialAd mInterstitialAd;
	//		显示信息的handle
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// ACTION_BTN messages carry the frame's asset name in obj and its index in arg1. arg2
			// is 2 for the first frame, 1 for the last and 0 for the rest.
			switch (msg.what) {
			case Settings.ACTION_BTN:
				String picName = (String) msg.obj;

				// The first frame has no preloaded drawable, so it is decoded here on the UI
				// thread.
				if(msg.arg2==2){
					Log.i("ADGN","ActionBtn2");
					roshBackground.setBackground(b2d.bitmapToDrawble(dec.getImageFromAssets(RoshamboActivity.this,picName), RoshamboActivity.this));
					// doDoLinkAction sends nothing unless the list holds three or more, but onPause
					// may have cleared it before this message came; then there is nothing to preload.
					if (picList.size() > 1) {
						String nextPicName = picList.get(1).getFileName();
						Settings.Dtest =b2d.bitmapToDrawble(dec.getImageFromAssets(RoshamboActivity.this,nextPicName), RoshamboActivity.this);
					}
					break;
				}else{
					// Middle and last frames show the drawable the previous message decoded into
					// Settings.Dtest. The decode thus overlaps the worker's sleep for the frame
					// already on screen.
					roshBackground.setBackground(Settings.Dtest);
				}
				// The worker clears isbtning before sending this message, so the new breath loop
				// started here is not stopped at once.
				if(msg.arg2==1){
                    synchronized (picList) { picList.clear(); }
					threadBreath();

					// Only +10 and -10 change the count; any other value leaves it as it was.
					// Example: 37 coins and +10 give 47, which is saved through CoinManager and
					// drawn both as text and as digit images.
					if(MyData.rspCoin==10){
						Settings.coinNum=Settings.coinNum+10;
						tvGoldCoin.setText(Settings.coinNum+"");
						SetCN(Settings.coinNum);
						new CoinManager().createCoinFile(Settings.coinNum);
						// The particle view stays in the container for 2 seconds, and the timer
						// thread removes it on the UI thread.
						container.addView(flakeView);
						isShow = true;
						rlAdd.setVisibility(View.VISIBLE);
						new Thread(){
							@Override
							public void run() {
								try {
									sleep(2000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										container.removeAllViews();
										isShow = false;
										rlAdd.setVisibility(View.INVISIBLE);
									}
								});
							}
						}.start();
					}else if(MyData.rspCoin==-10){
						// A round may start with 6 to 9 coins; a loss then ends at 0, not below it.
						Settings.coinNum=Math.max(0, Settings.coinNum-10);
						tvGoldCoin.setText(Settings.coinNum+"");
						SetCN(Settings.coinNum);
						new CoinManager().createCoinFile(Settings.coinNum);
						rlReduce.setVisibility(View.VISIBLE);
						new Thread(){
							@Override
							public void run() {
								try {
									sleep(2000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										rlReduce.setVisibility(View.INVISIBLE);
									}
								});
							}
						}.start();
					}
					break;
				}
				// Decodes the frame after this one. Example: with 12 frames, the message for index
				// 4 loads index 5. If onPause emptied the list, size()-1 is -1 and nothing loads.
				int frameIndex = msg.arg1;
				if (frameIndex <picList.size()-1) {
					String nextPicName = picList.get(frameIndex+1).getFileName();
					Settings.Dtest =b2d.bitmapToDrawble(dec.getImageFromAssets(RoshamboActivity.this,nextPicName), RoshamboActivity.this);
				}
				break;
			// Settings.Dbtest is filled by the breath thread just before it sends this message.
			case Settings.ACTION_BREATH:
				//呼吸
				roshBackground.setBackground(Settings.Dbtest);
				break;
			default:
				break;
			}
		}
	};

	HomeWatcher homeWatcher;

	@Override
	public void onHomePressed() {
		finish();
	}
	@Override
	public void onHomeLongPressed() {
	}

	/**
	 * Written by the UI thread and read by the frame worker, so writes and the worker's reads hold
	 * the list's own lock.
	 */
	ArrayList<PicBean> picList = new ArrayList<PicBean>();
	/**
	 * Records each sound's path and start time, and is cleared under the activity lock in onPause.
	 */
	ArrayList<RecAudioBean> RecAudioList = new ArrayList<RecAudioBean>();
	boolean isLastMotion = false;//是否是动作最后一个输入
    WebUtils webUtils = new WebUtils();
    /**
     * True while a round plays or the activity is paused. The choice buttons return early on it,
     * and the breath loop stops once it sees it.
     */
    boolean isbtning = false;
	/**
	 * Set false in onPause so that sound threads still sleeping do not start players after the
	 * screen is left.
	 */
	boolean isInView = true;
	AudioManager am;// 音量操作
	final VunglePub vunglePub = VunglePub.getInstance();
	LinearLayout container;
	private FlakeView flakeView;
	private boolean isShow;

	PopView popView = new PopView();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Keeps the screen on while this activity is in front.
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_roshambo);
		LogUtils.i("ADGN","猜拳界面的oncreate");

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("ca-app-pub-3940256099942544/1033173712");//AdMob的测试ID；
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Loads a new interstitial each time one is closed, so one stays ready.
				requestNewInterstitial();
			}
		});
		requestNewInterstitial();

		// Used only by onKeyDown to move the music stream volume.
		am = (AudioManager) MyApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);// 音量操作

		dec = new Dec();//解码文件
		b2d = new Bit2Dra();//解码文件
		isInView = true;
		findViews();
		SetOnclick();
		// Lets a Home press finish this activity through onHomePressed.
		homeWatcher = new HomeWatcher(this);
		homeWatcher.setOnHomePressedListener(this);
		homeWatcher.startWatch();

		vunglePub.init(this, "5940a43508b4d51072002672");
		// The listener turns a completed video into a coin reward, which onResume pays out.
		vunglePub.setEventListeners(vungleListener);
	}

	private void SetOnclick() {
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(0, 0);
			}
		});
		btnRock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap during a round is ignored. The worker in doDoLinkAction sets the flag
				// false again at the last frame.
				if(isbtning)return;
				// A round needs at least 6 coins. Example: 6 coins and a -10 result end at 0
				// through the Math.max in the handler.
				if(Settings.coinNum > 5){
					isbtning = true;
					doActions(RoshamboActivity.this,"rock");
				}else{
					// A ready video ad gives no coins here. onAdEnd sets Settings.isbacetoAd, and
					// onResume adds the 20 coins.
					if (vunglePub.isAdPlayable()) {
						vunglePub.playAd();
					}else{
						// With no ad ready, 20 coins are added, saved and redrawn at once.
						// Example: 5 coins become 25.
						Settings.coinNum=Settings.coinNum+20;
						new CoinManager().createCoinFile(Settings.coinNum);
						popView.showRoshGoldPopwindow(RoshamboActivity.this);
						tvGoldCoin.setText(Settings.coinNum+"");
						SetCN(Settings.coinNum);
					}
				}

			}
		});
		btnScissor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same rule as the rock button, with the scissor move.
				if(isbtning)return;
				if(Settings.coinNum > 5){
					isbtning = true;
					doActions(RoshamboActivity.this,"scissor");
				}else{
					if (vunglePub.isAdPlayable()) {
						vunglePub.playAd();
					}else{
						Settings.coinNum=Settings.coinNum+20;
						new CoinManager().createCoinFile(Settings.coinNum);
						popView.showRoshGoldPopwindow(RoshamboActivity.this);
						tvGoldCoin.setText(Settings.coinNum+"");
						SetCN(Settings.coinNum);
					}
				}

			}
		});
		btnPaper.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same rule as the rock button, with the paper move.
				if(isbtning)return;
				if(Settings.coinNum > 5){
					isbtning = true;
					doActions(RoshamboActivity.this,"paper");
				}else{
					if (vunglePub.isAdPlayable()) {
						vunglePub.playAd();
					}else{
						Settings.coinNum=Settings.coinNum+20;
						new CoinManager().createCoinFile(Settings.coinNum);
						popView.showRoshGoldPopwindow(RoshamboActivity.this);
						tvGoldCoin.setText(Settings.coinNum+"");
						SetCN(Settings.coinNum);
					}
				}
			}
		});
		btnADCoin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting isbtning while the ad plays blocks the choice buttons until onResume
				// clears the flag.
				if(isbtning)return;
				if (vunglePub.isAdPlayable()) {
					isbtning = true;
					vunglePub.playAd();
				}else if(Settings.coinNum==0){
					Settings.coinNum=Settings.coinNum+20;
					new CoinManager().createCoinFile(Settings.coinNum);
					popView.showRoshGoldPopwindow(RoshamboActivity.this);
					tvGoldCoin.setText(Settings.coinNum+"");
					SetCN(Settings.coinNum);
				}
			}
		});

	}

	/**
	 * 广告监听
	 */
	private final EventListener vungleListener = new EventListener() {
		@Override
		public void onAdStart() {
			webUtils.wWatchAD("vungle");
		}

		@Override
		public void onAdEnd(final boolean wasSuccessfulView, final boolean wasCallToActionClicked) {
			// Only a view that counts as successful earns the reward; closing early gives nothing.
			if (wasSuccessfulView){
				Settings.isbacetoAd = true;
			}

			if (wasCallToActionClicked){
				webUtils.wClickAD("vungle");
			}

		}

		@Override
		public void onAdUnavailable(final String reason) {

		}

		@Override
		public void onAdPlayableChanged(final boolean enabled) {
			Log.d("ADGN","广告播放状态发生改变");
			// The callback touches views, so the change is posted through runOnUiThread. When
			// enabled, a pulsing coin shows and the coin background turns active; when disabled,
			// the coin fades out and the background goes to its disabled image.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (enabled) {
						animationCoin.setVisibility(View.VISIBLE);
						Animation a = AnimationUtils.loadAnimation(RoshamboActivity.this, R.anim.s_bigsmall_coin);
						animationCoin.startAnimation(a);
						rlCoinBg.setBackgroundResource(R.drawable.icon_bigcoins);
					}else{
						Animation aDismiss = AnimationUtils.loadAnimation(RoshamboActivity.this, R.anim.s_dismiss_coin);
						animationCoin.startAnimation(aDismiss);
						animationCoin.setVisibility(View.GONE);
						rlCoinBg.setBackgroundResource(R.drawable.icon_bigcoins_disable);
					}
				}
			});
		}
	};

	private void findViews(){
		roshBackground=(SurfaceView) findViewById(R.id.rosh_background);
		// Stretches the character view horizontally by the shared scale factor.
		roshBackground.setScaleX(MyData.surfaceviewScale);

		roshBackground.setBackgroundResource(R.drawable.normal);
		btnClose=(Button) findViewById(R.id.rosh_close);
		btnRock=(Button) findViewById(R.id.rosh_rock);
		btnScissor=(Button) findViewById(R.id.rosh_scissor);
		btnPaper=(Button) findViewById(R.id.rosh_paper);
		btnADCoin=(Button) findViewById(R.id.rosh_ADCoin);

		tvGoldCoin=(TextView) findViewById(R.id.roshambo_gold_tv);

		rlAdd= (RelativeLayout) findViewById(R.id.rosh_rl_add);
		rlReduce= (RelativeLayout) findViewById(R.id.rosh_rl_reduce);
		cn1 = (ImageView) findViewById(R.id.cn_1);
		cn2 = (ImageView) findViewById(R.id.cn_2);
		cn3 = (ImageView) findViewById(R.id.cn_3);
		cn4 = (ImageView) findViewById(R.id.cn_4);
		animationCoin = (ImageView) findViewById(R.id.animotion_coin);
		rlCoinBg = (RelativeLayout) findViewById(R.id.rosh_rl_coin_bg);

		//下雨动画
		flakeView = new FlakeView(this);
		container = (LinearLayout) findViewById(R.id.container);
		flakeView.addFlakes(50);// 雪花数量
		flakeView.setLayerType(View.LAYER_TYPE_NONE, null);
		AMna=getAssets();

        btnRock.setBackgroundResource(R.drawable.s_rock);
        btnScissor.setBackgroundResource(R.drawable.s_scissor);
        btnPaper.setBackgroundResource(R.drawable.s_paper);
        tvGoldCoin.setText( Settings.coinNum+"");
        SetCN(Settings.coinNum);
	}

	/**
	 * 动作入口文件
	 *
	 * @param context
	 */
	public void doActions(Context context, String fileName) {
		// Drops frames left over from an earlier round before new ones are added.
		if (picList != null) {
			synchronized (picList) { picList.clear(); }
		}

		// 从asset路径下读取该动作文件
		String json="";
		//如果是动作则执行动作解码
		if("scissor".equals(fileName)||"rock".equals(fileName)||"paper".equals(fileName)){
			//如果是动作则执行储存和上传画面编号
			json = new getJson().getRSPJson(context, fileName);
            //储存和上传用户选择和JIMMY选择
            webUtils.wUploadRSP(""+(MyData.userSelectGuess-1), ""+(MyData.JimmySelectGuess-1));
		}else{
            json = new getJson().getJson(context, fileName);
        }
		// json转Motion对象，在解析Motion对象中做了数据与图片集合和解析数据的填充
		ArrayList<Motion> listM = new action().parseJson2(json);

		// 解析motion，对其包含的图片填充到list中，并且读取声音并播放
		for (int j = 0; j < listM.size(); j++) {
			Motion m = listM.get(j);
			isLastMotion = false;
			// Only the last motion sets it true. With an empty list it stays false.
			if(j==listM.size()-1){
				isLastMotion=true;
			}
			// 实际执行动作函数，动作处理中包含声音处理
			DoLinkAction(m);
			doDoAction(m,isLastMotion,context);
		}
		// 图片集合与数据结合库后通过handle更新图片
		doDoLinkAction(isLastMotion,fileName);
	}

	/**
	 * 执行handle机制
	 */
	private void doDoLinkAction(final boolean isLastMotion, final String fileName) {
		new Thread() {
			@Override
			public void run() {
                // size() is read on every pass, so once onPause clears the list the loop ends
                // after the current frame.
                for (int i = 0; i < picList.size(); i++) {
                    boolean flag = true;
                    while (flag) {
                        // Animations with fewer than three frames are not shown at all. The frame is
                        // taken under the list's lock, as the UI thread may clear the list meanwhile.
                        PicBean pic = null;
                        synchronized (picList) {
                            if (picList.size() >= 3 && i < picList.size()) pic = picList.get(i);
                        }
                        if(pic != null){
                            String fName = pic.getFileName();
                            int sTime = pic.getEveryTime();
							Message msg = Message.obtain();
							msg.arg2 = 0;
                            /**
                             * 控制按钮按下和弹出
                             */
                            if(i==0){
                                isbtning = true;
                                msg.arg2 = 2;
                            }
                            // The last frame clears isbtning before its message is sent, so the
                            // breath loop that the handler restarts does not stop at once.
                            if(i==picList.size()-1){
								msg.arg2 = 1;
								Settings.timeLayout = 0;
                                isbtning = false;
							}
							msg.arg1 = i;
                            msg.obj = fName;
                            msg.what = Settings.ACTION_BTN;
                            handler.sendMessage(msg);

                            try {
                                // The frame stays on screen for its everyTime milliseconds before
                                // the next message is sent.
                                Thread.sleep(sTime);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        flag = false;
					}
				}
			}
		}.start();
	}

	/**
	 * 从Bean中收集数据存入集合中
	 *
	 * @param motion
	 */
	private void DoLinkAction(Motion motion) {
		//图片名称
		String pictureName = motion.getPictureName();
		//图片起始
		int startFrame = Integer.parseInt(motion.getStartFrame());
		//图片结束
		int endFrame = Integer.parseInt(motion.getEndFrame());
		//时长
		double duration = Double.parseDouble(motion.getDuration());
		//重复次数
		int repeatCount = Integer.parseInt(motion.getRepeatCount());

		for (int i = 0; i < repeatCount; i++) {

			// The motion's duration in seconds is split evenly across its frames. Example: frames
			// 1 to 10 over 0.5 seconds give 50 ms each, and a repeat count of 3 adds 30 entries. A
			// repeat count of 0 or less adds none.
			int everyTime = (int) (1000 * duration / (endFrame - startFrame + 1));

			for (int j = startFrame; j <= endFrame; j++) {
				// Example: picture name x and frame 3 give AnimationsTom/x/x3.jm.
				String picName = "AnimationsTom/" + pictureName + "/" + pictureName + j + ".jm";
				// 装载picList
				PicBean p = new PicBean(picName, everyTime);
				synchronized (picList) { picList.add(p); }
			}
		}
	}

	/**
	 * 执行动作
	 *
	 * @param motion
	 */
	private void doDoAction(Motion motion,Boolean isLastMotion,Context context) {
		//图片名称
		String pictureName = motion.getPictureName();
		// 声音集合的声音动作次数
		if (motion.getSounds().size() >0) {
			// 循环执行
			for (int j = 0; j < motion.getSounds().size(); j++) {
				//声音名称
				String soundName = motion.getSounds().get(j).getName();
				// 声音开始时间
				double soundPalyTime = Double.parseDouble(motion.getSounds().get(j).getStartPlayTime());
				// Each sound gets its own thread, so several sounds of one motion can overlap.
				playActionMusic(pictureName, soundName, soundPalyTime,context);
			}
		}
	}

	/**
	 * @param pictureName 图片名称
	 * @param soundName   声音文件
	 * @param soundPalyTime
	 */
	private void playActionMusic(final String pictureName, final String soundName, final double soundPalyTime,final Context context) {
		new Thread() {
			@Override
			public void run() {
				try {
					String filePath = "Sounds/rspen.mp3";
					// Seconds become milliseconds with truncation. Example: 1.25 gives a 1250 ms
					// sleep. An empty sound name falls back to Sounds/rspen.mp3.
					int soundPing = (int) (soundPalyTime * 1000);
					if(!"".equals(soundName)){
						filePath = "Sounds/"+soundName;
					}
					//延时播放主动作声音
					sleep(soundPing);
					//播放声音
					playActionSound(filePath,0,context);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * 播放动作中的声音
	 *
	 * @param filePath   播放路径，从声音文件夹下读取
	 * @param soundPing  播放延时，记录到RecAudioList中
	 * @param context    播放的Activity
	 */
	private synchronized void playActionSound(String filePath, int soundPing, Context context) {
		// Shares the activity lock with onPause, so a player is never being created while onPause
		// releases the last one.
		RecAudioList.add(new RecAudioBean(filePath,System.currentTimeMillis()+soundPing));
		AssetManager asm = context.getAssets();
		// activity在当前界面
		if ( isInView) {
			// mp holds only the newest player, and onPause can release only that one. Each
			// player releases itself when its sound completes.
			mp = new MediaPlayer();
			try {
				//	动作内容
				AssetFileDescriptor afd = asm.openFd(filePath);
				mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				mp.prepare();
				Settings.isMPplay = true;
				mp.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// Completion releases this player and clears mp only if mp still points to it, so a newer
		// player stays in reach of onPause.
		if (mp != null) {
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					Settings.isMPplay = false;
					mp.release();
					synchronized (RoshamboActivity.this) {
						if (RoshamboActivity.this.mp == mp) RoshamboActivity.this.mp = null;
					}
				}
			});
		}
	}

	/**
	 * Digits are right-aligned, with cn4 holding the units. Example: 47 has two digits, so cn4
	 * shows 7, cn3 shows 4, and cn1 and cn2 are hidden. Five or more digits draw 9999. A negative
	 * count such as -5 counts its sign as a digit, and -5 % 10 is -5, which is drawn as icon_jian.
	 */
	void SetCN(int coinNum) {
		String coinText = coinNum + "";
		int digitCount = coinText.length();
		if (digitCount == 1) {
			cn1.setVisibility(View.VISIBLE);
			cn2.setVisibility(View.VISIBLE);
			cn3.setVisibility(View.VISIBLE);
			cn4.setVisibility(View.VISIBLE);

			setNumImage(cn4, coinNum);
			cn1.setVisibility(View.GONE);
			cn2.setVisibility(View.GONE);
			cn3.setVisibility(View.GONE);
		} else if (digitCount == 2) {
			cn1.setVisibility(View.VISIBLE);
			cn2.setVisibility(View.VISIBLE);
			cn3.setVisibility(View.VISIBLE);
			cn4.setVisibility(View.VISIBLE);

			setNumImage(cn4, coinNum % 10);
			setNumImage(cn3, coinNum / 10);

			cn1.setVisibility(View.GONE);
			cn2.setVisibility(View.GONE);
		} else if (digitCount == 3) {
			cn1.setVisibility(View.VISIBLE);
			cn2.setVisibility(View.VISIBLE);
			cn3.setVisibility(View.VISIBLE);
			cn4.setVisibility(View.VISIBLE);
			setNumImage(cn4, coinNum % 10);
			setNumImage(cn3, coinNum / 10 % 10);
			setNumImage(cn2, coinNum / 100);
			cn1.setVisibility(View.GONE);
		} else if (digitCount == 4) {
			cn1.setVisibility(View.VISIBLE);
			cn2.setVisibility(View.VISIBLE);
			cn3.setVisibility(View.VISIBLE);
			cn4.setVisibility(View.VISIBLE);
			setNumImage(cn4, coinNum % 10);
			setNumImage(cn3, coinNum / 10 % 10);
			setNumImage(cn2, coinNum / 100 % 10);
			setNumImage(cn1, coinNum / 1000);
		} else {
			setNumImage(cn4, 9);
			setNumImage(cn3, 9);
			setNumImage(cn2, 9);
			setNumImage(cn1, 9);
		}
	}

	/**
	 * 0 to 9 map to the big digit images; any other value shows icon_jian.
	 */
	void setNumImage(ImageView view, int num) {
		switch (num) {
			case 0:
				view.setBackgroundResource(R.drawable.big0);
				break;
			case 1:
				view.setBackgroundResource(R.drawable.big1);
				break;
			case 2:
				view.setBackgroundResource(R.drawable.big2);
				break;
			case 3:
				view.setBackgroundResource(R.drawable.big3);
				break;
			case 4:
				view.setBackgroundResource(R.drawable.big4);
				break;
			case 5:
				view.setBackgroundResource(R.drawable.big5);
				break;
			case 6:
				view.setBackgroundResource(R.drawable.big6);
				break;
			case 7:
				view.setBackgroundResource(R.drawable.big7);
				break;
			case 8:
				view.setBackgroundResource(R.drawable.big8);
				break;
			case 9:
				view.setBackgroundResource(R.drawable.big9);
				break;
			default:
				view.setBackgroundResource(R.drawable.icon_jian);
				break;
		}
	}

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        // The request is built with a test device entry before it is loaded.
        mInterstitialAd.loadAd(adRequest);
    }

	@Override
	protected void onResume() {
		// Clears the busy flag set in onPause or before an ad, then restarts the idle breathing.
		isbtning = false;
		isInView = true;
		threadBreath();
		MobclickAgent.onResume(this);
		vunglePub.onResume();
		homeWatcher.setOnHomePressedListener(this);
		// 广告
		if (Settings.isbacetoAd){
			Settings.coinNum += 20;
			new CoinManager().createCoinFile(Settings.coinNum);
			popView.showRoshGoldPopwindow(RoshamboActivity.this);
			tvGoldCoin.setText(Settings.coinNum+"");
			SetCN(Settings.coinNum);
			Settings.isbacetoAd = false;
		}
		// The coin stays hidden until onAdPlayableChanged reports a playable ad.
		animationCoin.setVisibility(View.GONE);
		rlCoinBg.setBackgroundResource(R.drawable.icon_bigcoins_disable);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The VunglePub instance comes from getInstance, so the listener is removed here to stop
		// callbacks to this activity.
		vunglePub.removeEventListeners(vungleListener);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The busy flag stops the breath loop, and clearing picList ends the frame worker.
		isbtning = true;
		synchronized (picList) { picList.clear(); }
		homeWatcher.setOnHomePressedListener(null);
		// Uses the same lock as playActionSound and the completion listener. With isInView false,
		// sound threads that wake later start no player.
		synchronized (this) {
			RecAudioList.clear();
			// The player is released rather than only stopped, as nothing plays it again.
			if (mp != null)
				mp.release();
			mp = null;
			isInView = false;
		}
		MobclickAgent.onPause(this);
		vunglePub.onPause();
		rlCoinBg.setBackgroundResource(R.drawable.icon_bigcoins_disable);
		super.onPause();
	}

	//音量操作

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys change the music stream and are consumed; any other key goes to the default
		// handling.
		boolean handled = true;
		switch (keyCode) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_RAISE,
						AudioManager.FLAG_SHOW_UI);
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						AudioManager.ADJUST_LOWER,
						AudioManager.FLAG_SHOW_UI);
				break;
			default:
				handled = super.onKeyDown(keyCode, event);
				break;
		}
		return handled;
	}
	//呼吸动作线程
	public void threadBreath() {
		// After each 200 ms pause, frame 0 is shown and held for up to seven 300 ms waits, about
		// 2.1 s. Frames 1 to 27 are then each decoded, held 45 ms and posted. isbtning is checked
		// between steps, so a round stops the loop within one wait.
		breathThread = new Thread(){
			@Override
			public void run() {
				while (true) {
					try {
						// Frame 0 is decoded on each cycle so that the ACTION_BREATH message shows it.
						Thread.sleep(200);
						String msgjm = "AnimationsTom/breath/breath0.jm";
						try {
							//	动作内容
							Settings.Dbtest =b2d.bitmapToDrawble(dec.getImageFromAssets(RoshamboActivity.this,msgjm), RoshamboActivity.this);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if(!isbtning){
							for (int i = 0; i <= 27; i++) {
								//判断如果是第一帧则等待片刻再播放不然则直接播放
								if(i==0){
									handler.sendEmptyMessage(Settings.ACTION_BREATH);
									if(isbtning)break;
									//等待片刻再执行
									sleep(300);
									if(isbtning)break;
									sleep(300);
									if(isbtning)break;
									sleep(300);
									if(isbtning)break;
									sleep(300);
									if(isbtning)break;
									sleep(300);
									if(isbtning)break;
									sleep(300);
									if(isbtning)break;
									sleep(300);
									if(isbtning)break;
									continue;
								}

								//当无限循环的时候判断是否可以执行break并结束本次循环
								if(isbtning)break;

								String msgjm2 = "AnimationsTom/breath/breath" + i
										+ ".jm";
								//	动作内容
								try {
									Settings.Dbtest =b2d.bitmapToDrawble(dec.getImageFromAssets(RoshamboActivity.this,msgjm2), RoshamboActivity.this);
									if(isbtning)break;
								} catch (Exception e) {
									e.printStackTrace();
								}
								// Settings.isBreath is cleared only when the stop is seen after a
								// frame decode.
								if(isbtning){Settings.isBreath=false;break;}
								sleep(45);
								if(isbtning)break;
								handler.sendEmptyMessage(Settings.ACTION_BREATH);
							}
						}
						// Leaves the outer loop for good, so each round or resume needs a new
						// threadBreath call.
						if(isbtning){break;}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		breathThread.start();
	}

	@Override
	public void onBackPressed() {

		// Closes without a transition animation, like the close button.
		finish();
		overridePendingTransition(0, 0);
	}
}
