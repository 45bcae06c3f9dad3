package im.dacer.androidcharts;

public final class R {
    private R() {}

    public static final class drawable {
        private drawable() {}

        public static final int popup_blue = 2131230993;
        public static final int popup_green = 2131230994;
        public static final int popup_red = 2131230995;
        public static final int popup_white;

        static {
            popup_white = 2131230996;
        }
    }
}
