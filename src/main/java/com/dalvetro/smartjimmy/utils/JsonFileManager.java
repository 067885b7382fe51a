/*
 * Saves chat history as JSON files in the app's external data folder and uploads them in batches.
 * saveToSDCard writes the given content, then counts the entries in the MyData.JimmyChatJsonName
 * array. At 30 or more it posts the file just saved to the server, and a successful reply deletes
 * the JimmyChatJsonName file and clears MainActivity.msgList. The read helpers return the file's
 * lines joined without line breaks, or an empty string when the file is missing or unreadable.
 */
package com.dalvetro.smartjimmy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dalvetro.smartjimmy.MainActivity;
import com.dalvetro.smartjimmy.bean.ChatMessage;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFileManager {

	public static File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.dalvetro.smartjimmy"+"/"+"json"+"/");
	/**
	 * Static, so uploadJson is given the name from the latest saveToSDCard call made by any
	 * instance.
	 */
	private static String mFileName = "";
	private Context mContext;

	public JsonFileManager(Context context) {

		mContext=context;
	}

	public void saveToSDCard(Activity mActivity, String filename, String content) {
		mFileName = filename;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			try {
				dir.mkdirs();// 创建文件夹
				File file = new File(dir, filename);
				if (!file.exists()) {
					file.createNewFile();
				}

				// Replaces any earlier content, because FileOutputStream opens the file without
				// append.
				OutputStreamWriter write = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");

				BufferedWriter writer = new BufferedWriter(write);
				writer.write(content);
				writer.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		//先存一个,判断有多少个,达到30个进行上传

		if (getFileJsonNum()) {
			//上传json文件
			uploadJson(dir+"/"+mFileName);
		}

	}

	public static String readTextFile(String filePath) {
		String fileContent = "";
		try {
			// Resolves the name against dir; standReadTextFile takes a full path instead.
			File f = new File(dir+"/"+filePath);
			if (f.isFile() && f.exists()) {
				InputStreamReader read = new InputStreamReader(new FileInputStream(f), "UTF-8");
				BufferedReader reader = new BufferedReader(read);
				String line;
				while ((line = reader.readLine()) != null) {
					fileContent += line;
				}
				read.close();
			}
		} catch (Exception e) {
			System.out.println("读取文件内容操作出错");
			e.printStackTrace();
		}
		Log.i("ADGN","拿到的json文件里的数据是"+fileContent);
		return fileContent;
	}

	public static String standReadTextFile(String filePath) {
		String fileContent = "";
		try {
			File f = new File(filePath);
			if (f.isFile() && f.exists()) {
				InputStreamReader read = new InputStreamReader(new FileInputStream(f), "UTF-8");
				BufferedReader reader = new BufferedReader(read);
				String line;
				while ((line = reader.readLine()) != null) {
					fileContent += line;
				}
				read.close();
			}
		} catch (Exception e) {
			System.out.println("读取文件内容操作出错");
			e.printStackTrace();
		}
		Log.i("ADGN","拿到的json文件里的数据是"+fileContent);
		return fileContent;
	}




	public static boolean getFileJsonNum() {
		int filenum=0;
		String json = readTextFile(MyData.JimmyChatJsonName);
		try {
			JSONArray ja = new JSONArray(json);
			filenum=ja.length();
			LogUtils.i("UUU","当前不存的json个数为"+filenum);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A file with 29 entries gives false and one with 30 gives true; content that is not a
		// JSON array leaves the count at 0 and gives false.
		return filenum>=30;
	}


	/**
	 * Each message becomes an object with content, time and from; a message whose fields cannot be
	 * put is left out of the array.
	 */
	public String chatMessageToJson(List<ChatMessage> list) {
		JSONArray jsonarray =new JSONArray();
		Iterator<ChatMessage> iterator = list.iterator();
		while (iterator.hasNext()) {
			ChatMessage message = iterator.next();
			JSONObject jsonobj = new JSONObject();
			try {
				jsonobj.put("content", message.getContent());
				jsonobj.put("time",message.getTime());
				jsonobj.put("from",message.getFrom());
				jsonarray.put(jsonobj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonarray.toString();
	}

	public void uploadJson(String jsonPath) {
		//uploadMessage.php
		SharedPreferences preferences = mContext.getSharedPreferences("myLoginInfomation", Context.MODE_PRIVATE);
		// Uploads under "0000" when no login has stored a userId.
		String userId = preferences.getString("userId", "0000");

		String uploadPath = "http://upload.example/interface/uploadMessage.php";
		RequestParams params = new RequestParams();
		params.addBodyParameter("code", "1006");
		params.addBodyParameter("userId", userId);
		// The file is attached as a body part, together with the fixed code 1006 and the userId.
		params.addBodyParameter("message", new File(jsonPath));
		sendJsonToServer(params, uploadPath);
		Log.i("UUU", "上传json文件," +userId+ "  ..文件"+jsonPath);
	}
	/**
	 * One HttpUtils per manager, shared by every upload it sends.
	 */
	HttpUtils http = new HttpUtils();


	//上传到服务器
	public void sendJsonToServer(RequestParams params, String uploadHost) {
		http.send(HttpRequest.HttpMethod.POST, uploadHost, params, new RequestCallBack<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				//onSuccess返回json信息
				String json = responseInfo.result;
				Log.i("ADGN","上传Json文件到服务器的返回结果"+json);
				//删除  文件路径/文件名
				DeleteFolder(dir+"/"+MyData.JimmyChatJsonName);
				LogUtils.i("ADGN","上传成功后删除文件"+dir+"/"+MyData.JimmyChatJsonName);


			}


			@Override
			public void onFailure(HttpException error, String msg) {
				Log.i("ADGN", "上传失败" + error.toString()+"___"+msg);


			}
		});
	}



	public void DeleteFolder(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
		// The in-memory list is cleared even when there was no file to delete.
		MainActivity.msgList.clear();
		LogUtils.i("ADGN","删除文件,清理列表成功");
	}



}
