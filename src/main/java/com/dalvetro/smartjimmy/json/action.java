/*
 * Turns a JSON array of motion objects into Motion beans, copying pictureName, the frames, the
 * timing and repeatCount as strings, and turning each motion's sounds array into a list of Inside
 * beans.
 */
package com.dalvetro.smartjimmy.json;

import com.dalvetro.smartjimmy.bean.Inside;
import com.dalvetro.smartjimmy.bean.Motion;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class action {
	public ArrayList<Motion> parseJson2(String json) {
		ArrayList<Motion> list = new ArrayList<>();
		// One try covers the whole loop: a missing key or a malformed element throws
		// JSONException, which stops parsing and returns the motions already added, while invalid
		// input yields an empty list.
		try {
			JSONArray jsonArray = new JSONArray(json);
			for (int i = 0; i < jsonArray.length(); i++) {
				Motion motion = new Motion();
				List<Inside> insides = new ArrayList<Inside>();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				String pictureName = jsonObject.getString("pictureName");
				String startFrame = jsonObject.getString("startFrame");
				String endFrame = jsonObject.getString("endFrame");
				String startTime = jsonObject.getString("startTime");
				String duration = jsonObject.getString("duration");
				String repeatCount = jsonObject.getString("repeatCount");
				// Read as a string and parsed again below, which accepts both a nested array and a
				// string that holds one.
				String sounds = jsonObject.getString("sounds");
				motion.setPictureName(pictureName);
				motion.setStartFrame(startFrame);
				motion.setEndFrame(endFrame);
				motion.setStartTime(startTime);
				motion.setDuration(duration);
				motion.setRepeatCount(repeatCount);
				JSONArray jsonArray2 = new JSONArray(sounds);
				for (int i2 = 0; i2 < jsonArray2.length(); i2++) {
					Inside inside = new Inside();
					JSONObject jsonObject2 = jsonArray2.getJSONObject(i2);
					String name = jsonObject2.getString("name");
					String startPlayTime = jsonObject2.getString("startPlayTime");
					inside.setName(name);
					inside.setStartPlayTime(startPlayTime);
					insides.add(inside);
				}
				motion.setSounds(insides);
				list.add(motion);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
}
