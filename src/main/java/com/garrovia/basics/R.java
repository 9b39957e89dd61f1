package com.garrovia.basics;

public final class R {
	// Private constructor to prevent instantiation
    private R() {}

    public static final class attr {
        public static int area_Background = 0x7f03003c;
        public static int borderColor = 0x7f03007a;
        public static int borderWidth = 0x7f03007b;
        public static int buttonMode = 0x7f03009c;
        public static int center_icon = 0x7f0300ac;
        public static int circle_color = 0x7f0300d3;
        public static int circle_max = 0x7f0300d4;
        public static int circle_progress_color = 0x7f0300d5;
        public static int circle_width = 0x7f0300d6;
        public static int cornerRadius = 0x7f03014f;
        public static int dashGap = 0x7f03016a;
        public static int dashLength = 0x7f03016b;
        public static int dashThickness = 0x7f03016c;
        public static int divider_line_color = 0x7f03018a;
        public static int divider_orientation = 0x7f03018b;
        public static int gradual_end_color = 0x7f03021d;
        public static int gradual_start_color = 0x7f03021e;
        public static int has_progress_text = 0x7f030222;
        public static int is_gradual = 0x7f030252;
        public static int is_show_thumb = 0x7f030253;
        public static int left_icon = 0x7f0302c0;
        public static int light_range = 0x7f0302c4;
        public static int normalColor = 0x7f03035b;
        public static int pressedColor = 0x7f030397;
        public static int progress_text_color = 0x7f03039e;
        public static int progress_text_size = 0x7f03039f;
        public static int progress_thumb = 0x7f0303a0;
        public static int rectRoundRadius = 0x7f0303a9;
        public static int rockerCallBackMode = 0x7f0303b5;
        public static int rockerScale = 0x7f0303b9;
        public static int rockerSpeedLevel = 0x7f0303ba;
        public static int rocker_Background = 0x7f0303bb;
        public static int start_angle = 0x7f030413;
        public static int style = 0x7f030422;
        public static int text = 0x7f03045d;
        public static int textColor = 0x7f030484;
        public static int textPressedColor = 0x7f030493;
        public static int textSize = 0x7f030494;
        public static int total_angle = 0x7f0304ce;
        public static int type = 0x7f0304e7;

        private attr() {
        }
    }

    public static final class color {
        public static int black = 0x7f050021;
        public static int black_323233 = 0x7f050022;
        public static int black_333333 = 0x7f050024;
        public static int black_666666 = 0x7f050025;
        public static int blue_007ac9 = 0x7f050027;
        public static int blue_0159A5 = 0x7f050029;
        public static int blue_0165B8 = 0x7f05002a;
        public static int blue_1E90FF = 0x7f05002c;
        public static int blue_3D7EFE = 0x7f050030;
        public static int blue_B2D0E9 = 0x7f050031;
        public static int blue_B8CFE6 = 0x7f050032;
        public static int colorPrimary = 0x7f050040;
        public static int colorPrimaryDark = 0x7f050041;
        public static int colorAccent = 0x7f05003f;
        public static int gray_A9A9A9 = 0x7f05008b;
        public static int gray_D3D3D3 = 0x7f05008c;
        public static int green_19CD1B = 0x7f050097;
        public static int green_48ea8b = 0x7f050098;
        public static int gray_DDE4F4 = 0x7f05008d;
        public static int gray_817B7B = 0x7f050088;
        public static int gray_31000000 = 0x7f050085;
        public static int gray_cccccc = 0x7f050091;
        public static int gray_dce0e4 = 0x7f050092;
        public static int gray_f0f0f0 = 0x7f050095;
        public static int gray_27000000 = 0x7f050084;
        public static int gray_90000000 = 0x7f050089;
        public static int purple_200 = 0x7f050317;
        public static int purple_500 = 0x7f050318;
        public static int purple_700 = 0x7f050319;
        public static int red_DC143C = 0x7f05031a;
        public static int red_E91E63 = 0x7f05031b;
        public static int red_ff4651 = 0x7f05031d;
        public static int teal_200 = 0x7f05032c;
        public static int teal_700 = 0x7f05032d;
        public static int transparent = 0x7f050330;
        public static int white = 0x7f050331;
        public static int yellow_FFC107 = 0x7f050333;
        public static int yellow_F2AF00 = 0x7f050332;

        private color() {
        }
    }

    /**
     * drawable资源id的对象
     *
     */
    public static final class drawable {
        /**
         * drawablecorner_5_white
         **/
        public static int corner_5_white = 0x7f0700d0;
        /**
         * drawableicon_arrow_back
         **/
        public static int icon_arrow_back = 0x7f0700f9;
        /**
         * drawableicon_point_thump
         **/
        public static int icon_point_thump = 0x7f07011d;
        /**
         * drawabletip_toast_bg_conner_6
         **/
        public static int tip_toast_bg_conner_6 = 0x7f0701b0;
        /**
         * drawablewidget_toast_failed
         **/
        public static int widget_toast_failed = 0x7f0701b3;
        /**
         * drawablewidget_toast_success
         **/
        public static int widget_toast_success = 0x7f0701b4;
        /**
         * drawablewidget_toast_warning
         **/
        public static int widget_toast_warning = 0x7f0701b5;

