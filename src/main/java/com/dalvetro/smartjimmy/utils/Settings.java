/*
 * Central store of app-wide configuration and runtime state in public static fields. It holds
 * service and voice endpoints, storage paths, audio format constants, recording parameters,
 * message, action, share and ad codes, coin-game values, and the texts for the language-switchable
 * questions, answers and greetings. Other classes read and assign these fields directly, so every
 * value is shared across the process and reset when it restarts. The one method, change, turns a
 * URL string into a percent-encoded string through java.net.URI.
 */
package com.dalvetro.smartjimmy.utils;

import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import com.google.android.gms.ads.InterstitialAd;

import java.net.URI;
import java.net.URL;

public class Settings {
	public static String urlPath = "http://service.example/interface/interface.php?param=";
	public static String soundPath = "http://voice.example/interface/sendCatMessage.php";
	public static String soundHandPath = "http://voice.example/";
	/**
	 * The En variants parallel the two fields above and give a separate host for the English voice
	 * path; callers choose which pair to use.
	 */
	public static String soundPathEn = "http://voice-us.example/interface/sendCatMessage.php";
	public static String soundHandPathEn = "http://voice-us.example/";
	public static String userId = "";
	public static boolean canSing = true;

	public static boolean isCanRec = true;
	public static boolean isMPplay = false;

	public static boolean isBreath = false;
	public static Drawable Dbtest;
	public static Drawable Dtest;
	public static boolean isRecording = false;
	public static boolean isADplay = false;
	public static boolean isLoadAD = false;
	public static boolean isHintSoundPlayComplet = false;

	public static boolean isShowShare = false;
	public static boolean sVplay = true;
	public static boolean isShareChating = false;
	public static boolean isAudlt = false;// 是否是语音识别开启状态
	public static boolean isCN = false;// 是否是简体中文
	public static boolean isTW = false;// 是否是繁体中文
	public static boolean isPB = false;// 是否开启扭动模式
	public static boolean isRoshPoP = false;// 是否已经弹出
	public static boolean isbtning = false;
	public static boolean rotated = false;
	public static boolean rotateding = false;
	public static boolean status = false;// 用来标示猫咪操作的状态，如果是开启就是起立ture，关闭才是趴下false
	public static String sharePath = "";// 用来标示即将分享的是哪一个文件，就是录音文件，这个是记录路径用的

	public static int userSelectGuess = 0;
	public static int JimmySelectGuess = 0;

	public static int icon = 0;
	public static int whichVoice = 0;// 用来标示自定义键盘按下的是第几个，左滑还是右滑

	/**
	 * Message codes 0x01 to 0x08 differ from each other but are numerically equal to
	 * SHARE_FACEBOOK through SHARE_WEIBO, so the two groups can't be told apart if they reach the
	 * same switch.
	 */
	public static final int MSG_RECORDING_START = 0x01;

	public static final int MSG_RECORDING_STOP = 0x02;

	public static final int MSG_RECORDING_STATE_ERROR = 0x03;

	public static final int MSG_RECORDING_EXCEPTION = 0x04;

	public static final int MSG_RECORDING_RELEASE = 0x05;

	public static final int MSG_FILE_SAVE_SUCCESS = 0x06;

	public static final int MSG_FILE_EXCEPTION = 0x07;

	public static final int MSG_REC_FILE_SAVE_SUCCESS = 0x08;

	public static final int CHANGEICON = 888;

	public static final String FILENAMERECORDING = "soundtouch.wav";

	/**
	 * With 16000 samples per second, 16 bits per sample and one channel, raw audio takes 16000 × 2
	 * × 1 = 32,000 bytes per second of recording.
	 */
	public static final short SAMPLERATE = 16000; // 8000-48000
	public static final short BITSPERSAMPLE = 16; // 16-16
	public static final short CHANNELS = 1; // 1-2	
	/** Called when BTN */
	public static final int ACTION_BTN = 901;
	/** Called when breath */
	public static final int ACTION_BREATH = 903;
	/** Called when TALK */
	public static final int ACTION_TALK = 902;
	/** Called when SING */
	public static final int ACTION_SING = 904;
	/** Called when BTN2 */
	public static final int ACTION_BTN2 = 905;
	/** Called when RECORDING LIGHT */
	public static final int RECOND_LIGHT = 906;

	/** Called when SHARE NUM */
	public static final int SHARE_NUM = 907;
	/** Called when SHARE CALLBACK */
	public static final int SHARE_CALLBACK = 908;
	/** Called when SHARE PB */
	public static final int SHARE_PB = 909;
	/** Called when SHARE VIDEO TEXT */
	public static final int SHARE_VIDEOTEXT = 910;
	/**
	 * Share targets are numbered 1 to 8, one per network, while the UI codes use 9xx and the ad
	 * codes use 1xx.
	 */
	public static final int SHARE_FACEBOOK = 1;
	public static final int SHARE_MESSAGER = 2;
	public static final int SHARE_TWITER = 3;
	public static final int SHARE_QQ = 4;
	public static final int SHARE_QZONE = 5;
	public static final int SHARE_WX = 6;
	public static final int SHARE_PYQ = 7;
	public static final int SHARE_WEIBO = 8;

