/*
 * Shows the size items of one category passed in as an argument and turns each tapped size into a
 * repository update. newInstance stores the category under size_group, and onCreateView reads it
 * back and hands its item list to a fresh adapter. onResume subscribes to the adapter's selections
 * until onPause clears them. Choosing the any-size item with id 0 calls selectAnySize and then
 * reports through resultSubject; any other item calls selectSize. Failures are logged and
 * swallowed so later taps still work.
 */
package com.lordemex.ramen.search.filter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lordemex.dashi.data.model.SizeItem;
import com.lordemex.ramen.R;
import org.koin.java.KoinJavaComponent;
import yc.ErrorLogger;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

public class SizeFilterTopFragment extends Fragment {

    SizeFilterViewModel repository;

    SizeFilterTopAdapter adapter;

    PublishSubject<Boolean> resultSubject;

    @BindView(R.id.size_list)
    RecyclerView sizeList;

    CompositeDisposable disposables = new CompositeDisposable();

    public static SizeFilterTopFragment newInstance(SizeFilterViewModel.SizeCategory sizeGroup) {
        Bundle args = new Bundle();
        args.putSerializable("size_group", sizeGroup);

        SizeFilterTopFragment fragment = new SizeFilterTopFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repository = KoinJavaComponent.get(SizeFilterViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_size_filter_top, container, false);

        ButterKnife.bind(this, view);

        adapter = new SizeFilterTopAdapter();
        sizeList.setAdapter(adapter);

        SizeFilterViewModel.SizeCategory sizeGroup = (SizeFilterViewModel.SizeCategory) getArguments().getSerializable("size_group");

        // The adapter keeps this list and rewrites it in place on each selection, so sizeItems
        // must be a mutable list.
        adapter.setItems(sizeGroup.sizeItems);

        adapter.notifyDataSetChanged();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        disposables.add(

                adapter.selectionSubject.flatMapCompletable(this::loadSizes)
                        .subscribe()
        );
    }

    private Completable loadSizes(SizeItem item) throws Exception {
        boolean isAnySizeId = item.size.getId() == 0;

        if (isAnySizeId) {
            // Only this branch signals completion through onSelectionDone.
            return repository.selectAnySize()
                    .doOnError(ErrorLogger::log)
                    .onErrorComplete()
                    .doOnComplete(this::onSelectionDone);
        }

        return repository.selectSize(item)
                .doOnError(ErrorLogger::log)
                .onErrorComplete();
    }

    private void onSelectionDone() throws Exception {
        // Nothing is emitted while resultSubject is null.
        if (resultSubject != null) {
            resultSubject.onNext(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // clear disposes the subscription but leaves the container usable, so the next onResume
        // can add to it.
        disposables.clear();
    }
}
