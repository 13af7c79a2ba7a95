// Stand-in for the photo picker library's preview screen: one photo at a time (local file or
// http URL), previous/next, and delete when asked. The remaining photos go back as SELECTED_PHOTOS.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoPagerActivity extends Activity {

    private ArrayList<String> photos;
    private int current;
    private TextView indexView;
    private ImageView photoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = getIntent().getStringArrayListExtra(PhotoPreview.EXTRA_PHOTOS);
        if (photos == null) {
            photos = new ArrayList<>();
        }
        current = getIntent().getIntExtra(PhotoPreview.EXTRA_CURRENT_ITEM, 0);

        LinearLayout bar = new LinearLayout(this);
        indexView = new TextView(this);
        bar.addView(indexView, new LinearLayout.LayoutParams(0, -2, 1));
        // Paging is by these two buttons, kept within the list by show, where the library's
        // preview pages by swiping.
        bar.addView(button("上一张", v -> show(current - 1)));
        bar.addView(button("下一张", v -> show(current + 1)));
        if (getIntent().getBooleanExtra(PhotoPreview.EXTRA_SHOW_DELETE, true)) {
            bar.addView(button("删除", v -> delete()));
        }
        photoView = new ImageView(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(photoView, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        show(current);
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    private void show(int index) {
        if (photos.isEmpty()) {
            finish();
            return;
        }
        current = Math.max(0, Math.min(index, photos.size() - 1));
        indexView.setText((current + 1) + "/" + photos.size());
        Glide.with(this).load(photos.get(current)).into(photoView);
    }

    private void delete() {
        photos.remove(current);
        show(current);
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos);
        setResult(RESULT_OK, data);
        super.finish();
    }
}
