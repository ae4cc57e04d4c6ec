/*
 * Shows the usage-direction layout under its title. The only click listener is on the back button,
 * and a click there closes the screen.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;

/**
 * 使用说明：文字在布局里（R.string.direction_content）
 */
public class DirectionActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_direction);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.direction);
		findViewById(R.id.btn_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
