package com.zalnodex.lordemex.fragment;
public abstract class CacheListFragment extends BaseFragment {
}
