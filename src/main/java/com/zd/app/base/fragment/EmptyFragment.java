package com.zd.app.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * A tab page with no content of its own: selecting its tab opens another screen instead.
 */
public class EmptyFragment extends Fragment {
}
