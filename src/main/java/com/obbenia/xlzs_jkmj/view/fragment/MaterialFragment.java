/*
 * Lists the module entries passed in the fragment arguments in a vertical list with dividers, and
 * hands each tap to openModule in the base fragment.
 */
package com.obbenia.xlzs_jkmj.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obbenia.xlzs_gcgl.R;
import com.obbenia.xlzs_jkmj.adapter.MenuItemAdapter;
import com.obbenia.xlzs_jkmj.adapter.ItemClickListener;
import com.obbenia.xlzs_jkmj.base.BaseFragment;
import com.obbenia.xlzs_jkmj.model.ModuleListItem;

import java.util.ArrayList;

public class MaterialFragment extends BaseFragment {

    private MenuItemAdapter adapter;
    private RecyclerView recyclerView;
    private ArrayList<ModuleListItem> moduleItems = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // The list comes only from the "moduleItems" argument, so getArguments must return a
        // bundle here.
        moduleItems = bundle.getParcelableArrayList("moduleItems");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.base_recycler_view_layout, container, false);
        initRecycler(rootView);
        loadData();
        return rootView;
    }

    /**
     * Builds the adapter over moduleItems, so it must run after onCreate has read the arguments.
     */
    private void initRecycler(View rootView) {
        adapter = new MenuItemAdapter(getActivity(), moduleItems);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));//添加分割线
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The base openModule receives this adapter and the tapped position.
                openModule(adapter, position);
            }
        });
    }

    private void loadData() {

    }
}
