package com.nortatix.mmydreader.net;

import okhttp3.Request;

/**
 * The type parameter T is never used. Results are always delivered as a String.
 */
public abstract class ResultCallback<T> {

	/**
	 * 请求失败
	 *
	 * @param request
	 * @param e
	 */
	public abstract void onFailure(Request request, Exception e);

	/**
	 * 请求成功，要在这里进行JSON解析
	 *
	 * @param response
	 */
	public abstract void onResponse(String response);
}
