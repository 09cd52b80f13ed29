/*
 * Drives a stepwise description assistant. A BehaviorProcessor holds the current ViewState, and
 * callers advance it with syncViewState or pushBundleState, while updateTemplateFromInput stores
 * the text typed at the current step into template. buildDescription joins the item name and the
 * filled fields through caller-supplied format strings, and saveDescription passes the result to
 * DescriptionService. observeDone emits once the state reaches Done.
 */
package com.lordemex.ramen.sell.viewmodel

import com.lordemex.ramen.extension.toEnum
import com.lordemex.ramen.sell.service.DescriptionService
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor

class DescriptionAssistViewModel(
    private val descriptionService: DescriptionService
) {

    /**
     * Bundle and HowManyItems share dotPosition 2, so both steps map to the same position value.
     */
    enum class ViewState(val dotPosition: Int) {
        Start(0),
        Condition(1),
        Bundle(2),
        HowManyItems(2),
        AnythingElse(3),
        Done(5);
    }

    var itemName: String? = null
    var template: DescriptionTemplate = DescriptionTemplate()
    /**
     * Starts at Start and replays the latest state to each new subscriber, so firstElement reads
     * the current step immediately.
     */
    val viewStateSubject: BehaviorProcessor<ViewState> = BehaviorProcessor.createDefault(ViewState.Start)

    fun observeViewState(): Flowable<ViewState> {
        return viewStateSubject
    }

    fun syncViewState(): Completable {
        // Takes the current state's ordinal plus one and emits toEnum's result as the new state;
        // for example, Condition (1) gives 2.
        return observeViewState().firstElement()
                .map { (it.ordinal + 1).toEnum<ViewState>() }
                .doOnSuccess {
                    viewStateSubject.onNext(it)
                }
                .ignoreElement()
    }

    fun observeDone(): Flowable<ViewState> {
        return observeViewState().filter { it == ViewState.Done }
    }


    fun buildDescription(
            itemNameTemplate: String,
            conditionTemplate: String,
            bundleTemplate: String,
            anythingElseTemplate: String
    ): String {
        return buildString {
            // Each part is appended only when its value is non-blank, always in this order. For
            // example, itemName "Bowl" with "%s. " adds "Bowl. ", and if every value is blank the
            // result is an empty string.
            if (!itemName.isNullOrBlank()) {
                append(String.format(itemNameTemplate, itemName))
            }
            if (!template.condition.isNullOrBlank()) {
                append(String.format(conditionTemplate, template.condition))
            }
            if (!template.bundle.isNullOrBlank()) {
                append(String.format(bundleTemplate, template.bundle))
            }
            if (!template.anythingElse.isNullOrBlank()) {
                append(String.format(anythingElseTemplate, template.anythingElse))
            }
        }
    }

    fun saveDescription(description: String) {
        return descriptionService.saveDescription(description)
    }

    /**
     * A bundle goes on to ask how many items; otherwise that step is skipped and the flow jumps
     * straight to AnythingElse.
     */
    fun pushBundleState(isBundle: Boolean) {
        viewStateSubject.onNext(
                if (isBundle) ViewState.HowManyItems
                else ViewState.AnythingElse
        )
    }

    /**
     * Only Condition, HowManyItems and AnythingElse write the input into a field; in any other
     * state, Bundle included, the template stays unchanged.
     */
    fun updateTemplateFromInput(input: String): Completable {
        return observeViewState().firstElement()
                .map {
                    when (it) {
                        ViewState.Condition -> template.copy(condition = input)
                        ViewState.HowManyItems -> template.copy(bundle = input)
                        ViewState.AnythingElse -> template.copy(anythingElse = input)
                        else -> template
                    }
                }
                .doOnSuccess {
                    template = it
                }
                .ignoreElement()
    }
}
