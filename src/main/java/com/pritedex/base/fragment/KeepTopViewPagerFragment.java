/*
 * Joins BaseFragment with ScrollYListener and declares nothing of its own.
 */
package com.pritedex.base.fragment;

import com.pritedex.base.listener.ScrollYListener;

public abstract class KeepTopViewPagerFragment extends BaseFragment implements
        ScrollYListener {

}
