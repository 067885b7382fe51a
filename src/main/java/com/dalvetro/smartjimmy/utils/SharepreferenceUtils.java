package com.dalvetro.smartjimmy.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharepreferenceUtils {

	public String sss = "hhh";

	// 保存语音设置
	public void saveSharepf(Context context, String voiceSetting) {
		// Mode 0 is Context.MODE_PRIVATE. Each call replaces the single "Setting" value, and
		// commit() writes it synchronously.
		SharedPreferences sharedPreferences = context.getSharedPreferences("VoiceSetting", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("Setting", voiceSetting);
		// 提交当前数据
		editor.commit();
	}

}
