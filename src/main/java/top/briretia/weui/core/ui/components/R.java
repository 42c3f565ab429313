package top.briretia.weui.core.ui.components;

public final class R {

    private R() {
    }

    public static final class anim {
        public static int fade_out = 0x7f010018;

        private anim() {
        }
    }

    public static final class color {
        public static int black = 0x7f050021;
        public static int purple_200 = 0x7f050057;
        public static int purple_500 = 0x7f050058;
        public static int purple_700 = 0x7f050059;
        public static int teal_200 = 0x7f050066;
        public static int teal_700 = 0x7f050067;
        public static int white = 0x7f05006c;
        public static int window_common_background_color = 0x7f05006d;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_check = 0x7f0700b4;
        public static int ic_loading = 0x7f0700e7;
        public static int ic_location_marker = 0x7f0700ed;
        public static int ic_location_rotatable = 0x7f0700f0;
        public static int ic_play_arrow = 0x7f07010b;

        private drawable() {
        }
    }

    public static final class string {
        public static int cancel = 0x7f0d005c;
        public static int confirm = 0x7f0d007d;

        private string() {
        }
    }

    public static final class style {
        public static int Theme_YGApp = 0x7f0e011e;

        private style() {
        }
    }
}
