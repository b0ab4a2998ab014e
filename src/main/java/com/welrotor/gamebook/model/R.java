package com.welrotor.gamebook.model;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static int blackOnWhite_background = 0x7f050000;
        public static int blackOnWhite_choice = 0x7f050002;
        public static int blackOnWhite_chosen = 0x7f050004;
        public static int blackOnWhite_emphasize = 0x7f050003;
        public static int blackOnWhite_scene = 0x7f050001;
        public static int whiteOnBlack_background = 0x7f050005;
        public static int whiteOnBlack_choice = 0x7f050007;
        public static int whiteOnBlack_chosen = 0x7f050009;
        public static int whiteOnBlack_emphasize = 0x7f050008;
        public static int whiteOnBlack_scene = 0x7f050006;
    }
    public static final class drawable {
        public static int ic_action_search = 0x7f020000;
        public static int ic_launcher = 0x7f020001;
        public static int splashportrait = 0x7f020002;
    }
    public static final class id {
        public static int TextView01 = 0x7f080003;
        public static int TextView02 = 0x7f080004;
        public static int TextView06 = 0x7f080006;
        public static int TextView07 = 0x7f080007;
        public static int adLayout = 0x7f08000b;
        public static int clearButton = 0x7f080019;
        public static int fanView = 0x7f080015;
        public static int helpButton = 0x7f080012;
        public static int instrTextView = 0x7f08000e;
        public static int layoutRoot = 0x7f08000a;
        public static int linkView = 0x7f080009;
        public static int mailView1 = 0x7f080002;
        public static int mailView2 = 0x7f080005;
        public static int mailView3 = 0x7f080008;
        public static int mainLayout = 0x7f08000f;
        public static int playButton = 0x7f080011;
        public static int resetButton = 0x7f080014;
        public static int sceneLayoutRoot = 0x7f08000d;
        public static int scrollView = 0x7f08000c;
        public static int splashview = 0x7f080010;
        public static int statsButton = 0x7f080013;
        public static int textView1 = 0x7f080000;
        public static int textView2 = 0x7f080001;
        public static int textView3 = 0x7f080017;
        public static int textViewReplays = 0x7f080018;
        public static int textViewTimeSpan = 0x7f080016;
    }
    public static final class layout {
        public static int activity_about = 0x7f030000;
        public static int activity_gamebook = 0x7f030001;
        public static int activity_instructions = 0x7f030002;
        public static int activity_main = 0x7f030003;
        public static int activity_stats = 0x7f030004;
    }
    public static final class raw {
        public static int gamebook = 0x7f040000;
    }
    public static final class string {
        public static int about_button_text = 0x7f060007;
        public static int about_facebokPageText = 0x7f06001a;
        public static int about_facebookPageURL = 0x7f06001b;
        public static int about_icon = 0x7f060019;
        public static int about_mail_error = 0x7f06001c;
        public static int about_mail_pre_subject = 0x7f06001d;
        public static int about_software = 0x7f060017;
        public static int about_storyline = 0x7f060018;
        public static int ad_publisher_id = 0x7f060000;
        public static int app_name = 0x7f060001;
        public static int appfullname = 0x7f060025;
        public static int instructions_button_text = 0x7f060004;
        public static int mainactivity_facebooktext = 0x7f060026;
        public static int menu_settings = 0x7f06001e;
        public static int menu_switch_color = 0x7f060022;
        public static int menu_zoom_in = 0x7f060020;
        public static int menu_zoom_out = 0x7f060021;
        public static int negative_button = 0x7f06000f;
        public static int play_button_text = 0x7f060003;
        public static int positive_button = 0x7f06000e;
        public static int progress_cleared = 0x7f06000d;
        public static int progress_load_error = 0x7f060009;
        public static int progress_load_error_title = 0x7f06000a;
        public static int rate_please_text = 0x7f060024;
        public static int rate_please_title = 0x7f060023;
        public static int reset_button_string = 0x7f060006;
        public static int reset_progress_confirm = 0x7f06000b;
        public static int reset_progress_confirm_title = 0x7f06000c;
        public static int statistics_button_text = 0x7f060005;
        public static int stats_reset_button = 0x7f060013;
        public static int stats_resets = 0x7f060012;
        public static int stats_total_time = 0x7f060011;
        public static int text_instructions = 0x7f060015;
        public static int title_activity_about = 0x7f060016;
        public static int title_activity_gamebook = 0x7f060008;
        public static int title_activity_instructions = 0x7f060014;
        public static int title_activity_main = 0x7f060002;
        public static int title_activity_splash = 0x7f06001f;
        public static int title_activity_stats = 0x7f060010;
    }
    public static final class style {
        public static int AppTheme = 0x7f070000;
    }
}
