package com.lorvotor.base;

import android.app.Fragment;

/**
 * 页面片段的基类 (首页各标签与记录各页)
 */
public class BaseFragment extends Fragment {
}
