/*
 * Declares an empty BaseFragment subclass that adds no behaviour of its own.
 */
package com.lorvotor.fragment;

import com.lorvotor.base.BaseFragment;

public class DisAboutFragment extends BaseFragment {
}
