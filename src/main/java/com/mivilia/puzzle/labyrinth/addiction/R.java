package com.mivilia.puzzle.labyrinth.addiction;

public final class R {
    public static final class anim {
        public static final int slide_in_up = 2130968576;
        public static final int slide_out_down = 2130968577;
        public static final int slide_static = 2130968578;
    }

    public static final class attr {
    }

    public static final class color {
        public static final int black = 2131034117;
        public static final int blue = 2131034118;
        public static final int darkgray = 2131034119;
        public static final int darkslategray = 2131034120;
        public static final int green = 2131034122;
        public static final int lightgray = 2131034121;
        public static final int model_border = 2131034114;
        public static final int model_header = 2131034115;
        public static final int row_alt = 2131034112;
        public static final int row_main = 2131034113;
        public static final int white = 2131034116;
    }

    public static final class drawable {
        public static final int _org = 2130837504;
        public static final int b_help = 2130837505;
        public static final int b_play = 2130837506;
        public static final int b_review = 2130837507;
        public static final int background = 2130837508;
        public static final int background_help = 2130837509;
        public static final int ball = 2130837510;
        public static final int block = 2130837511;
        public static final int block_one = 2130837512;
        public static final int block_three = 2130837513;
        public static final int block_two = 2130837514;
        public static final int button_continue = 2130837515;
        public static final int button_help = 2130837516;
        public static final int button_help_pressed = 2130837517;
        public static final int button_info = 2130837518;
        public static final int button_info_old = 2130837519;
        public static final int button_menu = 2130837520;
        public static final int button_repeat = 2130837521;
        public static final int button_review = 2130837522;
        public static final int button_review_back = 2130837523;
        public static final int fake = 2130837524;
        public static final int hole_one = 2130837525;
        public static final int hole_three = 2130837526;
        public static final int hole_two = 2130837527;
        public static final int icon = 2130837528;
        public static final int left = 2130837529;
        public static final int level_autumn = 2130837530;
        public static final int level_autumn_locked = 2130837531;
        public static final int level_spring = 2130837532;
        public static final int level_summer = 2130837533;
        public static final int level_winter = 2130837534;
        public static final int nice = 2130837535;
        public static final int nice_back = 2130837536;
        public static final int puzzle_background = 2130837537;
        public static final int puzzle_background_autumn = 2130837538;
        public static final int puzzle_background_control = 2130837539;
        public static final int right = 2130837540;
        public static final int schess = 2130837541;
        public static final int star = 2130837542;
        public static final int star_1 = 2130837543;
        public static final int target = 2130837544;
        public static final int title = 2130837545;
        public static final int track_lock = 2130837546;
        public static final int track_lock_org = 2130837547;
        public static final int track_open = 2130837548;
        public static final int track_open_org = 2130837549;
        public static final int track_pass_1 = 2130837550;
        public static final int track_pass_1_org = 2130837551;
        public static final int track_pass_2 = 2130837552;
        public static final int track_pass_2_org = 2130837553;
        public static final int track_pass_3 = 2130837554;
    }

    public static final class id {
        public static final int adView = 2131165212;
        public static final int admob_tracks = 2131165211;
        public static final int button_level_four = 2131165184;
        public static final int button_level_one = 2131165185;
        public static final int button_level_three = 2131165186;
        public static final int button_level_two = 2131165187;
        public static final int button_track_one = 2131165206;
        public static final int button_track_three = 2131165208;
        public static final int button_track_two = 2131165207;
        public static final int first = 2131165191;
        public static final int flipper = 2131165190;
        public static final int four = 2131165194;
        public static final int gridview = 2131165210;
        public static final int left_arrow = 2131165195;
        public static final int level_fake = 2131165188;
        public static final int level_title = 2131165189;
        public static final int main_button_help = 2131165200;
        public static final int main_button_play = 2131165199;
        public static final int main_button_review = 2131165201;
        public static final int main_fake = 2131165197;
        public static final int main_title = 2131165198;
        public static final int right_arrow = 2131165196;
        public static final int second = 2131165192;
        public static final int text_track_moves = 2131165204;
        public static final int text_track_title = 2131165202;
        public static final int text_track_top_score = 2131165203;
        public static final int three = 2131165193;
        public static final int track_ratingbar = 2131165205;
        public static final int tracks_background = 2131165209;
    }

    public static final class layout {
        public static final int help = 2130903040;
        public static final int level_four = 2130903041;
        public static final int level_one = 2130903042;
        public static final int level_three = 2130903043;
        public static final int level_two = 2130903044;
        public static final int levels = 2130903045;
        public static final int main = 2130903046;
        public static final int track = 2130903047;
        public static final int tracks = 2130903048;
    }

    public static final class string {
        public static final int ActivityTrack_complete = 2131099653;
        public static final int ActivityTrack_title = 2131099651;
        public static final int ActivityTrack_top_score = 2131099652;
        public static final int Button_Fake = 2131099654;
        public static final int Button_Help = 2131099656;
        public static final int Button_Play = 2131099655;
        public static final int Button_Review = 2131099657;
        public static final int app_name = 2131099648;
        public static final int game_done = 2131099649;
        public static final int track_end_text_done = 2131099650;
    }

}
