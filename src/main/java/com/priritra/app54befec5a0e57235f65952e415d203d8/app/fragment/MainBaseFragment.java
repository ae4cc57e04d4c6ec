package com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment;

import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseFragment;

/**
 * 主界面各标签页(MainActivity.switchFragment 切换的内容)的基类。
 */
public abstract class MainBaseFragment extends BaseFragment {
}
