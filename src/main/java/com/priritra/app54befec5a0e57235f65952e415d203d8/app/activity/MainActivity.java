/*
 * Runs the app's main screen: a bottom RadioGroup of six tabs, each of which shows one fragment in
 * R.id.container through switchFragment. switchFragment detaches the fragment shown before, reuses
 * an earlier fragment found by its class-name tag, and records the current tag and fragment in two
 * fields that onActivityResult and later switches read. onCreate starts ShareSDK and checks the
 * main tab, and onStart applies a logo from Globals. onDestroy stops ShareSDK, destroys the shared
 * image loader and ends the process. Releasing the back key asks for confirmation before
 * finishing.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.sharesdk.framework.ShareSDK;

import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseFragmentActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment.MoreListFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.hotbusinesses.fragment.HotBusinessesFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.main.fragment.MainFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.nearby.fragment.NearbyFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.video.fragment.VideoFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.weibo.fragment.WeiboFragment;

public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener
{
	private static final String TAG = MainActivity.class.getSimpleName();
	
	private ImageView logoImage;
	
	/**
	 * Tag of the fragment last switched to, which is its class name. It is null until the first
	 * switch, so that switch detaches nothing.
	 */
	private String mCurrentTabTag;
	
	/**
	 * The fragment last switched to; activity results are forwarded to it.
	 */
	private Fragment mCurrContentFragment;

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId)
	{
		switch (checkedId)
		{
			case R.id.mainMenuTab:
				switchFragment(MainFragment.class);
				
				break;
			case R.id.companyMenuTab:
				switchFragment(HotBusinessesFragment.class);
				
				break;
			case R.id.weiboMenuTab:
				switchFragment(WeiboFragment.class);
				
				break;
			case R.id.nearbyMenuTab:
				switchFragment(NearbyFragment.class);
				
				break;
			case R.id.videoMenuTab:
				switchFragment(VideoFragment.class);
				
				break;
			case R.id.moreMenuTab:
				switchFragment(MoreListFragment.class);
				
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(null);//传入null，不恢复之前保存的fragment状态
		ShareSDK.initSDK(getApplicationContext());
		
		
		setContentView(R.layout.activity_main);

		logoImage = (ImageView) findViewById(R.id.logoImage);
		
		RadioGroup bottomMenuLayout = (RadioGroup) findViewById(R.id.bottomMenuLayout);
		// The listener is set before the main tab is checked, so checking it fires
		// onCheckedChanged and shows MainFragment on start.
		bottomMenuLayout.setOnCheckedChangeListener(this);
		
		RadioButton mainMenuTab = (RadioButton) bottomMenuLayout.findViewById(R.id.mainMenuTab);
		mainMenuTab.setChecked(true);
		// Clicking the main tab while it is already checked raises no checked-change event, so
		// this listener switches to MainFragment again.
		mainMenuTab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				switchFragment(MainFragment.class);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Results go only to the fragment last shown; if no fragment has been shown, they are
		// dropped.
		if(mCurrContentFragment != null)
		{
			mCurrContentFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		ShareSDK.stopSDK(getApplicationContext());

		Globals.imageLoader.destroy();
		
		// Ends the app's own process once ShareSDK and the image loader have been shut down.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
			// Releasing back opens a confirmation dialog; only its OK button finishes the
			// activity, and cancel just dismisses it.
			case KeyEvent.KEYCODE_BACK:
				new AlertDialog.Builder(this)
											.setMessage(R.string.tip_confirm_quit)
											.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
											{
												@Override
												public void onClick(DialogInterface dialog, int which)
												{
													finish();
												}
											}).setNegativeButton(android.R.string.cancel, null)
											.show();
				
				break;
			default:
				break;
		}
		
		// Returns true for every key, so all key-up events are reported as handled.
		return true;
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		
		Log.i(TAG, "sdk_int:" + Build.VERSION.SDK_INT);
		///setBackground only available on SDK 16+
		if(Globals.companyLogo != null)
		{
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			{
				logoImage.setBackground(Globals.companyLogo);
			}
			else
			{
				logoImage.setBackgroundDrawable(Globals.companyLogo);
			}
		}
	}
	
	public final void switchFragment(Class<? extends Fragment> fragmentClazz)
	{
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction ft = manager.beginTransaction();
		// Detaching keeps the old fragment in the manager under its tag, so returning to that tab
		// reattaches the same instance instead of creating a new one.
		if(mCurrentTabTag != null)
		{
			Fragment f = manager.findFragmentByTag(mCurrentTabTag);
			ft.detach(f);
		}
		
		// Tags are fully qualified class names; for example, switching to VideoFragment looks up
		// VideoFragment.class.getName().
		Fragment f = manager.findFragmentByTag(fragmentClazz.getName());
		if(f == null)
		{
			f = Fragment.instantiate(this, fragmentClazz.getName());
		    ft.add(R.id.container, f, fragmentClazz.getName());
		}
		else
		{
			ft.attach(f);
		}
		// Lets the commit go through after state has been saved, accepting that the change may be
		// lost if the activity is restored.
		ft.commitAllowingStateLoss();
		
		mCurrContentFragment = f;
		mCurrentTabTag = fragmentClazz.getName();
	}
	
}
