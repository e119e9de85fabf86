package com.syrovio;

public final class R$layout {
    public static final int aboutus_weixin=0x7f030000;
    public static final int aboutusactivity=0x7f030001;
    public static final int custom=0x7f030002;
    public static final int custom1=0x7f030003;
    public static final int custom2=0x7f030004;
    public static final int delete_all_dialog=0x7f030005;
    public static final int delete_confirm=0x7f030006;
    public static final int evaluation_bad=0x7f030007;
    public static final int evaluation_good=0x7f030008;
    public static final int evaluation_middle=0x7f030009;
    public static final int evaluationactivity=0x7f03000a;
    public static final int fragment_leavemessage=0x7f03000b;
    public static final int fragment_leavemessage_item=0x7f03000c;
    public static final int fragment_leavemessage_item1=0x7f03000d;
    public static final int fragment_personalized=0x7f03000e;
    public static final int fragment_recording=0x7f03000f;
    public static final int fragment_setleavemessagegroup=0x7f030010;
    public static final int fragment_setleavemessagepersonal_item2=0x7f030011;
    public static final int fragment_setrecordinggroup=0x7f030012;
    public static final int fragment_setrecordinggroup_item=0x7f030013;
    public static final int fragment_setrecordingpersonal=0x7f030014;
    public static final int fragment_setrecordingpersonal_item1=0x7f030015;
    public static final int fragment_setrecordingpersonal_item2=0x7f030016;
    public static final int leavemessage_setactivity=0x7f030017;
    public static final int main=0x7f030018;
    public static final int messageinfoactivity=0x7f030019;
    public static final int messageinfoactivity_record=0x7f03001a;
    public static final int recording_setactivity=0x7f03001b;
    public static final int welcome=0x7f03001c;
    public static final int welcome01=0x7f03001d;
}
