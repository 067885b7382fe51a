package com.dalvetro.smartjimmy.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharepreferenceUtils {

	public String sss = "hhh";

	// 保存语音设置
	public void saveSharepf(Context context, String voiceSetting) {
		// Each call replaces the single "Setting" value, and commit() writes it synchronously.
		SharedPreferences sharedPreferences = context.getSharedPreferences("VoiceSetting", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("Setting", voiceSetting);
		// 提交当前数据
		editor.commit();
	}

}
