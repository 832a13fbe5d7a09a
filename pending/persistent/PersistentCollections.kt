package persistent

import persistentlist.PersistentLists
import persistentmap.DefaultPersistentMap
import persistentset.DefaultPersistentSet

/** Returns a new [PersistentMap]. */
fun <K, V> persistentMapOf(): PersistentMap<K, V> = DefaultPersistentMap.create()

/** Returns a new [PersistentList]. */
fun <E> persistentListOf(): PersistentList<E> = PersistentLists.create()

/** Returns a new [PersistentSet]. */
fun <E> persistentSetOf(): PersistentSet<E> = DefaultPersistentSet.create()
