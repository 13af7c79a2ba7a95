/*
 * Vertical, centered tab button that inflates an icon-over-label layout into itself and fills it
 * from a TabItem.
 */
package com.obbenia.xlzs_jkmj.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obbenia.xlzs_gcgl.R;

public class TabView extends LinearLayout implements View.OnClickListener {

	private ImageView icon;
	private TextView label;

	public TabView(Context context) {
		super(context);
		init(context);
	}

	public TabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * Reads only imageRes and labelRes. The tab's index and fragment class are not used here.
	 */
	public void bind(TabItem tabItem) {
		this.icon.setImageResource(tabItem.imageRes);
		this.label.setText(tabItem.labelRes);
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * Every constructor routes here, so icon and label exist before bind is called. Inflating with
	 * attachToRoot true places the layout's views directly under this LinearLayout.
	 */
	private void init(Context context) {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setGravity(Gravity.CENTER);
		LayoutInflater.from(context).inflate(R.layout.cus_tab_view, this, true);
		icon = this.findViewById(R.id.tab_image);
		label = this.findViewById(R.id.tab_lable);
	}
}
