package com.syrovio;

public final class R$string {
    public static final int app_name=0x7f070000;
    public static final int edit_hint=0x7f070001;
    public static final int evaluate_bad_01=0x7f07000d;
    public static final int evaluate_bad_02=0x7f07000e;
    public static final int evaluate_bad_03=0x7f07000f;
    public static final int evaluate_bad_04=0x7f070010;
    public static final int evaluate_bad_05=0x7f070011;
    public static final int evaluate_bad_06=0x7f070012;
    public static final int evaluate_good_01=0x7f070002;
    public static final int evaluate_good_02=0x7f070003;
    public static final int evaluate_good_03=0x7f070004;
    public static final int evaluate_good_04=0x7f070005;
    public static final int evaluate_good_05=0x7f070006;
    public static final int evaluate_middle_01=0x7f070007;
    public static final int evaluate_middle_02=0x7f070008;
    public static final int evaluate_middle_03=0x7f070009;
    public static final int evaluate_middle_04=0x7f07000a;
    public static final int evaluate_middle_05=0x7f07000b;
    public static final int evaluate_middle_06=0x7f07000c;
}
