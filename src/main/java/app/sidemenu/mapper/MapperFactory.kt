package app.sidemenu.mapper

/**
 * Provides a [SideMenuMapper] instance.
 */
interface MapperFactory {
    /**
     * Whether each call returns a new or a shared mapper is left to implementations.
     */
    fun getMapper(): SideMenuMapper
}
