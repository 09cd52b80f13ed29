package config

import abtest.ExperimentAdapter

/** The configuration the home's seller list is built with: the experiments it runs under. */
class ConfigService(val experimentAdapter: ExperimentAdapter)
