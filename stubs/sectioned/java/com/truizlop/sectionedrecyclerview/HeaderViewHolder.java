// Stand-in for the sectioned list library's header holder (not served by any registry), in the
// form this app uses: a title and a hint.
package com.truizlop.sectionedrecyclerview;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class HeaderViewHolder extends RecyclerView.ViewHolder {

    public TextView titleText;
    public TextView hintText;

    public HeaderViewHolder(View itemView, int titleTextId, int hintTextId) {
        super(itemView);
        titleText = itemView.findViewById(titleTextId);
        hintText = itemView.findViewById(hintTextId);
    }

    public void render(String title) {
        titleText.setText(title);
    }

    public void renderHint(String hint) {
        hintText.setText(hint);
    }
}
