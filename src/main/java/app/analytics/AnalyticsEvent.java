/*
 * Names the analytics events the app reports: screen navigations, menu and language choices, share
 * actions, murli download progress and error cases. Each constant carries a human-readable label
 * that is set once in the constructor. AnalyticsLogger reports only the constant's name(), not the
 * label. Renaming a constant therefore changes the event name recorded in Firebase Analytics,
 * while editing a label changes nothing that is sent.
 */
package app.analytics;

public enum AnalyticsEvent {
    /**
     * Main-menu navigation events, one per destination screen reachable from the main menu.
     */
    NAV_MAIN_MENU_TO_MURALIS_MENU ("Navigation from main-menu to Daily & Old Muralis Activity"),
    NAV_MAIN_MENU_TO_CHIT_CHAT ("Navigation from main-menu to Chit Chat Activity"),
    NAV_MAIN_MENU_TO_VIRTUES ("Navigation from main-menu to Virtues Activity"),
    NAV_MAIN_MENU_TO_MURALI_NOTE_BOOK_DATES_LIST("Navigation from main-menu to Murali Note Book Activity"),
    NAV_MAIN_MENU_TO_HINDI_SECTION_MENU("Navigation from main-menu to Hindi section menu Activity"),
    NAV_MAIN_MENU_TO_ENGLISH_SECTION_MENU("Navigation from main-menu to english section menu Activity"),
    NAV_MAIN_MENU_TO_COURSE_MENU("Navigation from main-menu to Course Menu Activity"),
    NAV_MAIN_MENU_TO_MUSIC("Navigation from main-menu to Om Music Activity"),
    NAV_MAIN_MENU_TO_MILAN_DATES_MENU("Navigation from main-menu to Milan Dates Menu Activity"),

    /**
     * Taps on options of the main menu's floating action button.
     */
    ACTION_MAIN_MENU_FAB_CLICK_RATE_APP("Main Menu FAB - Rate App Option"), // rate app
    ACTION_MAIN_MENU_FAB_CLICK_SHARE_APP("Main Menu FAB - Share App Option"), // share app
    ACTION_MAIN_MENU_FAB_CLICK_FEED_BACK("Main Menu FAB - Feedback Option"),

    /**
     * The About screen is also reached from that button, so it is counted as a navigation rather
     * than an action.
     */
    NAV_MAIN_MENU_FAB_TO_ABOUT("Navigation from main-menu FAB to About Activity"),

    /**
     * Which day's murli was opened from the murali menu: today, yesterday or the day before
     * yesterday, matching the three MurliDate sources MurliLoader reads.
     */
    ACTION_MURALIS_MENU_TO_TODAY_M_MENU("Muralis menu - Today murali Activity"),
    ACTION_MURALIS_MENU_TO_YDAY_M_MENU("Muralis menu - Yesterday murali Activity"),
    ACTION_MURALIS_MENU_TO_DB_YDAY_M_MENU("Muralis menu - DB Yesterday murali Activity"),

    /**
     * Language picked in the murli menu; the international entry opens a further list whose
     * choices are the ACTION_I_NATIONAL_M_ constants below.
     */
    ACTION_M_MENU_TO_HINDI_M("muralis - Hindi murali"),
    ACTION_M_MENU_TO_TELUGU_M("muralis - Telugu murali"),
    ACTION_M_MENU_TO_ENGLISH_M("muralis - English murali"),
    ACTION_M_MENU_TO_TAMIL_M("Tmuralis - Tamil murali"),
    ACTION_M_MENU_TO_KANNADA_M("muralis - Kannada murali"),
    ACTION_M_MENU_TO_MALAYALAM_M("muralis - Malayalam murali"),
    ACTION_M_MENU_TO_NEPAL_M("muralis - Nepal murali"),
    ACTION_M_MENU_TO_ODIA_M("muralis - Odiya murali"),
    ACTION_M_MENU_TO_I_NATIONAL_M("muralis - International muralis Activity"),

    /**
     * Languages offered under the international murli list; both KORIAN and KOREAN exist as
     * separate constants and are reported under different event names.
     */
    ACTION_I_NATIONAL_M_DEUTSCH("International muralis - Deutsch(German)"),
    ACTION_I_NATIONAL_M_SPANISH("International muralis - Spanish"),
    ACTION_I_NATIONAL_M_ITALIANO("International muralis - Italiano"),
    ACTION_I_NATIONAL_M_TAMIL_LANKA("International muralis - Tamil-Lanka"),
    ACTION_I_NATIONAL_M_FRENCH("International muralis - French"),
    ACTION_I_NATIONAL_M_GREEK("International muralis - Greek"),
    ACTION_I_NATIONAL_M_KORIAN("International muralis - Korian"),
    ACTION_I_NATIONAL_M_HUNGARIAN("International muralis - Hungarian"),
    ACTION_I_NATIONAL_M_KOREAN("International muralis - Korean"),
    ACTION_I_NATIONAL_M_POLISH("International muralis - Polish"),
    ACTION_I_NATIONAL_M_PORTUGUESE("International muralis - Portuguese"),
    ACTION_I_NATIONAL_M_SINDHI("International muralis - Sindhi"),
    ACTION_I_NATIONAL_M_THAI("International muralis - Thai"),

