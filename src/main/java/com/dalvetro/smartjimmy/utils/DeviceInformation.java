package com.dalvetro.smartjimmy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import java.util.UUID;

public class DeviceInformation {

	/**
	 * The background art is drawn for a 9:16 screen and stretched to fill the screen's height;
	 * this scaleX keeps its proportions on a screen of another shape.
	 */
	public float getDeviceScale(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels * 9f / 16f / dm.widthPixels;
	}

	// 每次安装生成一次,保存在本地
	public String getMyUUID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("deviceInfo", Context.MODE_PRIVATE);
		String uuid = sp.getString("uuid", "");
		if ("".equals(uuid)) {
			uuid = UUID.randomUUID().toString();
			sp.edit().putString("uuid", uuid).commit();
		}
		return uuid;
	}
}
