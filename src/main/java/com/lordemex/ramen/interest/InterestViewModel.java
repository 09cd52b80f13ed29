/*
 * start must be called first, to emit page 0. Each setInterest call records one answer in a shared
 * builder. For any page but the last, the call advances the index and returns an already-completed
 * Completable. For the last page, the call returns the upload, which only runs once the caller
 * subscribes.
 */
package com.lordemex.ramen.interest;

import com.lordemex.dashi.data.api.UserInterestApi;
import com.lordemex.ramen.data.api.proto.UpdateUserInterestsRequest;
import com.lordemex.ramen.data.api.proto.UserInterests;

import io.reactivex.Completable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

/**
 * AskInterestActivity's answers: the page shown (currentIndex) moves on with each answer; the last
 * answer sends them all to the backend (UserInterestApi), showing the progress meanwhile, and then
 * tells the screen that they are saved.
 */
public class InterestViewModel {
    /**
     * Has no initial value: nothing is emitted until start posts 0.
     */
    final BehaviorSubject<Integer> currentIndex = BehaviorSubject.create();
    final BehaviorSubject<Boolean> loading = BehaviorSubject.createDefault(false);
    final PublishSubject<Boolean> interestsSaved = PublishSubject.create();

    private final UserInterestApi api;
    /**
     * Answers build up here across calls. A page never answered leaves its field at the builder's
     * default in the request.
     */
    private final UserInterests.Builder interests = new UserInterests.Builder();

    public InterestViewModel(UserInterestApi api) {
        this.api = api;
    }

    void start() {
        currentIndex.onNext(0);
    }

    Completable setInterest(SelectBrandViewModel item, boolean interested) {
        // Each interest sets only its own field in the builder.
        switch (item) {
            case WOMEN: interests.women(interested); break;
            case MEN: interests.men(interested); break;
            case KIDS: interests.kids(interested); break;
            case ELECTRONICS: interests.electronics(interested); break;
        }
        // With four pages, answering KIDS (ordinal 2) moves to page 3. Answering ELECTRONICS
        // (ordinal 3) gives 4, which is not below 4, so the request is built.
        if (item.ordinal() + 1 < SelectBrandViewModel.count()) {
            currentIndex.onNext(item.ordinal() + 1);
            return Completable.complete();
        }
        // loading turns true on subscribe and false on completion, error or disposal.
        // interestsSaved fires only when the upload completes.
        return api.updateUserInterests(new UpdateUserInterestsRequest.Builder().interests(interests.build()).build())
                .doOnSubscribe(ignored -> loading.onNext(true))
                .doFinally(() -> loading.onNext(false))
                .doOnComplete(() -> interestsSaved.onNext(true));
    }
}
