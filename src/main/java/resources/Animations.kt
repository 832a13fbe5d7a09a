/*
 * Raw resource ids of the Lottie animations for each product guide, grouped by prefix: the
 * cleaning and expressing screens, the lima set, and the puma cleaning, expressing and sizing
 * sets. Each value is an R.raw id, so renaming or removing a file under res/raw breaks the build
 * here rather than failing at runtime. Screen numbers follow the resource names and have gaps, so
 * callers pick entries by name, not by counting.
 */
package resources

import androidx.annotation.RawRes

/**
 * Lottie animations (res/raw) of the product guides, by guide and screen.
 */
object Animations {
    /**
     * The cleaning guide has no ids for screens 2 to 5; it goes from screen 1 to screen 6.
     */
    @RawRes val cleaningScreen1: Int = R.raw.cleaning_screen_1
    @RawRes val cleaningScreen6: Int = R.raw.cleaning_screen_6
    @RawRes val cleaningScreen7: Int = R.raw.cleaning_screen_7
    @RawRes val cleaningScreen8: Int = R.raw.cleaning_screen_8
    @RawRes val cleaningScreen9: Int = R.raw.cleaning_screen_9
    @RawRes val cleaningScreen10: Int = R.raw.cleaning_screen_10
    /**
     * 10b is a second animation for screen 10; screens 11 to 13 keep their numbers after it.
     */
    @RawRes val cleaningScreen10b: Int = R.raw.cleaning_screen_10b
    @RawRes val cleaningScreen11: Int = R.raw.cleaning_screen_11
    @RawRes val cleaningScreen12: Int = R.raw.cleaning_screen_12
    @RawRes val cleaningScreen13: Int = R.raw.cleaning_screen_13
    /**
     * The expressing guide runs without gaps from screen 1 to 14.
     */
    @RawRes val expressingScreen1: Int = R.raw.expressing_screen_1
    @RawRes val expressingScreen2: Int = R.raw.expressing_screen_2
    @RawRes val expressingScreen3: Int = R.raw.expressing_screen_3
    @RawRes val expressingScreen4: Int = R.raw.expressing_screen_4
    @RawRes val expressingScreen5: Int = R.raw.expressing_screen_5
    @RawRes val expressingScreen6: Int = R.raw.expressing_screen_6
    @RawRes val expressingScreen7: Int = R.raw.expressing_screen_7
    @RawRes val expressingScreen8: Int = R.raw.expressing_screen_8
    @RawRes val expressingScreen9: Int = R.raw.expressing_screen_9
    @RawRes val expressingScreen10: Int = R.raw.expressing_screen_10
    @RawRes val expressingScreen11: Int = R.raw.expressing_screen_11
    @RawRes val expressingScreen12: Int = R.raw.expressing_screen_12
    @RawRes val expressingScreen13: Int = R.raw.expressing_screen_13
    @RawRes val expressingScreen14: Int = R.raw.expressing_screen_14
    /**
     * lima has no screen number, unlike the numbered lima screens below it, which start at 0 and
     * skip screen 1.
     */
    @RawRes val lima: Int = R.raw.lima
    @RawRes val limaScreen0: Int = R.raw.lima_screen_0
    @RawRes val limaScreen2: Int = R.raw.lima_screen_2
    @RawRes val limaScreen3: Int = R.raw.lima_screen_3
    @RawRes val limaScreen4: Int = R.raw.lima_screen_4
    @RawRes val limaScreen5: Int = R.raw.lima_screen_5
    @RawRes val limaScreen6: Int = R.raw.lima_screen_6
    @RawRes val limaScreen7: Int = R.raw.lima_screen_7
    @RawRes val limaScreen8: Int = R.raw.lima_screen_8
    /**
     * puma stands alone like lima, ahead of the puma cleaning, expressing and sizing sets.
     */
    @RawRes val puma: Int = R.raw.puma
    @RawRes val pumaCleaningScreen1: Int = R.raw.puma_cleaning_screen_1
    @RawRes val pumaCleaningScreen2: Int = R.raw.puma_cleaning_screen_2
    /**
     * The puma cleaning set skips screens 3 to 5, going from 2 to 6.
     */
    @RawRes val pumaCleaningScreen6: Int = R.raw.puma_cleaning_screen_6
    @RawRes val pumaCleaningScreen7: Int = R.raw.puma_cleaning_screen_7
    @RawRes val pumaCleaningScreen8: Int = R.raw.puma_cleaning_screen_8
    @RawRes val pumaCleaningScreen9: Int = R.raw.puma_cleaning_screen_9
    @RawRes val pumaCleaningScreen10: Int = R.raw.puma_cleaning_screen_10
    /**
     * The puma expressing set is complete from 1 to 12, two screens shorter than the other
     * expressing set.
     */
    @RawRes val pumaExpressingScreen1: Int = R.raw.puma_expressing_screen_1
    @RawRes val pumaExpressingScreen2: Int = R.raw.puma_expressing_screen_2
    @RawRes val pumaExpressingScreen3: Int = R.raw.puma_expressing_screen_3
    @RawRes val pumaExpressingScreen4: Int = R.raw.puma_expressing_screen_4
    @RawRes val pumaExpressingScreen5: Int = R.raw.puma_expressing_screen_5
    @RawRes val pumaExpressingScreen6: Int = R.raw.puma_expressing_screen_6
    @RawRes val pumaExpressingScreen7: Int = R.raw.puma_expressing_screen_7
    @RawRes val pumaExpressingScreen8: Int = R.raw.puma_expressing_screen_8
    @RawRes val pumaExpressingScreen9: Int = R.raw.puma_expressing_screen_9
    @RawRes val pumaExpressingScreen10: Int = R.raw.puma_expressing_screen_10
    @RawRes val pumaExpressingScreen11: Int = R.raw.puma_expressing_screen_11
    @RawRes val pumaExpressingScreen12: Int = R.raw.puma_expressing_screen_12
    @RawRes val pumaSizingScreen1: Int = R.raw.puma_sizing_screen_1
    @RawRes val pumaSizingScreen2: Int = R.raw.puma_sizing_screen_2
    @RawRes val pumaSizingScreen3: Int = R.raw.puma_sizing_screen_3
    @RawRes val pumaSizingScreen4: Int = R.raw.puma_sizing_screen_4
    @RawRes val pumaSizingScreen5: Int = R.raw.puma_sizing_screen_5
    /**
     * Sizing screen 6 has two animations, part 1 and part 2; every other sizing screen has one.
     */
    @RawRes val pumaSizingScreen6Part1: Int = R.raw.puma_sizing_screen_6part_1
    @RawRes val pumaSizingScreen6Part2: Int = R.raw.puma_sizing_screen_6part_2
    @RawRes val pumaSizingScreen7: Int = R.raw.puma_sizing_screen_7
    @RawRes val pumaSizingScreen8: Int = R.raw.puma_sizing_screen_8
    @RawRes val pumaSizingScreen9: Int = R.raw.puma_sizing_screen_9
}
