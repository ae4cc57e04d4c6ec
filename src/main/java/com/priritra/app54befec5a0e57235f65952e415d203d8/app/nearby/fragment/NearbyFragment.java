package com.priritra.app54befec5a0e57235f65952e415d203d8.app.nearby.fragment;

import com.priritra.app54befec5a0e57235f65952e415d203d8.app.hotbusinesses.fragment.HotBusinessesFragment;

/**
 * 附近：沿用商家列表(HotBusinessesFragment)；MainActivity按类名另建一个实例。
 */
public class NearbyFragment extends HotBusinessesFragment {
}
