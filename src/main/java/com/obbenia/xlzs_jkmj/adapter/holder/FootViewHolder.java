/*
 * Footer row for paged lists that switches between loading, pull-to-load-more, no-more-data and
 * hidden states through setState.
 */
package com.obbenia.xlzs_jkmj.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.util2.AppUtils;

public class FootViewHolder extends BaseViewHolder {

    private ProgressBar progressBar;
    private TextView textView;
    private LinearLayout layout;

    public FootViewHolder(View itemView) {
        super(itemView);
        layout = findView(R.id.foot_view_item_layout);
        textView = findView(R.id.foot_view_item_tv);
        progressBar = findView(R.id.foot_view_item_pb);
    }

    /**
     * Each call first resets the footer to full width and dp_45 tall, so a footer collapsed by
     * state -1 regains its size when shown again; an unlisted state keeps that reset size but
     * leaves visibility and text as they were.
     */
    public void setState(int loadState){
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AppUtils.getDimenPixelSize(R.dimen.dp_45));
        layout.setLayoutParams(params);
        switch (loadState) {
            // loading
            case 1:
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.str_data_loading);
                break;

            // pull up to load more
            case 0:
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.str_pull_load_more);
                break;

            // no more data
            case 2:
                layout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.no_more_data);
                break;

            // hide footer
            case -1:
                layout.setVisibility(View.GONE);
                // Besides GONE, the params shrink to 0 by 0 so the footer takes no space in its
                // parent.
                params = new LinearLayout.LayoutParams(0, 0);
                layout.setLayoutParams(params);
                break;
        }
    }
}