        private drawable() {
        }
    }

    /**
     * id资源的id对象
     *
     */
    public static final class id {
        /**
         * quickclick点击缓存的key
         **/
        public static int click_debounce_action = 0x7f08009c;
        /**
         * quickclick点击缓存的key对应的上次点击时间（单位ms）
         **/
        public static int click_time_stamp = 0x7f08009d;
        /**
         * （此处可忽略）navigationBar中创建fragment的tag
         **/
        public static int nav_status_bar = 0x7f080185;

        public static int vertical = 0x7f0802ae;
        public static int image_text = 0x7f08010a;
        public static int none = 0x7f080194;
        public static int horizontal = 0x7f080101;
        public static int rounded_rect = 0x7f0801ea;
        public static int animate_type = 0x7f08004f;
        public static int circle = 0x7f080098;
        public static int iv_icon = 0x7f080118;
        public static int tv_loading = 0x7f08028d;
        public static int rl_image = 0x7f0801d9;
        public static int tip_toast_txt = 0x7f080258;
        /**
         * （此处可忽略）loading弹窗与状态栏操作（是否沉浸式与显示隐藏）相关的fragment
         **/
        public static int immersion_status_bar_view = 0x7f08010b;

        /**
         * （此处可忽略）ToolBar子布局id
         **/
        public static int toolbar_layout = 0x7f08025f;
        /**
         * （此处可忽略）ToolBar左侧返回按钮id
         **/
        public static int toolbar_back = 0x7f08025d;
        /**
         * （此处可忽略）ToolBar右侧按钮id
         **/
        public static int toolbar_btn_right = 0x7f08025e;
        /**
         * （此处可忽略）ToolBar标题文字id
         **/
        public static int toolbar_title = 0x7f080261;
        /**
         * （此处可忽略）ToolBar左侧文字id
         **/
        public static int toolbar_left_text = 0x7f080260;
        public static int viewContent = 0x7f0802af;

        private id() {
        }
    }

    /**
     * layout资源的id对象
     *
     */
    public static final class layout {
        public static int widget_top_image_bottom_text = 0x7f0b0096;
        public static int widget_tips_toast = 0x7f0b0095;
        public static int activity_toolbar = 0x7f0b002c;
        public static int dialog_loading = 0x7f0b0047;

        private layout() {
        }
    }

    public static final class string {
        public static int default_loading = 0x7f110069;
        public static int default_cancel = 0x7f110067;
        public static int default_confirm = 0x7f110068;
        public static int base_app_exit_one_more_press = 0x7f110029;
        public static int update_now = 0x7f110113;
        public static int selectNum = 0x7f110101;
        public static int navi_path = 0x7f1100e9;
        public static int downloading = 0x7f11006b;
        public static int toolbar = 0x7f11010f;
        public static int cancel = 0x7f110033;
        public static int qr_code = 0x7f1100f9;
        public static int qr_scan = 0x7f1100fc;
        public static int confirm = 0x7f11004a;
        public static int tips = 0x7f110106;


        private string() {
        }
    }

    /**
     * style资源的id对象
     *
     */
    public static final class style {
        /**
         * loading_dialog样式
         **/
        public static int loading_dialog = 0x7f120470;

        public static int BaseDialogStyle = 0x7f12011f;
        public static int dialog = 0x7f12046d;
        public static int BottomAnimStyle = 0x7f120120;
        public static int TopAnimStyle = 0x7f1202f2;
        public static int LeftAnimStyle = 0x7f120128;
        public static int RightAnimStyle = 0x7f12014c;
        public static int ScaleAnimStyle = 0x7f12015e;
        public static int FullActivity = 0x7f120126;
        public static int IOSAnimStyle = 0x7f120127;
        public static int Dialog_custom = 0x7f120125;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] ClickButton = {0x7f03009c, 0x7f03035b, 0x7f030397, 0x7f030484, 0x7f030493};
        public static int ClickButton_buttonMode = 0x00000000;
        public static int ClickButton_normalColor = 0x00000001;
        public static int ClickButton_pressedColor = 0x00000002;
        public static int ClickButton_textColor = 0x00000003;
        public static int ClickButton_textPressedColor = 0x00000004;

        public static int[] RoundButton = new int[]{
                0x7f03014f, 0x7f03035b, 0x7f030397
        };
        public static int RoundButton_cornerRadius = 0;
        public static int RoundButton_normalColor = 1;
        public static int RoundButton_pressedColor = 2;

        public static int[] RoundImageView = new int[]{
                0x7f03007a, 0x7f03007b, 0x7f0303a9, 0x7f0304e7
        };
        public static int RoundImageView_borderColor = 0;
        public static int RoundImageView_borderWidth = 1;
        public static int RoundImageView_rectRoundRadius = 2;
        public static int RoundImageView_type = 3;

