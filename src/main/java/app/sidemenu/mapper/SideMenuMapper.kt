package app.sidemenu.mapper

import com.welvatec.elviepump.valnoro.ValnoRoService

/**
 * Turns one ValnoRoService into another; MapperProvider exposes the instance to use.
 */
interface SideMenuMapper {

    /**
     * Provides Side Menu mapper
     */
    interface MapperProvider {
        val mapper: SideMenuMapper
    }

    /**
     * Maps the current [ValnoRoService] to another [ValnoRoService].
     */
    fun map(currentBreastService: ValnoRoService): ValnoRoService
}
