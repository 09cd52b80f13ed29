/*
 * Shows the child categories of one parent id, which is taken from the fragment's arguments.
 * onAttach injects the repository and gives the adapter the master data tree and the parent id;
 * onCreateView attaches the adapter to the list. Each onResume starts a child-category fetch whose
 * errors are only reported, and subscribes on the main thread to the repository's category stream,
 * which pushes each list into the adapter. onPause disposes both subscriptions. Selection
 * callbacks set by the owner are passed on to the adapter.
 */
package com.lordemex.ramen.select;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.dashi.errors.ErrorReporter;
import com.lordemex.ramen.R;
import com.lordemex.ramen.data.api.proto.ItemCategory;
import com.lordemex.ramen.sell.di.SelectComponent;
import com.lordemex.ramen.service.tracking.Tracker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

import javax.inject.Inject;

public class SelectCategoryListFragment extends Fragment {

    @BindView(R.id.list) RecyclerView list;

    @Inject CategoryRepository categoryRepository;
    @Inject Tracker searchTracker;

    private final SelectCategoryListAdapter adapter = new SelectCategoryListAdapter();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The parent id is kept in the arguments bundle so a recreated fragment still has it; onAttach
     * and onResume read it back under the same key.
     */
    static SelectCategoryListFragment newInstance(int parentId) {
        SelectCategoryListFragment fragment = new SelectCategoryListFragment();
        Bundle args = new Bundle();

        args.putInt("parentId", parentId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        ((SelectComponent.BrandSelectorListener) context).getSelectComponent().inject(this);
        super.onAttach(context);

        Bundle args = getArguments();
        int parentId = args.getInt("parentId");

        adapter.setCategoryTree(categoryRepository.getMasterData());
        adapter.setParentId(parentId);
    }

    private void showCategories(List<ItemCategory> categories) {
        adapter.setCategories(categories);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_select_categories, container, false);
        ButterKnife.bind(this, v);

        list.setAdapter(adapter);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        Bundle args = getArguments();
        int parentId = args.getInt("parentId");

        // The fetch is subscribed only for its effect and its output is discarded; what the list
        // shows comes only from observeCategories.
        disposables.addAll(
                categoryRepository.fetchChildCategories(parentId)
                    .doOnError(ErrorReporter::report)
                    .onErrorComplete()
                    .subscribe(),

                categoryRepository.observeCategories()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showCategories));
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear disposes the subscriptions but leaves the container usable, so the next onResume
        // can add new ones.
        disposables.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void setSelectionListeners(Consumer<ItemCategory> selected, Consumer<ItemCategory> topLevelSelected) {
        adapter.setSelectionListeners(selected, topLevelSelected);
    }
}
