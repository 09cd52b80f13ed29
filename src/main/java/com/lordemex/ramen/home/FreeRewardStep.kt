package com.lordemex.ramen.home

/** The free reward's card on Home by its step: the reward's item list, or its completion. */
enum class FreeRewardStep { ITEM_LIST_MODEL, COMPLETION_MODEL }
