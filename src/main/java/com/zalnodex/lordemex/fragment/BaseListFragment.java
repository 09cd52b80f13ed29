package com.zalnodex.lordemex.fragment;
public abstract class BaseListFragment extends BaseFragment {
}
