/*
 * Callback receiving a tapped row's view, section index and in-section position.
 */
package com.obbenia.xlzs_jkmj.adapter;

import android.view.View;

/**
 * RecyclerView分组点击事件
 */
public interface SectionItemClickListener {

    void onSectionItemClick(View v, int section, int position);
}
