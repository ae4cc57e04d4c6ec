package com.priritra.app54befec5a0e57235f65952e415d203d8.app.base;

import android.support.v4.app.Fragment;

/** The support Fragment that BaseFragment extends. */
public abstract class AbsFragment extends Fragment {
}
