package com.telveto.android.slideout;

public final class R {
    public static final class color {
        public static final int bg=0x7f06000c;
        public static final int black=0x7f06000a;
        public static final int black_text=0x7f060013;
        public static final int blue=0x7f060018;
        public static final int blue_bg=0x7f060001;
        public static final int broadcast_green=0x7f06001c;
        public static final int brown=0x7f060008;
        public static final int cyan=0x7f06000b;
        public static final int dark_grey=0x7f060016;
        public static final int darkblue=0x7f060021;
        public static final int darkblue2=0x7f060022;
        public static final int darkblue3=0x7f060023;
        public static final int darkblue5=0x7f060024;
        public static final int darkblue6=0x7f060025;
        public static final int ddcolor=0x7f060000;
        public static final int deep_red=0x7f060004;
        public static final int deep_white=0x7f060006;
        public static final int font_color=0x7f060003;
        public static final int fullads_color=0x7f060015;
        public static final int green=0x7f060012;
        public static final int green3=0x7f06001f;
        public static final int greenobutton=0x7f06001b;
        public static final int grey=0x7f060009;
        public static final int header=0x7f060029;
        public static final int header1=0x7f06002a;
        public static final int header2=0x7f06002b;
        public static final int header3=0x7f06002c;
        public static final int header4=0x7f06002d;
        public static final int header5=0x7f06002e;
        public static final int header6=0x7f06002f;
        public static final int light_grey=0x7f060017;
        public static final int mygreen=0x7f060020;
        public static final int newblack=0x7f06000e;
        public static final int newblue=0x7f06000d;
        public static final int notification_desc_color=0x7f06001e;
        public static final int notification_header_color=0x7f06001d;
        public static final int ornage=0x7f06000f;
        public static final int ptcolor=0x7f06001a;
        public static final int purple=0x7f060019;
        public static final int red=0x7f060002;
        public static final int red2=0x7f060007;
        public static final int select=0x7f060027;
        public static final int solid_green=0x7f060014;
        public static final int trans=0x7f060026;
        public static final int unselect=0x7f060028;
        public static final int v2_app_bg=0x7f060010;
        public static final int v2_blue=0x7f060011;
        public static final int white=0x7f060005;
    }
    public static final class string {
        public static final int app_name=0x7f070001;
        public static final int hello=0x7f070000;
    }
    public static final class id {
        public static final int slideout_placeholder=0x7f0b00ab;
        public static final int slidedout_cover=0x7f0b00ac;
    }
    public static final class layout {
        public static final int slideout=0x7f030024;
    }
}
