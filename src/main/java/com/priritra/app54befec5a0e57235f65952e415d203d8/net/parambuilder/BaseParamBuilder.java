package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder;

import com.loopj.android.http.RequestParams;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;

/** The params every request carries; decorators in decor add their own fields to them. */
public class BaseParamBuilder {
	public RequestParams buildParam() {
		RequestParams params = new RequestParams();
		params.put("AppUserID", Globals.appUserId);
		return params;
	}
}
