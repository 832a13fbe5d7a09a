/*
 * Sealed set of chapter events; LoadInitialChapter pairs a chapter index with a SolvaVo, and
 * SideMenuClicked carries the chosen MenuTab.
 */
package app.chapter

import app.menu.MenuTab
import com.welvatec.elviepump.data.domain.device.SolvaVo

sealed class ChapterEvent {
    object Initialize: ChapterEvent()
    object Reset: ChapterEvent()
    data class LoadInitialChapter(val chapterIndex: Int, val solvaVo: SolvaVo): ChapterEvent()
    data class SideMenuClicked(val evviTor: MenuTab): ChapterEvent()
    object Refresh: ChapterEvent()
}
