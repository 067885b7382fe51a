/*
 * Sends a user's registration, login and activity reports to the app's server, and forwards speech
 * text to an external chat API. Each report method builds a JSON object with a "code" value and
 * its fields, appends the JSON text to MyData.serviceUrlPath, passes the result through changeUrl,
 * and sends it as an asynchronous GET with a fresh HttpUtils. Registration and login callbacks
 * write results into static MyData fields and SharedPreferences, and wRegister chains into
 * wLoginAfterRegister on success. Most other report methods read MyData.myUserID, so they carry
 * whatever user id registration last stored.
 */
package com.dalvetro.smartjimmy.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.net.URI;
import java.net.URL;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WebUtils {
	MyData myData = new MyData();
	/**
	 * Shared by every request method; each call replaces it with a new HttpUtils before sending,
	 * so it only ever holds the client of the latest request.
	 */
	HttpUtils get;
	/**
	 * Both are written from the parsed login response in Login's callback and read there,
	 * including by the update dialog's button listener, which reads durl when clicked rather than
	 * when the dialog is built.
	 */
	String dresult;
	String durl;
	/**
	 * Static, so one value is shared by all instances; it starts as a network-failure message and
	 * is replaced by each reply text parsed in Send2Tuling's callback.
	 */
	public static String  TulingWords="网络连接失败";
       
	/**
	 * Static and shared; Login and wRegister overwrite it with the installed package's versionName
	 * when the package lookup succeeds, otherwise it keeps its last value.
	 */
	public static String benVersion = "999";
	/**
	 * Sends a login request with code "1005" for the given user and device, then reads the
	 * response to update MyData.canSing and the stored update fields.
	 */
	public void Login(final Activity context, final String userId, final String deviceId) {
			
			LogUtils.i("UUU", "注册...登录 ---------" + deviceId + "...." + userId);
			JSONObject jo = new JSONObject();
			try {
				jo.put("code", "1005"); // code
				jo.put("deviceId", deviceId);
				jo.put("userId", userId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The JSON text is appended directly after the base URL, so its braces and quotes are
			// raw until changeUrl quotes them.
			String _urlPath = MyData.serviceUrlPath + jo.toString(); // 网址拼完
			String signUrl = changeUrl(_urlPath);
			get = new HttpUtils();
			get.send(HttpRequest.HttpMethod.GET, signUrl,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> result) {
							String json = result.result;
							LogUtils.i("ADGN", "登录.....xutils..成功" + json);
							String canSing = "";
							String update = "";

							JSONObject jsonObject;
							try {
								// getString throws JSONException for a missing key, so the reads
								// stop at the first absent field and every later field keeps its
								// default; for example, a reply without "sing" leaves canSing as
								// "" and durl unset.
								jsonObject = new JSONObject(json);

								jsonObject.getString("code");
								dresult = jsonObject.getString("result");
								jsonObject.getString("flower");
								canSing = jsonObject.getString("sing");
								jsonObject.getString("version");
								update = jsonObject.getString("update");
								durl = jsonObject.getString("url");
								jsonObject.getString("updateEn");

							} catch (JSONException e1) {
								e1.printStackTrace();
							}

							// Only the exact strings "1" and "0" change MyData.canSing; any other
							// value, including the empty default after a parse failure, leaves the
							// previous setting in place.
							if ("1".equals(canSing)) {
								MyData.canSing = true;
							} else if ("0".equals(canSing)) {
								MyData.canSing = false;
							}
							// (1)获得包管理器
							PackageManager pm = context.getPackageManager();
							// (2)获得包的信息
							PackageInfo packageInfo;
							try {
								// Flag 0 asks for the basic package info only, which is enough to
								// read versionName.
								packageInfo = pm.getPackageInfo(
										context.getPackageName(), 0);
								benVersion = packageInfo.versionName;
								LogUtils.i("UUU", "登录时...应用版本是" + benVersion);
							} catch (PackageManager.NameNotFoundException e) {
								e.printStackTrace();
							}
							Double nowV = 0.1;

							Double oldV = 999.0;
							if (nowV > oldV && dresult.equals("1")) {
								AlertDialog.Builder bd = new AlertDialog.Builder(
										context, AlertDialog.THEME_HOLO_LIGHT);
								bd.setTitle("Update tip");
								bd.setMessage(update + "");
								bd.setPositiveButton("Update",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

												Uri uri = Uri.parse(durl);
												Intent it = new Intent(
														Intent.ACTION_VIEW,
														uri);
												context.startActivity(it);
											}
										});
								bd.setNegativeButton("Cancel", null);
								bd.setCancelable(true);
								bd.show();
							}
						}
					});
		}

	/** 注册登录 */
	public void wRegister(final Context context,String Imei) {
		// The passed-in identifier is sent as deviceId; this method does not read MyData.myUUID,
		// which the follow-up login uses instead.
		String szImei = Imei;
		LogUtils.i("UUU", "设备编号" + szImei + "手机型号: " + android.os.Build.MODEL
				+ ",\nSDK版本:" + android.os.Build.VERSION.SDK + ",\n系统版本:"
				+ android.os.Build.VERSION.RELEASE);
		// (1)获得包管理器
		PackageManager pm = context.getPackageManager();
		// (2)获得包的信息
		PackageInfo packageInfo;
		try {
			packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
			benVersion = packageInfo.versionName;
			LogUtils.i("ADGN", "应用版本是" + benVersion);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String deviceId = szImei;
		// osType and version are fixed strings here; version is "1.0" regardless of benVersion
		// read above.
		String osType = "2";
		String osVersion = android.os.Build.VERSION.RELEASE;
		String brand = Build.BRAND;
		String version = "1.0";
		// Both come from the default Locale at call time; for an en_US device nation is "US" and
		// localLanguage is "en".
		String nation = Locale.getDefault().getCountry();
		String localLanguage = Locale.getDefault().getLanguage();

		JSONObject jo = new JSONObject();
		try {
			jo.put("code", "1000"); // code
			jo.put("deviceId", deviceId);
			jo.put("osType", osType);
			jo.put("osVersion", osVersion);
			jo.put("version", version);
			// Always sent as an empty string, so the key is present in every registration request.
			jo.put("deviceToken", "");
			jo.put("brand", brand);
			jo.put("nation", nation);
			jo.put("localLanguage", localLanguage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String _urlPath = MyData.serviceUrlPath + jo.toString(); // 网址拼完
		String signUrl = changeUrl(_urlPath);
		LogUtils.i("UUU", "注册的网址(未编码)是    " + _urlPath);
		LogUtils.i("UUU", "注册的网址(已编码)是     " + signUrl);
		get = new HttpUtils();
		get.send(HttpRequest.HttpMethod.GET, signUrl,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

						LogUtils.i("UUU", "注册.....xutils...获取失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						// json就是服务器返回的数据
						String json = result.result;
						LogUtils.i("UUU", "注册.....xutils..获取成功" + json);
						// Starts as "2" so that a response that fails to parse never passes the
						// "1" check below and nothing is saved.
						String confresult = "2";
						String confdesc = null;
						String confuserId = " ";

						try {
							JSONObject jsonObject = new JSONObject(json);
							// Reads happen in order result, desc, userId; MyData.myUserID is set
							// only if all three keys exist, and it is set even when result is not
							// "1".
							confresult = jsonObject.getString("result");
							confdesc = jsonObject.getString("desc");
							confuserId = jsonObject.getString("userId");
							MyData.myUserID = confuserId;
						} catch (JSONException e) {
							e.printStackTrace();
							LogUtils.i("====", "order  catch" + json);
						}

						if (confresult.equals("1")) {
							// Saved in private mode under the file name "myLoginInfomation", with
							// the keys result, desc and userId.
							SharedPreferences loginInfoCache = context.getSharedPreferences(
									"myLoginInfomation", Context.MODE_PRIVATE);
							SharedPreferences.Editor loginInfoEditor = loginInfoCache.edit();
							loginInfoEditor.putString(
									"result", confresult);
							loginInfoEditor.putString(
									"desc", confdesc);
							loginInfoEditor.putString(
									"userId", confuserId);
							// commit writes synchronously, so the stored values are in place
							// before the follow-up login starts.
							loginInfoEditor.commit();
							// The chained login reads MyData.myUserID, which the parse above has
							// just set.
							wLoginAfterRegister();
						}
					}

				});
	}

	/* 注册成功以后立即去登录 */
	public void wLoginAfterRegister() {
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", "1005"); // code
			// Uses the static MyData.myUUID as deviceId, not the identifier passed to wRegister,
			// so both must be set before registration succeeds.
			jo.put("userId", MyData.myUserID);
			jo.put("deviceId", MyData.myUUID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String _urlPath = MyData.serviceUrlPath + jo.toString(); // 网址拼完
		String signUrl = changeUrl(_urlPath);
		LogUtils.i("UUU", "注册后登陆的网址(未编码)是   " + _urlPath);
		LogUtils.i("UUU", "注册后登陆的网址(编码完成)是    " + signUrl);
		get = new HttpUtils();
		get.send(HttpRequest.HttpMethod.GET, signUrl,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

						LogUtils.i("UUU", "注册后登陆.....xutils...获取结果 失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						// json就是服务器返回的数据
						String json = result.result;
						LogUtils.i("UUU", "注册.....xutils..获取结果 成功" + json);
						// Same default as in wRegister: a missing or unparsable result is treated
						// as failure and only the success log is skipped.
						String confresult = "2";

						try {
							JSONObject jsonObject = new JSONObject(json);
							confresult = jsonObject.getString("result");
						} catch (JSONException e) {
							e.printStackTrace();
							LogUtils.i("====", "order  catch" + json);
						}

						if (confresult.equals("1")) {
							LogUtils.i("UUU", "注册后登陆,成功");
						}
					}

				});
	}

	/* 上传版本Version */
	public void wVersions(String mVersion) {
		// Sends code "1004" with the given version string; the server reply is only logged and no
		// state changes.
		LogUtils.i("UUU", "上传应用版本Version.........");
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", "1004"); // code
			// MyData.myUserID is read at call time; if registration has not yet set it, the
			// request carries whatever the field currently holds.
			jo.put("userId", MyData.myUserID);
			jo.put("version", mVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String _urlPath = MyData.serviceUrlPath + jo.toString(); // 网址拼完
		String signUrl = changeUrl(_urlPath);
		LogUtils.i("UUU", "Version的网址(未编码)是   " + _urlPath);
		LogUtils.i("UUU", "Version的网址(编码完成)是    " + signUrl);
		get = new HttpUtils();
		get.send(HttpRequest.HttpMethod.GET, signUrl,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

						LogUtils.i("UUU", "更新用户版本..xutils...失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						// json就是服务器返回的数据
						String json = result.result;
						LogUtils.i("UUU", "更新用户版本.....xutils..成功" + json);
					}
				});
	}

	/* 用户选择的语言 */
	public void wLanguageSelect(String mLanguage) {
		LogUtils.i("UUU", "上传应用版本Version.........");
		JSONObject jo = new JSONObject();
		try {
			// Code "1002" with the chosen language; like the other report methods, failure and
			// success only log.
			jo.put("code", "1002"); // code
			jo.put("userId", MyData.myUserID);
			jo.put("language", mLanguage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String _urlPath = MyData.serviceUrlPath + jo.toString(); // 网址拼完
		String signUrl = changeUrl(_urlPath);
		LogUtils.i("UUU", "语言选择的网址(未编码)是   " + _urlPath);
		LogUtils.i("UUU", "语言选择的网址(编码完成)是    " + signUrl);
		get = new HttpUtils();
		get.send(HttpRequest.HttpMethod.GET, signUrl,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

						LogUtils.i("UUU", "用户选择的语言..xutils...失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						// json就是服务器返回的数据
						String json = result.result;
						LogUtils.i("UUU", "用户选择的语言.....xutils..成功" + json);
					}
				});
	}

	/* 用户选择的昵称 */
	public void wNickNameSelect(String nickName) {
		LogUtils.i("UUU", "上传应用版本Version.........");
		JSONObject jo = new JSONObject();
		try {
			// Code "1003" with the nickname; the nickname goes into the JSON text and is quoted
			// later by changeUrl, not here.
			jo.put("code", "1003"); // code
			jo.put("userId", MyData.myUserID);
			jo.put("nickName", nickName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String _urlPath = MyData.serviceUrlPath + jo.toString(); // 网址拼完
		String signUrl = changeUrl(_urlPath);
		LogUtils.i("UUU", "昵称选择的网址(未编码)是   " + _urlPath);
		LogUtils.i("UUU", "昵称选择的网址(编码完成)是    " + signUrl);
		get = new HttpUtils();
		get.send(HttpRequest.HttpMethod.GET, signUrl,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

						LogUtils.i("UUU", "用户选择的昵称..xutils...失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						// json就是服务器返回的数据
						String json = result.result;
						LogUtils.i("UUU", "用户选择的昵称.....xutils..成功" + json);
					}
				});
	}

	/* 用户评论 */
	public void wComment(String comment) {
		LogUtils.i("UUU", "上传用户评论.........");
		JSONObject jo = new JSONObject();
		try {
			// Code "1008" with free comment text; quotes or backslashes in it are escaped by
			// JSONObject when the JSON text is built.
			jo.put("code", "1008"); // code
			jo.put("userId", MyData.myUserID);
			jo.put("comment", comment);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String _urlPath = MyData.serviceUrlPath + jo.toString(); // 网址拼完
		String signUrl = changeUrl(_urlPath);
		LogUtils.i("UUU", "用户评论的网址(未编码)是   " + _urlPath);
		LogUtils.i("UUU", "用户评论的网址(编码完成)是    " + signUrl);
		get = new HttpUtils();
		get.send(HttpRequest.HttpMethod.GET, signUrl,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

						LogUtils.i("UUU", "用户评论的昵称..xutils...失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						// json就是服务器返回的数据
						String json = result.result;
						LogUtils.i("UUU", "用户评论的昵称.....xutils..成功" + json);
					}
				});
	}

	/* 查看广告 */
	public void wWatchAD(String adCode) {
		LogUtils.i("UUU", "查看了广告.........");
		JSONObject jo = new JSONObject();
		try {
			// Code "1011"; wClickAD sends the same fields under code "1012", so only the code
			// tells the two reports apart.
			jo.put("code", "1011"); // code
			jo.put("userId", MyData.myUserID);
			jo.put("adCode", adCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String _urlPath = MyData.serviceUrlPath + jo.toString(); // 网址拼完
		String signUrl = changeUrl(_urlPath);
		LogUtils.i("UUU", "广告查看的网址(未编码)是   " + _urlPath);
		LogUtils.i("UUU", "查看广告的网址(编码完成)是    " + signUrl);
		get = new HttpUtils();
		get.send(HttpRequest.HttpMethod.GET, signUrl,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

						LogUtils.i("UUU", "查看广告..xutils...失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						// json就是服务器返回的数据
						String json = result.result;
						LogUtils.i("UUU", "查看广告.....xutils..成功" + json);
					}
				});
	}

	/* 点击广告 */
	public void wClickAD(String adCode) {
		LogUtils.i("UUU", "点击了广告.........");
		JSONObject jo = new JSONObject();
		try {
			jo.put("code", "1012"); // code
			jo.put("userId", MyData.myUserID);
			jo.put("adCode", adCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String _urlPath = MyData.serviceUrlPath + jo.toString(); // 网址拼完
		String signUrl = changeUrl(_urlPath);
		LogUtils.i("UUU", "点击广告的网址(未编码)是   " + _urlPath);
		LogUtils.i("UUU", "点击广告的网址(编码完成)是    " + signUrl);
		get = new HttpUtils();
		get.send(HttpRequest.HttpMethod.GET, signUrl,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

						LogUtils.i("UUU", "点击广告..xutils...失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						// json就是服务器返回的数据
						String json = result.result;
						LogUtils.i("UUU", "点击广告.....xutils..成功" + json);

					}

				});
	}

	/* 上传剪刀石头布记录 */
	public void wUploadRSP(String userRsp, String jimmyRsp) {
		LogUtils.i("UUU", "剪刀石头布记录.........");
		JSONObject jo = new JSONObject();
		try {
			// Code "1014" carries two values, the user's and the app's choice, both passed through
			// as given.
			jo.put("code", "1014"); // code
			jo.put("userId", MyData.myUserID);
			jo.put("userRsp", userRsp);
			jo.put("jimmyRsp", jimmyRsp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String _urlPath = MyData.serviceUrlPath + jo.toString(); // 网址拼完
		String signUrl = changeUrl(_urlPath);
		LogUtils.i("UUU", "剪刀石头布记录(未编码)是   " + _urlPath);
		LogUtils.i("UUU", "剪刀石头布记录(编码完成)是    " + signUrl);
		get = new HttpUtils();
		get.send(HttpRequest.HttpMethod.GET, signUrl,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

						LogUtils.i("UUU", "剪刀石头布记录..xutils...失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						// json就是服务器返回的数据
						String json = result.result;
						LogUtils.i("UUU", "剪刀石头布记录.....xutils..成功" + json);

					}

				});
	}
	/* 分享APP */
	public void wShareAPP(String shareType) {
		LogUtils.i("UUU", "分享APP.........");
		JSONObject jo = new JSONObject();
		try {
			// Code "1015" with the share type; the reply is logged and not parsed.
			jo.put("code", "1015"); // code
			jo.put("userId", MyData.myUserID);
			jo.put("shareType", shareType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String _urlPath = MyData.serviceUrlPath + jo.toString(); // 网址拼完
		String signUrl = changeUrl(_urlPath);
		LogUtils.i("UUU", "分享APP(未编码)是   " + _urlPath);
		LogUtils.i("UUU", "分享APP(编码完成)是    " + signUrl);
		get = new HttpUtils();
		get.send(HttpRequest.HttpMethod.GET, signUrl,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

						LogUtils.i("UUU", "分享APP..xutils...失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						// json就是服务器返回的数据
						String json = result.result;
						LogUtils.i("UUU", "分享APP.....xutils..成功" + json);

					}

				});
	}
	/**
	 * Splits the URL with java.net.URL and rebuilds it through the multi-argument URI constructor,
	 * which percent-quotes characters not allowed in each part; for example, a '{' becomes %7B and
	 * a '"' becomes %22. That constructor is given no port or user info, so neither appears in the
	 * result.
	 */
	public static String changeUrl(String url) {
		URL uurl;
		URI uuri = null;
		try {
			// URL parsing decides where the appended JSON lands: everything after the first '?'
			// goes to the query, and anything after a '#' goes to the ref.
			uurl = new URL(url);
			// A '#' in the data is no fragment: it goes back into the query, which quotes it.
			uuri = new URI(uurl.getProtocol(), uurl.getHost(), uurl.getPath(),
					uurl.getRef() == null ? uurl.getQuery() : uurl.getQuery() + "#" + uurl.getRef(), null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// toString gives the quoted form, which is what each request method sends.
		return uuri.toString();
	}
	/**
	 * Sends the speech text to an external chat API with a fixed key and user id, and returns the
	 * current TulingWords value; the callback later stores the reply text in TulingWords and
	 * MyData.speechWords.
	 */
	public String Send2Tuling(String speechInfo) {
		// 图灵接口

		String webTulingHeader = "http://www.tuling123.com/openapi/api?";
		String tuLingKey = "YOUR_TULING_API_KEY";
		String testUserId = "10001";

		// The speech text is encoded with Uri.encode here instead of going through changeUrl; "hi
		// there" is sent as "hi%20there".
		String webSend2Tuling = webTulingHeader + "key=" + tuLingKey
				+ "&info=" + Uri.encode(speechInfo) + "&userId=" + testUserId;
		// The logged address leaves out the key and shows the speech text unencoded.
		LogUtils.i("IFLY", "图灵网址:" + webTulingHeader + "info=" + speechInfo
				+ "&userId=" + testUserId);

		get = new HttpUtils();
		get.send(HttpRequest.HttpMethod.GET, webSend2Tuling,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {

					}

					@Override
					public void onSuccess(ResponseInfo<String> result) {
						// json就是服务器返回的数据
						String tulingJsonWords = result.result;
						LogUtils.i("IFLY", "图灵返回的话" + tulingJsonWords);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(tulingJsonWords);
							// The "code" value is read only so that a reply missing it throws
							// before "text" is stored.
							jsonObject.getString("code");
							String text = jsonObject.getString("text");
							// Writing the static field means the next call of this method, on any
							// instance, returns this reply.
							TulingWords = text;
							MyData.speechWords = text;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
				
							// Returns as soon as the request is handed to the client; the value is
							// whatever TulingWords held at that moment.
							return TulingWords;
	}
}
