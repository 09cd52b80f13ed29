/*
 * Hosts one size group's list in a fragment. newInstance packs the group and a hasCategory flag
 * into the arguments, and onCreateView builds a SizeFilterAdapter from that group and shows or
 * hides the all-sizes button. From onResume until onPause it subscribes to the adapter's streams
 * and to the button's clicks. Chosen sizes go to the SizeFilterViewModel, while an all-sizes or
 * ANY tap selects all sizes and then removes this fragment. onPause clears the subscriptions, so
 * they are recreated on each resume.
 */
package com.lordemex.ramen.search.filter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding3.view.RxView;
import com.lordemex.ramen.R;
import org.koin.java.KoinJavaComponent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class SizeFilterListFragment extends Fragment {
  public static SizeFilterListFragment newInstance(SizeFilterViewModel.SizeGroup sizeGroup, boolean hasCategory) {
    final Bundle args = new Bundle();
    args.putBoolean("hasCategory", hasCategory);
    // The group travels as a Serializable; onCreateView reads it back under the same "size" key.
    args.putSerializable("size", sizeGroup);
    final SizeFilterListFragment fragment = new SizeFilterListFragment();
    fragment.setArguments(args);
    return fragment;
  }

  SizeFilterViewModel sizeRepository;

  @BindView(R.id.size_list)
  RecyclerView sizeList;
  @BindView(R.id.all_sizes)
  TextView allSizes;

  SizeFilterAdapter adapter;

  CompositeDisposable disposables = new CompositeDisposable();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fetched from Koin in onCreate, so it exists before onResume uses it.
    sizeRepository = KoinJavaComponent.get(SizeFilterViewModel.class);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_size_filter_group, container, false);
    ButterKnife.bind(this, view);
    // Each new view gets a fresh adapter, and onResume subscribes to whichever adapter was created
    // last.
    adapter = new SizeFilterAdapter();
    sizeList.setAdapter(adapter);
    adapter.setSizes(((SizeFilterViewModel.SizeGroup)getArguments().getSerializable("size")).sizes);
    // Needed because setSizes does not notify the adapter by itself.
    adapter.notifyDataSetChanged();
    // The all-sizes button appears only when no category was given.
    allSizes.setVisibility(getArguments().getBoolean("hasCategory") ? View.GONE : View.VISIBLE);
    allSizes.setText(R.string.search_any_size);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();

    // updateSize runs on the io scheduler; the other two streams set no scheduler, so their work
    // starts on the emitting thread, which is the main thread for these taps.
    disposables.addAll(
        adapter.sizeSelected
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(Schedulers.io())
            .flatMapCompletable(size -> sizeRepository.updateSize(size))
            .subscribe(),
        RxView.clicks(allSizes)
            .flatMapCompletable(click -> onAllSizesClicked(click))
            .subscribe(),
        adapter.anyClicks
            .flatMapCompletable(any -> onAnyChanged(any))
            .subscribe()
    );
  }

  private Completable onAllSizesClicked(Object click) throws Exception {
    // The fragment is removed only after selectAllSizes completes; if it fails, the removal is
    // skipped.
    return sizeRepository.selectAllSizes()
        .doOnComplete(() -> closeFragment());
  }

  private void closeFragment() throws Exception {
    // commit schedules the removal rather than doing it at once; the resulting onPause clears all
    // three subscriptions.
    getParentFragmentManager().beginTransaction().remove(this).commit();
  }

  private Completable onAnyChanged(Boolean any) throws Exception {
    // Follows the same path as the all-sizes button; the any value is not read.
    return sizeRepository.selectAllSizes()
        .doOnComplete(() -> closeFragmentAfterAny());
  }

  private void closeFragmentAfterAny() throws Exception {
    getParentFragmentManager().beginTransaction().remove(this).commit();
  }

  @Override
  public void onPause() {
    super.onPause();
    // clear rather than dispose keeps the CompositeDisposable usable for the next onResume.
    disposables.clear();
  }
}
