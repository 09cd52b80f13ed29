/*
 * Shows the user one interest item at a time and records a yes or no answer for each. The injected
 * InterestViewModel publishes the current index, a loading flag and a saved signal, and the
 * activity renders each of them on the main thread. Taps on the two answer buttons become
 * setInterest calls that run on an IO thread. Pager pages are InterestFragment instances whose
 * positions match the indices that SelectBrandViewModel uses for titles and animations. Once the
 * view model reports the interests as saved, the screen opens home and finishes.
 */
package com.lordemex.ramen.interest;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.jakewharton.rxbinding2.view.RxView;
import com.lordemex.dashi.errors.ErrorReporter;
import com.lordemex.ramen.BaseActivity;
import com.lordemex.ramen.R;
import com.lordemex.ramen.AppComponent;
import com.lordemex.ramen.home.HomeActivity;
import com.lordemex.ramen.ActivityModule;
import com.lordemex.ramen.view.NoSwipeViewPager;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class AskInterestActivity extends BaseActivity {

    @BindView(R.id.interest_image)
    NoSwipeViewPager interestImages;
    @BindView(R.id.interest_item_title)
    TextView interestTitle;
    @BindView(R.id.interested)
    View interested;
    @BindView(R.id.not_interested)
    TextView notInterested;
    @BindView(R.id.progressbar_layout)
    View progressLayout;

    @Inject
    InterestViewModel interestViewModel;

    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so interestViewModel is set before any base-class
        // onCreate logic executes.
        AppComponent.getInstance().plus(ActivityModule.create(this)).inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_interest);
        // Binding has to follow setContentView because the views are looked up in the layout it
        // inflates; before that, the bound fields would all be null.
        ButterKnife.bind(this);

        AskInterestActivity.InterestPagerAdapter adapter = new AskInterestActivity.InterestPagerAdapter(getSupportFragmentManager());
        // The page count comes from SelectBrandViewModel.count(), so pager position n and the
        // title for index n describe the same item.
        interestImages.setAdapter(adapter);

        // Taps on the answer buttons are throttled to ignore repeated clicks within 300 ms
        disposables.addAll(
                interestViewModel
                        .currentIndex
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::showInterestItem,
                                ErrorReporter.errorConsumer()
                        ),
                interestViewModel
                        .loading
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::updateProgress,
                                ErrorReporter.errorConsumer()
                        ),
                interestViewModel
                        .interestsSaved
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onInterestSaved,
                                ErrorReporter.errorConsumer()
                        ),
                RxView
                        .clicks(interested)
                        .throttleFirst(300L, TimeUnit.MILLISECONDS)
                        .observeOn(Schedulers.io())
                        .flatMapCompletable(click -> markInterested(click).compose(ErrorReporter.transformer()))
                        .subscribe(() -> { }, ErrorReporter.errorConsumer()),
                RxView
                        .clicks(notInterested)
                        .throttleFirst(300L, TimeUnit.MILLISECONDS)
                        .observeOn(Schedulers.io())
                        .flatMapCompletable(click -> markNotInterested(click).compose(ErrorReporter.transformer()))
                        .subscribe(() -> { }, ErrorReporter.errorConsumer())
        );

        // The view model starts only after every subscription above is registered, so its first
        // emissions reach observers that are already attached.
        interestViewModel.start();
    }

    /**
     * One index drives both the title text and the pager page. For example, index 2 sets the title
     * of SelectBrandViewModel item 2 and moves the pager to page 2. The throws clause lets this
     * method serve as an RxJava Consumer.
     */
    private void showInterestItem(Integer position) throws Exception {
        interestTitle.setText(SelectBrandViewModel.fromPosition(position).title);
        interestImages.setCurrentItem(position);
    }

    private void updateProgress(Boolean isVisible) throws Exception {
        // A value of true shows the overlay; false uses GONE rather than INVISIBLE, so the overlay
        // takes no layout space.
        progressLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * The emitted value is ignored, so any emission, true or false, leads to home.
     */
    private void onInterestSaved(Boolean ignored) throws Exception {
        navigateToHome();
    }

    /**
     * The index is read when the click is processed on the IO thread, not when the tap happens. If
     * the index is 3 at that moment, item 3 is stored as interested.
     */
    private Completable markInterested(Object click) throws Exception {
        return interestViewModel.setInterest(SelectBrandViewModel.fromPosition(interestViewModel.currentIndex.getValue()), true);
    }

    private Completable markNotInterested(Object click) throws Exception {
        return interestViewModel.setInterest(SelectBrandViewModel.fromPosition(interestViewModel.currentIndex.getValue()), false);
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops view-model emissions from reaching views that are
        // being torn down.
        disposables.dispose();
        super.onDestroy();
        // The component is released only when the activity is really finishing, so a recreation
        // such as a configuration change keeps it.
        if (isFinishing()) {
            AppComponent.getInstance().release();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(RESULT_CANCELED);
    }

    private void navigateToHome() {
        // The overlay is hidden before leaving. NEW_TASK plus finish() keeps this screen out of
        // the back stack behind home.
        progressLayout.setVisibility(View.GONE);
        Intent launchIntent = HomeActivity.createIntent(AskInterestActivity.this);
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(launchIntent);
        finish();
    }

    @Override
    public String getName() {
        return "ask_interest";
    }

    /**
     * The adapter is static so it holds no reference to the enclosing activity. It builds one page
     * per item that SelectBrandViewModel knows.
     */
    private static class InterestPagerAdapter extends FragmentPagerAdapter {

        public InterestPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return InterestFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return SelectBrandViewModel.count();
        }
    }

    public static final class InterestFragment extends Fragment {

        @BindView(R.id.image_animation)
        LottieAnimationView image;

        /**
         * The position is passed in the arguments bundle so it survives when the framework
         * recreates the fragment through its no-argument constructor.
         */
        static InterestFragment newInstance(int position) {
            InterestFragment fragment = new InterestFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("position", position);
            fragment.setArguments(arguments);

            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_interest, container, false);
            // Binding targets the freshly inflated view, so the image field is usable only after
            // this call.
            ButterKnife.bind(this, v);

            // The "position" key must match the one written in newInstance; otherwise getInt
            // returns 0 and every page shows item 0.
            int position = getArguments().getInt("position");
            // The assets folder and the animation file come from the same position, so each page
            // plays its own item's animation, which loop(true) repeats indefinitely.
            image.setImageAssetsFolder(SelectBrandViewModel.getImageAssetsFolder(position));
            image.setAnimation(SelectBrandViewModel.getAnimationFile(position));
            image.loop(true);
            image.playAnimation();

            return v;
        }
    }
}
