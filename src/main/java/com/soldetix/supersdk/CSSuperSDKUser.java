/*
 * Adapts the LYSDK user interface onto the CSSuperSDKSDK singleton: the constructor initialises
 * it, and each user operation forwards to one of its methods.
 */
package com.soldetix.supersdk;

import android.app.Activity;
import android.util.Log;

import com.ly.sdk.LYSDK;
import com.ly.sdk.LYUserAdapter;
import com.ly.sdk.UserExtraData;
import com.ly.sdk.utils.Arrays;

public class CSSuperSDKUser extends LYUserAdapter {
	/**
	 * Names checked by isSupportMethod; getReferrer is overridden but not in this list.
	 */
	private String[] supportedMethods = new String[] { "login", "switchLogin", "logout", "submitExtraData",
			"queryRealNameInfo", "queryAntiAddiction" };

	public CSSuperSDKUser(Activity activity) {
		// Initialises with the activity and LYSDK's SDK parameters before any login or query runs
		// on this object.
		CSSuperSDKSDK.getInstance().initSDK(activity, LYSDK.getInstance().getSDKParams());
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void login() {
		Log.e("LYSDK", "Huawei login");
		CSSuperSDKSDK.getInstance().login();
	}

	@Override
	public void logout() {
		Log.e("LYSDK", "Huawei logout");
		CSSuperSDKSDK.getInstance().logout();
	}

	@Override
	public void submitExtraData(UserExtraData extraData) {
		Log.e("LYSDK", "Huawei submitExtraData");
		CSSuperSDKSDK.getInstance().sendExtraData(extraData);
	}

	@Override
	public void switchLogin() {
		Log.e("LYSDK", "Huawei switchLogin");
		// Switching account reuses the plain login call.
		CSSuperSDKSDK.getInstance().login();
	}

	@Override
	public int supportGameLimmitType() {
		return 3;
	}

	@Override
	public void queryRealNameInfo() {
		Log.e("LYSDK", "Huawei queryRealNameInfo");
		CSSuperSDKSDK.getInstance().checkRealName();
	}

	@Override
	public void queryAntiAddiction() {
		// Uses the same real-name check as queryRealNameInfo.
		CSSuperSDKSDK.getInstance().checkRealName();
	}
	
	@Override
	public String getReferrer() {
		Log.e("LYSDK", "Huawei queryRealNameInfo");
		return CSSuperSDKSDK.getInstance().getReferrer();
	}

}
