package com.fenvora.tutor2.ui.activity;

import android.support.v4.app.Fragment;

/**
 * Third page of the search results. It has no tab button and shows nothing.
 */
public class FragmentC extends Fragment {
}
