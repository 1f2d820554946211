/*
 * Implements IPush by handing work only to the PushImplement singleton: construction starts the
 * background token fetch, registerPush reports the token, and every other operation does nothing.
 */
package com.soldetix.supersdk;

import com.soldetix.supersdk.implement.PushImplement;
import com.ly.sdk.IPush;
import com.ly.sdk.log.Log;

public class CSSuperPush implements IPush {

	public CSSuperPush() {
		Log.i("LYSDK", "CSSuperPush init");
		PushImplement.getInstance().getHuaWeiPushToken();
	}

	@Override
	public void registerPush() {
		Log.i("LYSDK", "registerPush");
		PushImplement.getInstance().reportPushTokenTask();
	}

	@Override
	public void startPush() {
	}

	@Override
	public void stopPush() {
	}

	@Override
	public void scheduleNotification(String message) {
	}

	@Override
	public void addTags(String... tags) {
	}

	@Override
	public void removeTags(String... tags) {
	}

	@Override
	public void addAlias(String alias) {
	}

	@Override
	public void removeAlias(String alias) {
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		// No method name is reported as supported.
		return false;
	}

}
