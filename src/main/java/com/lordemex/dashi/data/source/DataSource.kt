package com.lordemex.dashi.data.source

/** The older timeline's data source (HomeTimelineFragment holds one and calls nothing on it; nothing provides it). */
interface DataSource
