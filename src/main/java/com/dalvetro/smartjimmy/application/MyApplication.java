/*
 * Runs once at process start to fill a MyData instance with the device scale and UUID, read the
 * app version name, and load the saved user ID from private preferences. With no saved ID it
 * registers the device through WebUtils using the UUID; otherwise it sets needLoging and sends the
 * version through wVersions.
 */
package com.dalvetro.smartjimmy.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dalvetro.smartjimmy.utils.DeviceInformation;
import com.dalvetro.smartjimmy.utils.LogUtils;
import com.dalvetro.smartjimmy.utils.MyData;
import com.dalvetro.smartjimmy.utils.WebUtils;

public class MyApplication extends Application {
	/**
	 * Set in onCreate, so getAppContext returns null if it is called before onCreate has run.
	 */
	private static Context context;
	MyData myData = new MyData();
	DeviceInformation deviceInformation = new DeviceInformation();
	WebUtils webUtils = new WebUtils();

	String appVersion = "";

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		myData.isTestService();
		myData.surfaceviewScale = deviceInformation.getDeviceScale(context);
		myData.myUUID = deviceInformation.getMyUUID(context);

		try {
			PackageInfo packInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appVersion = packInfo.versionName;

			LogUtils.i("ADGN", "应用版本是" + appVersion);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Must run before the check below because it fills myUserID; "" means no user ID was ever
		// saved under "userId".
		getSavedUserIdParam();
		if ("".equals(myData.myUserID)) {
			webUtils.wRegister(context, myData.myUUID);
		} else {
			myData.needLoging = true;
			LogUtils.i("UUU", "需要在MainActivity里面做登录操作");
			webUtils.wVersions(appVersion);
		}
	}

	public static Context getAppContext() {
		return context;
	}

	//从本地文件获取保存的用户id
	void getSavedUserIdParam() {
		SharedPreferences sp = getSharedPreferences("myLoginInfomation", MODE_PRIVATE);
		myData.myUserID = sp.getString("userId", "");
		LogUtils.i("UUU", "获取保存的UserID:" + myData.myUserID);
	}
}
