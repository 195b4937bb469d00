/*
 * Loads the native-lib library when the class is initialised and exposes string values returned by
 * native methods. getAK and getSK pick the test-environment or production native method according
 * to RestRequest.isDebug().
 */
package com.biz.util;

import com.biz.net.RestRequest;

public class Resource {
	
	static 
	{
		// Loaded in the static initialiser so the native methods are bound before their first
		// call; if the library cannot be loaded, initialising the class fails.
		System.loadLibrary("native-lib");
	}

	public static String getAK()
	{
		if(RestRequest.isDebug())
		{
			return stringTAKFromJNI();
		}
		else return stringAKFromJNI();
	}
	public static String getSK()
	{
		if(RestRequest.isDebug())
		{
			return stringTSKFromJNI();
		}
		else return stringSKFromJNI();
	}

	/**
	 *
	 * 正式环境
	 */
	public static native String stringSKFromJNI();

	public static native String stringAKFromJNI();

	/**
	 * 测试环境
	 */
	public static native String stringTAKFromJNI();

	public static native String stringTSKFromJNI();

	/**
	 * 微信
	 */

	public static native String stringWXFromJNI();

	public static native String stringWXSFromJNI();

	/**
	 * 支付宝
	 */

	public static native String stringALIDFromJNI();


}
