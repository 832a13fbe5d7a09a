/*
 * Exposes R.layout ids as static int fields: the onboarding fragments, a pager item, a large
 * elevated button and the session item, session history, history header and load-more layouts.
 */
package app.resource.ids;

public final class LayoutIds {

    public static int fragmentOnboarding = R.layout.fragment_onboarding;

    public static int fragmentOnboardingEnd = R.layout.fragment_onboarding_end;

    public static int layoutPagerItem = R.layout.layout_pager_item;

    public static int viewElevatedButtonLarge = R.layout.view_elevated_button_large;
    public static int sessionItem = R.layout.session_item;
    public static int sessionHistory = R.layout.session_history;
    public static int historyHeader = R.layout.history_header;
    public static int loadMore = R.layout.load_more;
}
