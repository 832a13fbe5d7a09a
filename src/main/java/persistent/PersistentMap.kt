package persistent

interface PersistentMap<K, V> : Map<K, V> {

    /** Returns a mutable builder of [PersistentMap]. */
    fun builder(): PersistentMapBuilder<K, V>

    /**
     * Edits go through MutableMap, and build() returns them as a PersistentMap.
     */
    interface PersistentMapBuilder<K, V> : MutableMap<K, V> {

        /** Returns the constructed [PersistentMap]. */
        fun build(): PersistentMap<K, V>
    }
}
