/*
 * Builds requests for the achievement endpoints and probes a fixed server to choose the app's
 * host. Each instance method puts its arguments into an Api through the builder, attaches the
 * callback and endpoint name, and returns the handle from the inherited doGet. The static probe
 * runs on its own thread and writes the shared static host fields of YQMHttpFactory.
 */
package com.dorvenia.yiqimei.module.achievement.bll.api;

import com.dorvenia.framework.net.http.HttpCallback;
import com.dorvenia.framework.net.http.HttpRequestHandle;
import com.dorvenia.yiqimei.common.app.YQMHttpFactory;
import com.dorvenia.yiqimei.common.bll.BaseApi;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class AchievementApi extends BaseApi {

	/**
	 * Returns at once, and the host fields change later on the worker thread. They change only if
	 * the server answers 200 with an error value of 0, and stay as they were on any other outcome.
	 */
	public static void getSerTime() {
		new Thread() {
			public void run() {
				String getSerurl = "http://api.salon.example:8001/initServer/";
				try {
					URL mUrl = new URL(getSerurl);
					HttpURLConnection conn = (HttpURLConnection) mUrl
							.openConnection();
					conn.setRequestMethod("GET");
					// Both timeouts are 5000 ms, so an unreachable server ends in an exception
					// after about five seconds, which the outer catch prints.
					conn.setReadTimeout(5000);
					conn.setConnectTimeout(5000);
					conn.connect();
					int code = conn.getResponseCode();
					if (code == 200) {
						BufferedReader br = null;
						try {
							StringBuffer sb = new StringBuffer();
							br = new BufferedReader(
									new InputStreamReader(conn.getInputStream(),
											"utf-8"));
							String line = null;

							while ((line = br.readLine()) != null) {
								sb.append(line);
							}
							String json = sb.toString();
							JSONObject obj = new JSONObject(json);
							int error = obj.getInt("error");
							if (error == 0) {
								YQMHttpFactory.URL_HOST = "http://api.salon.example:8001/";
								YQMHttpFactory.URL_HOST_IMAGE = YQMHttpFactory.URL_HOST_IMAGE_ONLINE_API;
							}
							// The finally block still closes the reader and disconnects before
							// this return leaves the thread.
							return;
						} finally {
							if (br != null) {
								br.close();
							}
							conn.disconnect();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	public HttpRequestHandle getAchievement(String startDate, String endDate,
			String type, HttpCallback httpCallback) {
		Api api = new Api.ApiBuilder().putParams("startDate", startDate)
				.putParams("endDate", endDate).putParams("type", type)
				.setHttpCallback(httpCallback).setUrl("getSlotReport").build();
		return doGet(api);
	}

	public HttpRequestHandle getAchievementDetail(String startDate,
			String endDate, String type, String category,
			HttpCallback httpCallback) {
		Api api = new Api.ApiBuilder().putParams("startDate", startDate)
				.putParams("endDate", endDate).putParams("type", type)
				.putParams("category", category).setHttpCallback(httpCallback)
				.setUrl("getDetailPerform").build();
		return doGet(api);
	}

	public HttpRequestHandle setGoalAchievement(String month,
			String targetAmount, HttpCallback httpCallback) {
		Api api = new Api.ApiBuilder().putParams("month", month)
				.putParams("targetAmount", targetAmount)
				.setHttpCallback(httpCallback).setUrl("updateAccuTargetAmount")
				.build();
		return doGet(api);
	}

}
