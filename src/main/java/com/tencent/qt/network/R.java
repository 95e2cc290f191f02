package com.tencent.qt.network;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static  int background=0x7f030006;
        public static  int black=0x7f030003;
        public static  int char_seperate_text=0x7f030009;
        public static  int chat_name=0x7f030008;
        public static  int corps_item_point=0x7f030007;
        public static  int detail_bgColor=0x7f030005;
        public static  int gray=0x7f030004;
        public static  int guide_back_color=0x7f030018;
        public static  int guide_item_color=0x7f030019;
        public static  int guide_title_color=0x7f03001a;
        public static  int header_normal=0x7f030013;
        public static  int header_pressed=0x7f030014;
        public static  int hero_bg=0x7f030011;
        public static  int hero_normal_bg=0x7f030017;
        public static  int hero_tab_bg_unselect=0x7f030016;
        public static  int news_list_bg=0x7f030015;
        public static  int progress_bg=0x7f030012;
        public static  int quiz_answer_normal=0x7f03000c;
        public static  int quiz_choice_selected=0x7f030010;
        public static  int quiz_question_text_highlight=0x7f03000f;
        public static  int quiz_question_text_normal=0x7f03000e;
        public static  int quiz_text_highlight=0x7f03000b;
        public static  int quiz_text_normal=0x7f03000a;
        public static  int quiz_tip_highlight=0x7f03000d;
        public static  int textFocus=0x7f030002;
        public static  int white=0x7f030001;
        /**  window background 
         */
        public static  int window_bkg=0x7f030000;
    }
    public static final class dimen {
        public static  int BasicTextSize=0x7f040003;
        public static  int LargeTextSize=0x7f040002;
        public static  int LargerTextSize=0x7f040001;
        public static  int LargestTextSize=0x7f040008;
        public static  int PreferenceItemHeight=0x7f040009;
        public static  int SmallTextSize=0x7f040005;
        public static  int SmallerTextSize=0x7f040006;
        public static  int SmallestTextSize=0x7f040007;
        public static  int TitleTextSize=0x7f040004;
        public static  int XLargeTextSize=0x7f040000;
        public static  int news_type_text_size=0x7f04000a;
        public static  int padding_large=0x7f04000d;
        public static  int padding_medium=0x7f04000c;
        public static  int padding_small=0x7f04000b;
    }
    public static final class drawable {
        public static  int btn_drop_down=0x7f020000;
        public static  int btn_login_start=0x7f020001;
        public static  int common_searchbar_bkg=0x7f020002;
        public static  int common_searchbar_clear=0x7f020003;
        public static  int common_searchbar_icon=0x7f020004;
        public static  int drop_down_normal=0x7f020005;
        public static  int drop_down_selected=0x7f020006;
        public static  int ic_action_search=0x7f020007;
        public static  int load_input1=0x7f020008;
        public static  int load_input2=0x7f020009;
        public static  int quiz_stage_start_disable=0x7f02000a;
        public static  int quiz_stage_start_normal=0x7f02000b;
        public static  int quiz_stage_start_pressed=0x7f02000c;
    }
    public static final class string {
        public static  int app_name=0x7f050000;
        public static  int hello_world=0x7f050001;
        public static  int menu_settings=0x7f050002;
        public static  int title_activity_main=0x7f050003;
    }
}
