/*
 * A switch row for saving a search. bind links it both ways: values from the model flowable set
 * the switch on the main thread, and every checked-state change of the switch is pushed into
 * saveSearchState. A tap anywhere on the row toggles the switch. The caller owns the returned
 * disposable and must dispose it to end both subscriptions.
 */
package com.lordemex.ramen.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.lordemex.ramen.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import com.jakewharton.rxbinding3.widget.checkedChanges

class SaveSearchView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Replays the latest switch state to new subscribers. The values come only from the switch's
     * checked changes set up in bind.
     */
    val saveSearchState: BehaviorProcessor<Boolean> = BehaviorProcessor.create()

    @BindView(R.id.save_search_button) lateinit var saveSearchBtn: SwitchCompat

    init {
        inflate(context, R.layout.save_search_view, this)
        ButterKnife.bind(this)
        // Lets the whole row act as the switch, so taps outside the switch itself also toggle it.
        findViewById<View>(R.id.save_search_row).setOnClickListener { toggleSaveSearch() }
    }

    private fun toggleSaveSearch() = saveSearchBtn.toggle()

    private fun updateSaveSearchChecked(saved: Boolean) {
        saveSearchBtn.isChecked = saved
    }

    fun bind(modelFlowable: io.reactivex.Flowable<Boolean>): CompositeDisposable {

        // checkedChanges emits the switch's current state when subscribed and on every change,
        // including changes made by the model. So model updates also flow back into
        // saveSearchState.
        return CompositeDisposable(
            modelFlowable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updateSaveSearchChecked),

            saveSearchBtn.checkedChanges()
                .subscribe(saveSearchState::onNext)
        )
    }
}
