/*
 * Main screen of the app. On creation it loads the coin count and shows the daily bonus popup if
 * the flag is set. It logs in when MyData asks for it, then sets up and requests ads for the
 * current user. Its one button opens RoshamboActivity.
 */
package com.dalvetro.smartjimmy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalvetro.smartjimmy.bean.ChatMessage;
import com.dalvetro.smartjimmy.utils.ADs;
import com.dalvetro.smartjimmy.utils.CoinManager;
import com.dalvetro.smartjimmy.utils.MyData;
import com.dalvetro.smartjimmy.utils.Settings;
import com.dalvetro.smartjimmy.utils.WebUtils;
import com.dalvetro.smartjimmy.view.PopView;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

	/**
	 * Static, so the chat log outlives this activity and is shared by any code in the process.
	 */
	public static List<ChatMessage> msgList = new ArrayList<ChatMessage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		//读取金币文件,每天第一次打开加20个
		new CoinManager().coinPlan(this);
		if (Settings.isShowDayPop) {
			new PopView().showRoshGoldPopwindow(this);
			// Cleared after use, so a later onCreate in the same process does not show the popup a
			// second time.
			Settings.isShowDayPop = false;
		}
		if (MyData.needLoging) {
			new WebUtils().Login(this, MyData.myUserID, MyData.myUUID);
		}
		ADs.newAD(this);
		ADs.getAD(MyData.myUserID);

		findViewById(R.id.main_rosh).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, RoshamboActivity.class));
			}
		});
	}
}
