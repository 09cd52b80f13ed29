package com.lordemex.dashi.data.model

/** A tap on an item of a home component: the item, the component, the tap's source and the component's position. */
data class ItemEvent(val itemId: String?, val componentId: String?, val sourceId: String?, val sourcePosition: Int) {
    class ItemEventBuilder {
        private var itemId: String? = null
        private var componentId: String? = null
        private var sourceId: String? = null
        private var sourcePosition = 0

        fun itemId(itemId: String?) = apply { this.itemId = itemId }

        fun componentId(componentId: String?) = apply { this.componentId = componentId }

        fun sourceId(sourceId: String?) = apply { this.sourceId = sourceId }

        fun sourcePosition(sourcePosition: Int) = apply { this.sourcePosition = sourcePosition }

        fun build() = ItemEvent(itemId, componentId, sourceId, sourcePosition)
    }
}
