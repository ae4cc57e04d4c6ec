/*
 * Sends every request through one shared static AsyncHttpClient. get and post each build the
 * absolute URL, log it, then pass params and handler to the client unchanged.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net;

import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public final class BaseHttpClient
{
  private static AsyncHttpClient client = new AsyncHttpClient();

  public static void get(String path, RequestParams params, AsyncHttpResponseHandler handler)
  {
    Log.e("BaseHttpClient-get", "###URL = " + getAbsoluteUrl(path));
    client.get(getAbsoluteUrl(path), params, handler);
  }

  private static String getAbsoluteUrl(String path)
  {
    // Plain concatenation: the base has to end with a slash and paths must not start with one. The
    // property is read again on every call.
    return System.getProperty("app.server.url", "http://www.server.example/") + path;
  }

  public static void post(String path, RequestParams params, AsyncHttpResponseHandler handler)
  {
    Log.e("BaseHttpClient-post", "###URL = " + getAbsoluteUrl(path));
    client.post(getAbsoluteUrl(path), params, handler);
  }
}
