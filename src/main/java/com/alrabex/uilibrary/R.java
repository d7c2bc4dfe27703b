package com.alrabex.uilibrary;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131689506;

        private string() {
        }
    }

    public static final class mipmap {
        public static final int background = 2131558401;
        public static final int ic_main_agv = 2131558405;
        public static final int ic_main_chkgl = 2131558406;
        public static final int ic_main_ckgl = 2131558407;
        public static final int ic_main_jianhuo = 2131558408;
        public static final int ic_main_lishi = 2131558409;
        public static final int ic_main_rkgl = 2131558410;
        public static final int ic_main_shezhi = 2131558411;
        public static final int ic_main_yewu = 2131558412;
        public static final int ic_main_zuoye = 2131558413;
        public static final int login_account = 2131558414;
        public static final int login_bottom1 = 2131558415;
        public static final int login_bottom2 = 2131558416;
        public static final int login_bottom3 = 2131558417;
        public static final int login_logo = 2131558418;
        public static final int login_name = 2131558419;
        public static final int login_password = 2131558420;
        public static final int main_agv = 2131558421;
        public static final int main_back = 2131558422;
        public static final int main_chuku = 2131558423;
        public static final int main_guanli = 2131558424;
        public static final int main_jianhuo = 2131558425;
        public static final int main_rkgl = 2131558426;
        public static final int main_yewu = 2131558427;

        private mipmap() {
        }
    }

    public final static class drawable {

        public static final int point_white = 2131231029;
        public static final int point_gray = 2131231028;


        public static final int dra_login_background = 2131230866;
        public static final int dra_login_round = 2131230867;
        public static final int dra_login_round_rectangle = 2131230868;
        public static final int ic_add_grey_600_24dp = 2131230877;
        public static final int ic_main_select_1 = 2131230932;
        public static final int ic_main_select_2 = 2131230933;
        public static final int ic_more_horiz_white_24dp = 2131230934;

        private drawable() {
        }
    }
}
