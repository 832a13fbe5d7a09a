/*
 * Holds view ids as public static ints initialised from the generated R.id class. The fields are
 * not final, so any code can reassign them at run time.
 */
package resourceids;

/**
 * View resource ids.
 */
public final class Ids {
    public static int id01 = R.id.fragment_name_general_component;
    public static int id02 = R.id.btn_sample_bottom_sheet;
    public static int id03 = R.id.btn_sample_dialog;
    public static int id04 = R.id.btn_sample_segmented_toggle;
    public static int id05 = R.id.btn_sample_progress_bar;
    public static int id06 = R.id.btn_sample_step_component;

    public static int id07 = R.id.text;
    public static int id08 = R.id.title;

    public static int personalize = R.id.personalization_and_preferences;

}
