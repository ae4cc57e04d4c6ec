package com.priritra.app54befec5a0e57235f65952e415d203d8.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

/**
 * The member's login and the shake count, kept in SharedPreferences.
 */
public class PreferencesUtils {
	private final SharedPreferences mPrefs;

	public PreferencesUtils(Context context) {
		mPrefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
	}

	public boolean isMemberUserLogin() {
		return mPrefs.getBoolean("memberUserLogin", false);
	}

	public void setMemberUserLogin(boolean login) {
		mPrefs.edit().putBoolean("memberUserLogin", login).apply();
	}

	public String getMemberUserAccountId() {
		return mPrefs.getString("memberUserAccountId", "");
	}

	public void setMemberUserAccountId(String accountId) {
		mPrefs.edit().putString("memberUserAccountId", accountId).apply();
	}

	/** The member's account name. */
	public String getMemberUserAccount() {
		return mPrefs.getString("memberUserAccount", "");
	}

	public void setMemberUserAccount(String account) {
		mPrefs.edit().putString("memberUserAccount", account).apply();
	}

	/** Shakes made today: the count is kept with the last shake's date, so a new day starts at 0. */
	public int getShakeTimes() {
		return DateUtils.isToday(getLastShakeDate()) ? mPrefs.getInt("shakeTimes", 0) : 0;
	}

	public void setShakeTimes(int times) {
		mPrefs.edit().putInt("shakeTimes", times).apply();
	}

	public long getLastShakeDate() {
		return mPrefs.getLong("lastShakeDate", 0);
	}

	public void setLastShakeDate(long millis) {
		mPrefs.edit().putLong("lastShakeDate", millis).apply();
	}
}
