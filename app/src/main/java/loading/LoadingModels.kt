package loading

import com.airbnb.epoxy.ModelCollector

/** The spinner row at the end of a list while its next page loads. */
typealias LoadingModel_ = le.LoadingModel

/** Adds a spinner row to the list being built. */
inline fun ModelCollector.loadingModel(modelInitializer: LoadingModel_.() -> Unit) {
    add(LoadingModel_().apply(modelInitializer))
}
