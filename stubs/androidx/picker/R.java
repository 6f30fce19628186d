package androidx.picker;

/**
 * Stand-in for the resources of the maker's "Sesl" picker library: its strings are the app's own
 * (values/strings_h1.xml).
 */
public final class R {
    public static final class string {
        public static final int sesl_date_picker_switch_to_month_day_year_view_description =
                com.samsung.accessory.hearablemgr.R.string.sesl_date_picker_switch_to_month_day_year_view_description;
        public static final int sesl_date_picker_switch_to_calendar_description =
                com.samsung.accessory.hearablemgr.R.string.sesl_date_picker_switch_to_calendar_description;
        public static final int sesl_date_picker_decrement_month =
                com.samsung.accessory.hearablemgr.R.string.sesl_date_picker_decrement_month;
        public static final int sesl_date_picker_increment_month =
                com.samsung.accessory.hearablemgr.R.string.sesl_date_picker_increment_month;
    }
}
