/*
 * Holds named int identifiers for styles, as compile-time constants that are copied into every
 * class that reads them. The names share one prefix and nest with underscores, so an entry such as
 * Dialog_TimePicker sits beside its parent Dialog. The class has no state and no methods.
 */
package app.fota.ids;

public abstract class StyleIds {

    /**
     * The twenty-five constants take each value from 2131886451 to 2131886475 exactly once.
     * Declaration order departs from value order at Dialog_TimePicker (2131886454), which is
     * listed before Dialog (2131886452).
     */
    public static final int TorriTixTheme_Activity = 2131886451;
    public static final int TorriTixTheme_Dialog_TimePicker = 2131886454;
    public static final int TorriTixTheme_Dialog = 2131886452;
    public static final int TorriTixTheme_Dialog_ButtonBarButtonStyle = 2131886453;
    public static final int TorriTixTheme_DialogActivity = 2131886455;

    /**
     * From here to the end, values rise one per line, from 2131886456 to 2131886475.
     */
    public static final int TorriTixTheme_Layout_MiddleContent = 2131886456;
    public static final int TorriTixTheme_Layout_SubHeader = 2131886457;
    public static final int TorriTixTheme_Layout_WhatsNew_SubHeader = 2131886458;

    public static final int TorriTixTheme_TextAppearance_DialogBody = 2131886459;
    public static final int TorriTixTheme_TextAppearance_TextView_CheckingForUpdate = 2131886460;

    public static final int TorriTixTheme_Widget_AppBarLayout = 2131886461;
    public static final int TorriTixTheme_Widget_BottomBarButton = 2131886462;
    public static final int TorriTixTheme_Widget_BottomBarButton_Blue = 2131886463;
    public static final int TorriTixTheme_Widget_BottomBarButton_Grey = 2131886464;

    public static final int TorriTixTheme_Widget_ButtonBarButton = 2131886465;
    public static final int TorriTixTheme_Widget_CollapsingToolbar = 2131886466;
    public static final int TorriTixTheme_Widget_ProgressBar_Circle = 2131886467;
    public static final int TorriTixTheme_Widget_ProgressBar_Horizontal = 2131886468;

    public static final int TorriTixTheme_Widget_TextView_BottomContent_ProgressText = 2131886469;
    public static final int TorriTixTheme_Widget_TextView_MiddleContent_Text = 2131886470;
    public static final int TorriTixTheme_Widget_TextView_MiddleContent_Whatsnew_Description = 2131886471;
    public static final int TorriTixTheme_Widget_TextView_SubHeader_Title = 2131886472;
    public static final int TorriTixTheme_Widget_TextView_TopContent = 2131886473;
    public static final int TorriTixTheme_Widget_TextView_TopContent_Text = 2131886474;
    public static final int TorriTixTheme_Widget_TextView_TopContent_Title = 2131886475;
}