        public static int[] CircleProgressBar = {0x7f0300d3, 0x7f0300d4, 0x7f0300d5, 0x7f0300d6, 0x7f03021d,
                0x7f03021e, 0x7f030222, 0x7f030252, 0x7f030253, 0x7f03039e, 0x7f03039f, 0x7f0303a0, 0x7f030413,
                0x7f0304ce};
        public static int CircleProgressBar_circle_color = 0;
        public static int CircleProgressBar_circle_max = 1;
        public static int CircleProgressBar_circle_progress_color = 2;
        public static int CircleProgressBar_circle_width = 3;
        public static int CircleProgressBar_gradual_end_color = 4;
        public static int CircleProgressBar_gradual_start_color = 5;
        public static int CircleProgressBar_has_progress_text = 6;
        public static int CircleProgressBar_is_gradual = 7;
        public static int CircleProgressBar_is_show_thumb = 8;
        public static int CircleProgressBar_progress_text_color = 9;
        public static int CircleProgressBar_progress_text_size = 10;
        public static int CircleProgressBar_progress_thumb = 11;
        public static int CircleProgressBar_start_angle = 12;
        public static int CircleProgressBar_total_angle = 13;

        public static int[] ImageTextButton = {0x7f03014f, 0x7f0302c0, 0x7f03035b, 0x7f030397, 0x7f03045d,
                0x7f030484, 0x7f030494};
        public static int ImageTextButton_cornerRadius = 0;
        public static int ImageTextButton_left_icon = 1;
        public static int ImageTextButton_normalColor = 2;
        public static int ImageTextButton_pressedColor = 3;
        public static int ImageTextButton_text = 4;
        public static int ImageTextButton_textColor = 5;
        public static int ImageTextButton_textSize = 6;

        public static int[] TopImageBottomTextButton = {0x7f03007a, 0x7f03007b, 0x7f0300ac, 0x7f03014f,
                0x7f03035b, 0x7f030397, 0x7f03045d, 0x7f030484, 0x7f030494};
        public static int TopImageBottomTextButton_borderColor = 0;
        public static int TopImageBottomTextButton_borderWidth = 1;
        public static int TopImageBottomTextButton_center_icon = 2;
        public static int TopImageBottomTextButton_cornerRadius = 3;
        public static int TopImageBottomTextButton_normalColor = 4;
        public static int TopImageBottomTextButton_pressedColor = 5;
        public static int TopImageBottomTextButton_text = 6;
        public static int TopImageBottomTextButton_textColor = 7;
        public static int TopImageBottomTextButton_textSize = 8;

        public static int[] LoadingView = new int[]{
                0x7f03035b
        };
        public static int LoadingView_normalColor = 0;

        public static int[] LightView = new int[]{
                0x7f0302c4,
                0x7f03035b,
                0x7f030397,
                0x7f030422
        };
        public static int LightView_light_range = 0x00000000;
        public static int LightView_normalColor = 0x00000001;
        public static int LightView_pressedColor = 0x00000002;
        public static int LightView_style = 0x00000003;

        public static int[] RockerView = new int[]{
                0x7f03003c,
                0x7f0303b5,
                0x7f0303b9,
                0x7f0303ba,
                0x7f0303bb
        };
        public static int RockerView_area_Background =
                0x00000000;
        public static int RockerView_rockerCallBackMode =
                0x00000001;
        public static int RockerView_rockerScale =
                0x00000002;
        public static int RockerView_rockerSpeedLevel =
                0x00000003;
        public static int RockerView_rocker_Background =
                0x00000004;

        public static int[] DashedView = {0x7f03016a, 0x7f03016b, 0x7f03016c, 0x7f03018a, 0x7f03018b};
        public static int DashedView_dashGap = 0x00000000;
        public static int DashedView_dashLength = 0x00000001;
        public static int DashedView_dashThickness = 0x00000002;
        public static int DashedView_divider_line_color = 0x00000003;
        public static int DashedView_divider_orientation = 0x00000004;

        private styleable() {
        }
    }

    public static final class anim {
        public static int dialog_ios_in = 0x7f010020;
        public static int dialog_bottom_in = 0x7f01001e;
        public static int dialog_right_in = 0x7f010024;
        public static int dialog_scale_in = 0x7f010026;
        public static int dialog_ios_out = 0x7f010021;
        public static int dialog_left_out = 0x7f010023;
        public static int dialog_scale_out = 0x7f010027;
        public static int dialog_left_in = 0x7f010022;
        public static int dialog_bottom_out = 0x7f01001f;
        public static int dialog_top_in = 0x7f010028;
        public static int dialog_top_out = 0x7f010029;
        public static int dialog_right_out = 0x7f010025;
        public static int bottom_menu_enter = 0x7f01000c;
        public static int bottom_menu_exit = 0x7f01000d;

        private anim() {
        }
    }


}
