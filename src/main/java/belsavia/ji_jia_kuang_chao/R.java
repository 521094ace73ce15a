package belsavia.ji_jia_kuang_chao;

/** 自动生成的资源访问类，请不要修改*/
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int bgm_open=0x7f040000;
        public static final int bgm_play=0x7f040001;
        public static final int changeweapon=0x7f040002;
        public static final int click=0x7f040003;
        public static final int dead_robot_0_0=0x7f040004;
        public static final int dead_robot_0_1=0x7f040005;
        public static final int deadboom=0x7f040006;
        public static final int deadboom2=0x7f040007;
        public static final int pass=0x7f040008;
        public static final int robot1_0=0x7f040009;
        public static final int robot1_1=0x7f04000a;
        public static final int robot2=0x7f04000b;
        public static final int robot3=0x7f04000c;
        public static final int robot4=0x7f04000d;
        public static final int robot5_0=0x7f04000e;
        public static final int robot5_1=0x7f04000f;
        public static final int robot6_0=0x7f040010;
        public static final int robot6_1=0x7f040011;
        public static final int run=0x7f040012;
        public static final int superweapon=0x7f040013;
        public static final int weapon0=0x7f040014;
        public static final int weapon1=0x7f040015;
        public static final int weapon2=0x7f040016;
        public static final int weapon3=0x7f040017;
        public static final int z_get_item=0x7f040018;
        public static final int z_get_item2=0x7f040019;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