    /**
     * Events for the Chit Chat screens: opening the question list, opening one question, and the
     * share, about and settings options.
     */
    NAV_CHIT_CHAT_TO_QA_LIST("chit-chat to QA List Activity"),

    ACTION_QA_LIST_QA_DETAIL("QA List to QA Details"),

    ACTION_CHIT_CHAT_TO_SHARE_LINK("Chit Chat - share option"),
    ACTION_CHIT_CHAT_TO_ABOUT("Chit Chat - About"),
    ACTION_CHIT_CHAT_TO_SWITCH_VIEW("Chit Chat - Settings option"),

    ACTION_VIRTUES_MENU_TO_VIRTUES_DETAILS("Virtues menu - Virtues Details"),

    NAV_NOTEBOOK_LIST_TO_MURALI_NOTE_BOOK("notebook dates list - murali note book"),

    /**
     * Hindi and English section navigations, plus the event logged when a single slogan is opened
     * from either section.
     */
    NAV_HINDI_SECTION_TO_MADHUBHAN_SOLGANS("Nav from Hindi Section to Madhubhan Slogans"),
    NAV_HINDI_SECTION_TO_BABA_TEN_STEPS("Nav from Hindi Section to Baba Ten Steps"),
    ACTION_MADHUBHAN_SOLGAN_DETAILS("Madhubhan Slogan"),

    NAV_ENGLISH_SECTION_TO_SLOGANS("Nav from english section to Slogans"),
    NAV_ENGLISH_SECTION_TO_BLESSINGS("Nav from english section to Blessings"),
    NAV_ENGLISH_SECTION_TO_BABA_LETTER("Nav from English section to Baba Letter"),
    NAV_ENGLISH_SECTION_TO_CHIT_CHAT("Nav from English section to Chit-Chot"),
    NAV_ENGLISH_SECTION_TO_VIRTUES("Nav from English section to Virtues"),
    ACTION_ENGLISH_SOLGAN_DETAILS("English Slogan"),

    ACTION_COURSE_MENU_GENERAL_COURSE("Course menu - General_Course"),
    ACTION_COURSE_MENU_SCIENCE_COURSE("Course menu - Science_course"),
    ACTION_COURSE_MENU_MUSLIM_COURSE("Course menu - Muslim_course"),

    /**
     * Error cases reported through the same logger as ordinary events, so they appear in analytics
     * under these names.
     */
    EXCEPTION_LOGGER_APP_WISE("Exceptions cases"),

    EXCEPTION_LOGGER_MURLI_NOT_AVAILABLE_SERVER ("Murli url not available from server"),

    /**
     * Murli download lifecycle: one start event and then either a success or a failure end event.
     */
    EVENT_MURLI_DOWNLOADING_START("Downloading start Murli from Server .." ),
    EVENT_MURLI_ON_SUCCESS_DOWNLOADING_END("Downloading Murli from Server - ON Success.." ),
    EVENT_MURLI_ON_FAILURE_DOWNLOADING_END("Downloading Murli from Server - ON Failure.." ),

    EXCEPTION_LOGGER_CHECK_INTERNET_CONNECTION("Please check your Internet Connection."),

    ACTION_HINDI_SLOGAN_CLICK_SHARE_AS_IMG("Hindi Slogan - Share as Txt"),
    ACTION_HINDI_SLOGAN_CLICK_SHARE_AS_TEXT("Hindi Slogan - Share as Img"),

    ACTION_BABA_TEN_STEPS_CLICK_SHARE_AS_IMG("Baba Ten Steps - Share as Txt"),
    ACTION_BABA_TEN_STEPS_CLICK_SHARE_AS_TEXT("Baba Ten Steps - Share as Img"),

    /**
     * FG and BG separate taps on a notification by whether the app was in the foreground or the
     * background at the time.
     */
    NAV_NOTIFICATION_TO_DAILY_MURLI_FG("Nav from notification to dailymurli when app is foreground"),
    NAV_NOTIFICATION_TO_DAILY_MURLI_BG("Nav from notification to dailymurli when app is background"),
    NAV_MUSIC_SECTION_TO_BHOG_SONGS ("Nav from Music to Bhog Songs"),
    NAV_MUSIC_SECTION_TO_OM_DHWANI ("Nav from Music to Om Dhwani");

    /**
     * Set only by the constructor.
     */
    private String description;

    /**
     * Enum constructors are implicitly private, so labels come only from the constant declarations
     * above.
     */
    AnalyticsEvent(String description) {
        this.description = description;
    }
}
