package top.briretia.weui.core.ui.theme;

public final class R {

    private R() {
    }

    public static final class string {
        public static int app_name = 0x7f0d0048;

        private string() {
        }
    }
}
