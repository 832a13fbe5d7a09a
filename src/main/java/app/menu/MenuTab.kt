/*
 * Menu tabs with codes 0 to 5, plus NONE at -1.
 */
package app.menu

enum class MenuTab(val code: Int) {
    NONE(-1),
    HOME(0),
    CONTROL(1),
    SESSIONS(2),
    INSIGHTS(3),
    ACCOUNT(4),
    HELP(5);

    companion object {
        /**
         * Returns null rather than throwing for any code without a tab.
         */
        fun fromId(id: Int) = enumValues<MenuTab>().firstOrNull { it.code == id }
    }
}
