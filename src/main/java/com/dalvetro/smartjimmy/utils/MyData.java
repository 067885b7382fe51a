/*
 * Holds process-wide mutable state in public static fields that other classes read and write
 * directly, so the values last only while the process lives and start again from these
 * initializers. It keeps the service endpoints, busy flags for animation states, locale flags,
 * speech-voice settings and counters for a guessing game. The only method, isTestService, points
 * both endpoints at the test host when isFormalServer is false.
 */
package com.dalvetro.smartjimmy.utils;

import android.graphics.drawable.Drawable;

/**
 * 此类为存放临时变量，结束后数据丢失
 * 
 */
public class MyData {
	/**
	 * Only isTestService reads this, so changing it has no effect on the endpoints unless
	 * isTestService runs afterwards.
	 */
	public static boolean isFormalServer = true;// 这个值确定是否使用测试的服务器，true的话就是使用正式服务器
	public static boolean needLoging = false;// 是否需要登录
	public static String serviceUrlPath = "http://service.example/interface/interface.php?param=";
	public static String upLoadUrlPath = "http://service.example/interface/interface.php?param=";
	public static float surfaceviewScale;
	public static boolean btning = false;
	public static boolean breathing = false;
	public static boolean singing = false;
	public static boolean talking = false;
	public static Drawable dBreath;
	public static Drawable dTalk;
	public static boolean isCN = false;//是否是简体中文
	public static boolean isTW = false;//是否是繁体中文
	public static String myUUID;
	public static String myUserID;
	public static String phoneOrPad;

	public static boolean canSing;
	// 科大讯飞语音合成的发音人列表，包含显示名、发音人名字和语速
	public static String iFlyVoiceJson="[{\"displayName\":\"普通话女声 小燕\","
			+ "\"name\":\"aisxyan\",\"speed\":\"71\"},\n "
			+ "{\"displayName\":\"普通话女声 佳佳\","
			+ "\"name\":\"jiajia\",\"speed\":\"71\"},\n"
			+ "{\"displayName\":\"普通话女声 小琪\","
			+ "\"name\":\"vixq\",\"speed\":\"86\"},\n"
			+ "{\"displayName\":\"普通话男声 小宇\","
			+ "\"name\":\"aisjiuxu\",\"speed\":\"71\"},\n"
			+ "{\"displayName\":\"普通话男声 小峰\","
			+ "\"name\":\"vixf\",\"speed\":\"79\"},\n"
			+ "{\"displayName\":\"四川话       小蓉\","
			+ "\"name\":\"aisxrong\",\"speed\":\"79\"},\n"
			+ "{\"displayName\":\"粤语           小梅\","
			+ "\"name\":\"xiaomei\",\"speed\":\"76\"},\n"
			+ "{\"displayName\":\"东北话       小芸\","
			+ "\"name\":\"aisxqian\",\"speed\":\"70\"},\n"
			+ "{\"displayName\":\"河南话       小坤\","
			+ "\"name\":\"aisxkun\",\"speed\":\"75\"},\n"
			+ "{\"displayName\":\"湖南话       小强\","
			+ "\"name\":\"aisxqiang\",\"speed\":\"72\"},\n"
			+ "{\"displayName\":\"陕西话       小莹\","
			+ "\"name\":\"aisxying\",\"speed\":\"75\"},\n"
			+ "{\"displayName\":\"儿童女声    楠楠\","
			+ "\"name\":\"aisnn\",\"speed\":\"81\"},\n"
			+ "{\"displayName\":\"儿童男声 蜡笔小新\","
			+ "\"name\":\"aisxxin\",\"speed\":\"81\"},\n"
			+ "{\"displayName\":\"老年男声    老孙\","
			+ "\"name\":\"vils\",\"speed\":\"79\"},\n"
			+ "{\"displayName\":\"台湾普通话 小莉\","
			+ "\"name\":\"aisxlin\",\"speed\":\"72\"},\n"
			+ "{\"displayName\":\"卡通 唐老鸭\","
			+ "\"name\":\"aisDuck\",\"speed\":\"68\"}]";
	// 使用的发音人名字和语速
	public static String SpeechVoiceName="henry";
	public static String SpeechVoiceSpeed="71";
	public static String JimmyChatJsonName="chat.txt";
	public static int userSelectGuess=0;
	public static int JimmySelectGuess=0;
	/**
	 * The start values 28, 48 and 24 add up to 100. Settings declares fields with the same names
	 * and values, but they are separate statics, so updating one class leaves the other unchanged.
	 */
	public static int rspWin=28;
	public static int rspLost=48;
	public static int rspBalance=24;
	public static int rspCoin=0;
	public static int userLostCount=0;
	public static int whiceAd2Show=0;
	public static String speechWords="Good hello";
	public static boolean isPauseded=false;
	public static boolean isSpeeched=false;
	public static boolean isfirstSpeechedListen=false;
	/**
	 * This is an instance method that writes only static fields, so a MyData object must be
	 * created to call it, and it must run before the endpoints are read. With isFormalServer true
	 * it changes nothing, and repeated calls give the same result.
	 */
	public void isTestService(){
		if(!isFormalServer){
			serviceUrlPath="http://test.service.example/interface/interface.php?param=";
			upLoadUrlPath="http://test.service.example/interface/interface.php?param=";
		}
	}	
}
