package com.albelio.slwhyy;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class string {
        public static final int Confirm=0x7f030005;
        public static final int InstallNew=0x7f030003;
        public static final int Update=0x7f030004;
        public static final int app_name=0x7f030000;
        public static final int download=0x7f030002;
        public static final int downloading=0x7f030001;
    }
}
