/*
 * Callback receiving a tapped row's view and its adapter position.
 */
package com.obbenia.xlzs_jkmj.adapter;

import android.view.View;

/**
 * RecyclerView点击事件
 */
public interface ItemClickListener {

    void onItemClick(View v, int position);
}
