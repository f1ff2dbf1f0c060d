package com.example.llm;

/**
 * R of the LLM module. Its numbers are pinned in res/values/llm.xml (resource llm_<field>); c0, d0 and e0 are the app's
 * ids main_i1, main_j1 and main_t (the shared home layout's back button, fragment container and transparent button).
 */
public final class R {
    public static final class drawable {
        public static int a = 2131232256;
    }

    public static final class id {
        public static int c0 = 2131296992;
        public static int d0 = 2131296993;
        public static int a = 2131297792;
        public static int b0 = 2131297793;
        public static int e = 2131297794;
        public static int e0 = 2131296347;
        public static int m0 = 2131297796;
        public static int q0 = 2131297797;
        public static int loading_image = 2131297798;
        public static int progress_indicator = 2131297799;
        public static int progress_text = 2131297800;
        public static int status_text = 2131297801;
        public static int icon_view = 2131297802;
        public static int error_text = 2131297803;
        public static int ring_outer = 2131297804;
        public static int ring_middle = 2131297805;
        public static int ring_inner = 2131297806;
        public static int ring_core = 2131297807;
        public static int score_text = 2131297808;
        public static int load_score_text = 2131297809;
        public static int read_score_text = 2131297810;
        public static int choice_score_text = 2131297811;
        public static int summary_score_text = 2131297812;
        public static int retest_button = 2131297813;
    }

    public static final class layout {
        public static int c = 2131494400;
        public static int chat = 2131494401;
        public static int test_start = 2131494402;
        public static int test_result = 2131494403;
    }

    public static final class menu {
        public static int a = 2131625472;
    }

    public static final class string {
        public static int b = 2131822080;
        public static int l = 2131822081;
        public static int m = 2131822082;
        public static int n = 2131822083;
        public static int o = 2131822084;
        public static int p = 2131822085;
        public static int x = 2131822086;
        public static int score_format = 2131822087;
        public static int load_score_format = 2131822088;
        public static int read_score_format = 2131822089;
        public static int choice_score_format = 2131822090;
        public static int summary_score_format = 2131822091;
        public static int retest = 2131822092;
        public static int open_document = 2131822093;
    }
}
