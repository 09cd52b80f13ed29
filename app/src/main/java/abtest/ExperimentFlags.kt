package abtest

import com.lordemex.ramen.experiment.ExperimentKey
import com.lordemex.ramen.experiment.ExperimentService

/** The variant of the sell pages' experiment (the price suggestion's, where the similar items show) this user is in. */
class ExperimentFlags(private val experimentService: ExperimentService) {
    enum class Variant { Control, Experiment }

    val variant: Variant
        get() = if (experimentService.isEnabled(ExperimentKey.PRICE_SUGGEST_WITH_BAR_CHART)) Variant.Experiment else Variant.Control
}