	public static String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static String WX_APP_ID = "YOUR_WX_APP_ID";

	public static int recNum = 0;
	public static int rV = 0;
	public static int timeLayout = 0;

	/**
	 * These are only declared here, so each interstitial stays null until other code assigns it.
	 */
	public static InterstitialAd adTemp;
	public static InterstitialAd adTest;
	public static InterstitialAd adDance;
	public static InterstitialAd adFlower;
	public static InterstitialAd adMagic;
	public static InterstitialAd adPiano;
	public static InterstitialAd adPicture;
	public static InterstitialAd adStreet;
	public static InterstitialAd adSing;

	/**
	 * Codes 100 to 107 match by name the interstitial fields above; adTemp has no code.
	 */
	public static final int AD_TEST = 100;
	public static final int AD_DANCE = 101;
	public static final int AD_FLAWER = 102;
	public static final int AD_MAGIC = 103;
	public static final int AD_PIANO = 104;
	public static final int AD_PICTURE = 105;
	public static final int AD_STREET = 106;
	public static final int AD_SING = 107;
	public static Drawable[] drTalk;
	public static ImageView RoshIv;
	/**
	 * Evaluated once at class initialization. recordingPath, recordingPath2 and coinPath are
	 * concatenated from it right after, so this field must stay declared above them, and
	 * reassigning it later doesn't update those paths.
	 */
	public static String sdcardPath = Environment.getExternalStorageDirectory().toString();
	public static String recordingPath = sdcardPath + "/SmartJimmy/";
	public static String recordingPath2 = sdcardPath + "/Video_images/";
	public static int Pitch = 6;
	public static float Rate = -0.7f;
	public static float Tempo = 0.5f;
	public static int checkRBnum = 7;
	public static boolean play = true;
	public static boolean playzb = false;
	public static boolean playly = false;
	public static boolean playbf = false;
	public static boolean btn = false;

	public static boolean coinFileExists = false;
	/**
	 * The coin balance starts at 200, and coinPath names a file in the SmartJimmy folder on
	 * external storage.
	 */
	public static int coinNum = 200;
	public static String coinPath = sdcardPath + "/SmartJimmy/JimmyCat.gold";
	public static boolean isShowDayPop = false;
	public static int rspCoin = 0;
	/**
	 * These have the same start values as the rsp fields in MyData (28, 48 and 24, which sum to
	 * 100) but are held separately here.
	 */
	public static int rspWin = 28;
	public static int rspLost = 48;
	public static int rspBalance = 24;
	public static boolean isbacetoAd = false;
	public static boolean isRec = false;
	public static long timeRecLong = 0;

	public static boolean isFirstMux = false;
	public static String lastRectime="";

	/**
	 * Parses urlStr with URL, then rebuilds it with the five-argument URI constructor, which
	 * percent-quotes illegal characters in path and query, so a path of /a b becomes /a%20b.
	 * Passing null as the fragment drops any #fragment. Only the host is passed as the authority,
	 * so any port or user info in urlStr is not carried over.
	 */
	public static String change(String urlStr) {
		// 为url编码
		URI uri = null;
		try {
			URL url = new URL(urlStr);
			uri = new URI(url.getProtocol(), url.getHost(), url.getPath(), url.getQuery(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return uri.toString();
	}

	public static String myCountry = "ch";// ch:中文 还有韩国的 xx:韩文 jp:日文
	public static boolean isCountryEn = false;
	// 更换语言 start
	// Question and Answer
	public static String Question0 = "Would you like to go running?";
	public static String Question1 = "We could go to the park. There shouldn't be "
			+ "many people there now.";
	public static String Question2 = "How about going for a bike ride?";
	public static String Question3 = "Let's call Harry and ask him. He always knows "
			+ "the best places to go.";
	public static String Question4 = "Let's go swimming.";
	public static String Question5 = "Why don't we go down to the lake? It's "
			+ "not too far from here.\n";
	public static String Question6 = "How about going hiking with us?";
	public static String Question7 = "Let's go up to the mountains. It should "
			+ "be beautiful there.";
	public static String Answer0 = "I'd enjoy that. Where would you like to go?";
	public static String Answer1 = "Good. Just let me change.";
	public static String Answer2 = "Sure. Where?";
	public static String Answer3 = "That's a good idea. I'll get ready.";
	public static String Answer4 = "OK. Where should we go?";
	public static String Answer5 = "Fine. I'll be ready in a minute.";
	public static String Answer6 = "Sounds good to me. Where do you want to go?";
	public static String Answer7 = "OK. Just give me a few minutes to get ready.";

	public static String Honey = "Honey";
	public static String GoodMoring = "Good morning";
	public static String GoodForenoon = "Good forenoon";
	public static String GoodNoontide = "Good noontide";
	public static String GoodAfternoon = "Good afternoon";
	public static String GoodEvening = "Good evening";
	/**
	 * HelloContent starts with the same text as GoodMoring.
	 */
	public static String HelloContent = "Good morning";

	// 更换语言 end
}
