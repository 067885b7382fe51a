package com.dalvetro.smartjimmy.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvetro.smartjimmy.R;

public class PopView {

	/**
	 * Tells the player that 20 coins were given; a tap closes it. It is shown once the screen's
	 * window is up, so it may be called from onCreate.
	 */
	public void showRoshGoldPopwindow(Activity activity) {
		TextView tv = (TextView) activity.getLayoutInflater().inflate(R.layout.pop_gold, null);
		final PopupWindow popupWindow = new PopupWindow(tv, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		final View decor = activity.getWindow().getDecorView();
		decor.post(new Runnable() {
			@Override
			public void run() {
				popupWindow.showAtLocation(decor, Gravity.CENTER, 0, 0);
			}
		});
	}
}
