package abtest

import com.lordemex.ramen.experiment.ExperimentService

/** The experiments (ExperimentService) as the home's seller list gets them, through config.ConfigService. */
class ExperimentAdapter(val experiments: ExperimentService)
