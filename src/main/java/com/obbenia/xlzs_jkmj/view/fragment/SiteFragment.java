/*
 * Shows the module list passed in through the fragment arguments as a vertical, divided
 * RecyclerView, and opens a module when a row is tapped. onCreate reads the list under
 * "moduleItems", and onCreateView then builds the adapter over that same list, so the arguments
 * must be set before the fragment is created.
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
import com.obbenia.xlzs_jkmj.adapter.ItemClickListener;
import com.obbenia.xlzs_jkmj.adapter.MenuItemAdapter;
import com.obbenia.xlzs_jkmj.base.BaseFragment;
import com.obbenia.xlzs_jkmj.model.ModuleListItem;

import java.util.ArrayList;

public class SiteFragment extends BaseFragment {
    private ArrayList<ModuleListItem> moduleItems = new ArrayList<>();
    private MenuItemAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the empty list from the field initializer with the one HomeActivity put in the
        // bundle, so the key must match the one used there.
        moduleItems = getArguments().getParcelableArrayList("moduleItems");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.base_recycler_view_layout,container,false);
        setupRecyclerView(rootView);
        initData();

        return rootView;
    }

    private void setupRecyclerView(View rootView) {
        // The adapter is kept in a field because the click listener below hands it on.
        adapter = new MenuItemAdapter(getActivity(), moduleItems);

        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new DividerItemDecoration(context,  DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Passes the adapter and the tapped row index to openModule, which comes from
                // BaseFragment.
                openModule(adapter,position);
            }
        });
    }

    private void initData() {
    }

}
