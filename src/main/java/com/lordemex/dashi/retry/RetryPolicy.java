package com.lordemex.dashi.retry;

import com.lordemex.dashi.exception.ApiException;

import org.reactivestreams.Publisher;

import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;

/** For retryWhen: a network failure is tried again up to three times, one, two, three seconds apart; any other error passes on. */
public final class RetryPolicy {
    static final int MAX_RETRIES = 3;

    private RetryPolicy() {
    }

    public static Publisher<Long> retry(Flowable<Throwable> errors) {
        return errors.zipWith(Flowable.range(1, MAX_RETRIES + 1),
                (error, attempt) -> attempt > MAX_RETRIES || !ApiException.isNetworkError(error)
                        ? Flowable.<Long>error(error)
                        : Flowable.timer(attempt, TimeUnit.SECONDS))
                .flatMap(retry -> retry);
    }
}
