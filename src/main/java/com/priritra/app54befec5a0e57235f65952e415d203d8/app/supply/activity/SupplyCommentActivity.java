/*
 * Shows a server-paged list of comments for one item and lets the user post a new one. onCreate
 * reads the item id through readTargetId and starts a refresh, which the pull-to-refresh list
 * routes to onPullDownToRefresh. Both pull directions go through requestCommentList and
 * requestComments, and supplyCommentListHandler fills the adapter and advances mPage. The id
 * reader and both network calls are protected hooks, so subclasses reuse this screen and its
 * handlers. Publishing goes through doPublish and publishComment, and a successful post clears the
 * list and reloads it from page 1.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.supply.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.GestureDetectorActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.SimpleTextWatcher;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.CommentListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Comment;
import com.priritra.view.LimitedEditText;
import com.handmark.pulltorefresh.library.FixedListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.List;

import org.json.JSONObject;

public class SupplyCommentActivity extends GestureDetectorActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<FixedListView> {

	private PullToRefreshFixedListView mPullRefreshListView;
	private TextView commentNumText;
	private LimitedEditText commentEdit;
	
	private CommentListAdapter mAdapter;
	private String mSMessageId;
	/**
	 * Next page to request, counting from 1. A pull down resets it to 1, and it rises only after a
	 * page loads with status 0, so a failed request is retried at the same page.
	 */
	private int mPage = 1;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			doPublish();
			break;
		}
	}
	
	private void doPublish(){
		// The publish button is enabled by any text, so whitespace-only input reaches here and is
		// rejected after trimming.
		String content = commentEdit.getText().trim();
		if("".equals(content)){
			showShortToast(R.string.please_input_comment_correctly);
		}else{
			if(!TextUtils.isEmpty(mSMessageId)){
				// Users who are not logged in post with an empty account id rather than being sent
				// to log in.
				String accountId = "";
				if(Globals.preferencesUtils.isMemberUserLogin()){
					accountId = Globals.preferencesUtils.getMemberUserAccountId();
				}
				publishComment(mSMessageId, accountId, content, publishCommentHandler);
			}else{
				showShortToast(R.string.param_error);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.publish_comment);
		findViewById(R.id.btn_left).setOnClickListener(this);
		final Button btn_publish = (Button) findViewById(R.id.btn_right);
		btn_publish.setVisibility(View.VISIBLE);
		btn_publish.setBackgroundResource(R.drawable.selector_top_bar_comment_btn);
		// Stays disabled until the text watcher below sees at least one character.
		btn_publish.setEnabled(false);
		btn_publish.setOnClickListener(this);
		commentEdit = (LimitedEditText) findViewById(R.id.commentEdit);
		commentEdit.setTextChangedListener(new SimpleTextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {
				if(s.length()>0){
					btn_publish.setEnabled(true);
				}else{
					btn_publish.setEnabled(false);
				}
			}
		});
		commentNumText = (TextView) findViewById(R.id.commentNumText);
		// Shows 0 until the first page reports its dataCount.
		commentNumText.setText(getString(R.string.format_comment_num_text,0));
		mPullRefreshListView = (PullToRefreshFixedListView) findViewById(R.id.pull_refresh_list);
		// Only pull-down is allowed at first; pull-up for more pages is enabled once a page has
		// loaded.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader, true, true));
		//set empty view
		View emptyView = getLayoutInflater().inflate(R.layout.listview_emptyview, null);
		TextView emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
		emptyText.setText(R.string.no_comment_now);
		emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_relative_data, 0, 0);
		mPullRefreshListView.setEmptyView(emptyView);
		//set adapter
		ListView listView = mPullRefreshListView.getRefreshableView();
		listView.setDivider(null);
		mAdapter = new CommentListAdapter(this);
		listView.setAdapter(mAdapter);
		
		//get m_SMessageID
		mSMessageId = readTargetId();
		if(!TextUtils.isEmpty(mSMessageId)){
		  // Shows the refreshing state and triggers onPullDownToRefresh, which loads page 1.
		  mPullRefreshListView.setRefreshing();
		}else{
			showShortToast(R.string.param_error);
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView) {
		mPage = 1;
		requestCommentList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {
		// Unlike a pull down, this keeps mPage, so it fetches the page after the last one loaded.
		requestCommentList();
	}
	
	private void requestCommentList(){
		if(!TextUtils.isEmpty(mSMessageId)){
			requestComments(mSMessageId, mPage, supplyCommentListHandler);
		}else{
			showShortToast(R.string.param_error);
		}
	}
	
	/**
	 * The commented item's id; the news, product and weibo comment screens override this and the
	 * two requests below.
	 */
	protected String readTargetId(){
		return getIntent().getStringExtra("sMessageId");
	}
	
	protected void requestComments(String id, int page, AsyncHttpResponseHandler handler){
		AppModelHttpClient.getSupplyCommentList(id, page, handler);
	}
	
	protected void publishComment(String id, String author, String content, AsyncHttpResponseHandler handler){
		AppModelHttpClient.publishSupplyComment(id, author, content, handler);
	}
	
	/**
	 * 列表查询---获取评论的返回解析
	 */
	private AsyncHttpResponseHandler supplyCommentListHandler = new SimpleJsonHttpResponseHandler(){

		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			// Any status other than "0" shows the server's message and leaves the list and mPage
			// unchanged.
			if(response.optString("status").equals("0")){
				String data = response.optString("data");
				// The data field is parsed as a JSON array of comments.
				List<Comment>  comments=Globals.gson.fromJson(data, new TypeToken<List<Comment>>(){}.getType());
				
				// A first page replaces the list and updates the count; later pages are appended.
				// Example: after pages 1 and 2 load, mPage is 3; a pull down resets it to 1, so
				// this branch clears both pages before adding the new one.
				if(mPage == 1){
					//更新评论个数
					String dataCount = response.optString("dataCount");
					commentNumText.setText(getString(R.string.format_comment_num_text,dataCount));
					mAdapter.clearData();
				}
				
				mAdapter.addData(comments);
				mAdapter.notifyDataSetChanged();
				
				// From here pull-up is enabled so further pages can be requested.
				if(mPullRefreshListView.getMode()!= PullToRefreshBase.Mode.BOTH){
					mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
				
				mPage++;
			}else{
				showShortToast(response.optString("message"));
			}
		}

		@Override
		public void onFailure(Throwable e, String errorResponse) {
			showShortToast(R.string.request_comment_fail);
		}

		@Override
		public void onFinish() {
			// Runs after success or failure, so the refresh indicator always stops.
			mPullRefreshListView.onRefreshComplete();
		}
		
	};
	
	/**
	 * 发表评论
	 */
	private AsyncHttpResponseHandler publishCommentHandler = new SimpleJsonHttpResponseHandler(){
		
		@Override
		public void onStart() {
			// Dialog 0 covers the screen while the post is sent; onFinish removes it unless the
			// activity is closing.
			showDialog(0);
		}

		@Override
		public void onSuccess(JSONObject response) {
			// The server message is shown whatever the status.
			showShortToast(response.optString("message"));
			if(response.optString("status").equals("0")){
				commentEdit.setText("");
				mAdapter.clearData();
				mAdapter.notifyDataSetChanged();
				// Back to pull-down only, as before the first load; setRefreshing then goes
				// through onPullDownToRefresh, which resets mPage to 1.
				mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				mPullRefreshListView.setRefreshing();
			}
		}

		@Override
		public void onFailure(Throwable e, String errorResponse) {
			showShortToast(R.string.publish_comment_fail);
		}

		@Override
		public void onFinish() {
			if (!isFinishing()) {
				dismissDialog(0);
			}
		}
		
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		supplyCommentListHandler = null;
		publishCommentHandler = null;
	}

}
