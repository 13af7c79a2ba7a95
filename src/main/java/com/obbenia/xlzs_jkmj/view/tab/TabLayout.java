package com.obbenia.xlzs_jkmj.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A row of equal TabViews, one per TabItem; the selected one shows its selected state.
 */
public class TabLayout extends LinearLayout implements View.OnClickListener {

	private OnTabItemClickListener listener;

	public TabLayout(Context context) {
		super(context);
	}

	public TabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setupTabs(ArrayList<TabItem> tabItems, OnTabItemClickListener listener) {
		this.listener = listener;
		setOrientation(LinearLayout.HORIZONTAL);
		removeAllViews();
		for (TabItem tabItem : tabItems) {
			TabView tabView = new TabView(getContext());
			tabView.bind(tabItem);
			tabView.setTag(tabItem);
			tabView.setOnClickListener(this);
			addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	/**
	 * Marks the tab at the given position selected and all the others not.
	 */
	public void selectTab(int index) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onTabItemClick((TabItem) v.getTag());
		}
	}

	public interface OnTabItemClickListener {
		void onTabItemClick(TabItem tabItem);
	}
}
