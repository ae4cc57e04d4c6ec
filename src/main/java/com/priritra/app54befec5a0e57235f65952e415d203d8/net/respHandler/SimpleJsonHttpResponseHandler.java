package com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler;

import android.os.Message;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A JsonHttpResponseHandler whose failures all reach onFailure(Throwable, String), the JSON
 * body (as text) included, and which knows whether its request is running.
 */
public class SimpleJsonHttpResponseHandler extends JsonHttpResponseHandler {
	private volatile boolean mStart;

	/** True from the request's start to its finish. */
	public boolean isStart() {
		return mStart;
	}

	@Override
	protected void sendStartMessage() {
		mStart = true;
		super.sendStartMessage();
	}

	/** Cleared on the main thread as the finish is handled, so every callback before onFinish sees it set. */
	@Override
	protected void handleMessage(Message msg) {
		if (msg.what == FINISH_MESSAGE) {
			mStart = false;
		}
		super.handleMessage(msg);
	}

	@Override
	public void onFailure(Throwable error, JSONObject errorResponse) {
		onFailure(error, errorResponse == null ? null : errorResponse.toString());
	}

	@Override
	public void onFailure(Throwable error, JSONArray errorResponse) {
		onFailure(error, errorResponse == null ? null : errorResponse.toString());
	}
}
