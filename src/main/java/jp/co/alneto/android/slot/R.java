package jp.co.alneto.android.slot;

public final class R {
    public static final class anim {
        public static final int animation=0x7f040000;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int btn_lose=0x7f020000;
        public static final int btn_start_normal=0x7f020001;
        public static final int btn_start_normal_press=0x7f020002;
        public static final int btn_stop_normal=0x7f020003;
        public static final int btn_stop_press=0x7f020004;
        public static final int btn_stop_selected=0x7f020005;
        public static final int btn_win=0x7f020006;
        public static final int button_start=0x7f020007;
        public static final int button_stop=0x7f020008;
        public static final int drum_back=0x7f020009;
        public static final int frame_top=0x7f02000a;
        public static final int frame_top_missed=0x7f02000b;
        public static final int frame_top_success1=0x7f02000c;
        public static final int frame_top_success2=0x7f02000d;
        public static final int go_reel=0x7f02000e;
        public static final int reel_back=0x7f02000f;
        public static final int reel_main1=0x7f020010;
        public static final int reel_main2=0x7f020011;
        public static final int reel_main3=0x7f020012;
        public static final int reel_shadow=0x7f020013;
        public static final int slot_icon=0x7f020014;
    }
    public static final class id {
        public static final int Slot_1=0x7f080005;
        public static final int Slot_2=0x7f080007;
        public static final int Slot_3=0x7f080008;
        public static final int aboutAppName=0x7f080001;
        public static final int aboutButtonOk=0x7f080004;
        public static final int aboutTaoareaTaoUrlTextview=0x7f080003;
        public static final int aboutTaoareaTextview=0x7f080002;
        public static final int frameTop=0x7f080009;
        public static final int parentPanel=0x7f080000;
        public static final int shadow=0x7f080006;
        public static final int startButton=0x7f08000a;
        public static final int stopButton1=0x7f08000b;
        public static final int stopButton2=0x7f08000c;
        public static final int stopButton3=0x7f08000d;
        public static final int transparentButton=0x7f08000e;
    }
    public static final class layout {
        public static final int about_activity=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class raw {
        public static final int missed=0x7f060000;
        public static final int start=0x7f060001;
        public static final int stop=0x7f060002;
        public static final int success=0x7f060003;
    }
    public static final class string {
        public static final int about_menu=0x7f070002;
        public static final int about_taoarea_tao_url=0x7f070003;
        public static final int app_name=0x7f070000;
        public static final int no_password=0x7f07002a;
        public static final int password_dialog_title=0x7f070033;
        public static final int password_error_message=0x7f070035;
        public static final int password_error_title=0x7f070034;
        public static final int password_setting_message=0x7f070030;
        public static final int password_setting_no=0x7f070032;
        public static final int password_setting_title=0x7f07002f;
        public static final int password_setting_yes=0x7f070031;
        public static final int pref_category_now=0x7f070004;
        public static final int pref_category_reset=0x7f070006;
        public static final int pref_category_setting=0x7f070005;
        public static final int pref_lottery_total_number_key=0x7f070038;
        public static final int pref_now_key=0x7f070007;
        public static final int pref_participant_dialog_title=0x7f070012;
        public static final int pref_participant_key=0x7f07000e;
        public static final int pref_participant_summary_1=0x7f070010;
        public static final int pref_participant_summary_2=0x7f070011;
        public static final int pref_participant_title=0x7f07000f;
        public static final int pref_password_dialog_title=0x7f07002e;
        public static final int pref_password_key=0x7f07002b;
        public static final int pref_password_summary=0x7f07002d;
        public static final int pref_password_title=0x7f07002c;
        public static final int pref_reset_key=0x7f07001f;
        public static final int pref_reset_summary=0x7f070021;
        public static final int pref_reset_summary_1=0x7f070022;
        public static final int pref_reset_summary_2=0x7f070023;
        public static final int pref_reset_summary_3=0x7f070024;
        public static final int pref_reset_title=0x7f070020;
        public static final int pref_setting_key_1=0x7f070027;
        public static final int pref_setting_key_2=0x7f070028;
        public static final int pref_setting_key_3=0x7f070029;
        public static final int pref_summary_now_1=0x7f070009;
        public static final int pref_summary_now_2=0x7f07000a;
        public static final int pref_summary_now_3=0x7f07000b;
        public static final int pref_summary_now_4=0x7f07000c;
        public static final int pref_summary_now_5=0x7f07000d;
        public static final int pref_title_now=0x7f070008;
        public static final int pref_winning_number_dialog_message=0x7f07001e;
        public static final int pref_winning_number_dialog_title_1=0x7f07001b;
        public static final int pref_winning_number_dialog_title_2=0x7f07001c;
        public static final int pref_winning_number_dialog_title_3=0x7f07001d;
        public static final int pref_winning_number_key_1=0x7f070013;
        public static final int pref_winning_number_key_2=0x7f070014;
        public static final int pref_winning_number_key_3=0x7f070015;
        public static final int pref_winning_number_summary_1=0x7f070019;
        public static final int pref_winning_number_summary_2=0x7f07001a;
        public static final int pref_winning_number_title_1=0x7f070016;
        public static final int pref_winning_number_title_2=0x7f070017;
        public static final int pref_winning_number_title_3=0x7f070018;
        public static final int reset_message=0x7f070026;
        public static final int reset_title=0x7f070025;
        public static final int resist_error_message=0x7f070037;
        public static final int resist_error_title=0x7f070036;
        public static final int setting_menu=0x7f070001;
    }
    public static final class xml {
        public static final int setup_activity=0x7f050000;
    }
}
