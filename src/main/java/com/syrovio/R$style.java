package com.syrovio;

public final class R$style {
    public static final int AppBaseTheme=0x7f080000;
    public static final int AppTheme=0x7f080001;
    public static final int MyDialog=0x7f080007;
    public static final int evaluate_radiobutton=0x7f080004;
    public static final int set_radiobutton_left=0x7f080005;
    public static final int set_radiobutton_right=0x7f080006;
    public static final int tab_rb_style=0x7f080002;
    public static final int tab_rb_style_set=0x7f080003;
}
