/*
 * Plain data holder for one tab: its position, icon and label resource ids, and the BaseFragment
 * subclass tied to it.
 */
package com.obbenia.xlzs_jkmj.view.tab;

import com.obbenia.xlzs_jkmj.base.BaseFragment;

public class TabItem {
	public int imageRes;
	public int labelRes;
	public int index = -1;
	public Class<? extends BaseFragment> fragmentClass;

	public TabItem(int index, int imageRes, int labelRes, Class<? extends BaseFragment> clazz) {
		this.index = index;
		this.imageRes = imageRes;
		this.labelRes = labelRes;
		this.fragmentClass = clazz;
	}
}
