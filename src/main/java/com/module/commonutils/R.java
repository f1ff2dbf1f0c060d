package com.module.commonutils;

public final class R {
    public R() {
    }

    public static final class color {
        public static int a = 2131099708;
        public static int b = 2131100650;

        public color() {
        }
    }

    public static final class anim {
        public static int a = 2130772019;

        public anim() {
        }
    }

    public static final class drawable {
        public static int a = 2131230936;
        public static int b = 2131230937;
        public static int c = 2131231039;

        public drawable() {
        }
    }

    public static final class attr {
        public static int A = 2130969646;
        public static int B = 2130969647;
        public static int C = 2130969648;
        public static int D = 2130969649;
        public static int E = 2130969650;
        public static int F = 2130969651;
        public static int G = 2130969652;
        public static int H = 2130969653;
        public static int I = 2130969654;
        public static int J = 2130969655;
        public static int K = 2130969656;
        public static int L = 2130969657;
        public static int M = 2130969658;
        public static int N = 2130969659;
        public static int O = 2130969660;
        public static int P = 2130969661;
        public static int Q = 2130969662;
        public static int R = 2130969663;
        public static int S = 2130969664;
        public static int T = 2130969665;
        public static int U = 2130969666;
        public static int V = 2130969667;
        public static int W = 2130969668;
        public static int X = 2130969669;
        public static int Y = 2130969681;
        public static int a = 2130968803;
        public static int b = 2130968804;
        public static int c = 2130968805;
        public static int d = 2130968806;
        public static int e = 2130968807;
        public static int f = 2130968808;
        public static int g = 2130968809;
        public static int h = 2130969001;
        public static int i = 2130969421;
        public static int j = 2130969422;
        public static int k = 2130969630;
        public static int l = 2130969631;
        public static int m = 2130969632;
        public static int n = 2130969633;
        public static int o = 2130969634;
        public static int p = 2130969635;
        public static int q = 2130969636;
        public static int r = 2130969637;
        public static int s = 2130969638;
        public static int t = 2130969639;
        public static int u = 2130969640;
        public static int v = 2130969641;
        public static int w = 2130969642;
        public static int x = 2130969643;
        public static int y = 2130969644;
        public static int z = 2130969645;

        public attr() {
        }
    }

    public static final class id {
        public static int a = 2131296520;
        public static int b = 2131296529;
        public static int c = 2131296554;
        public static int d = 2131296620;
        public static int e = 2131296628;
        public static int f = 2131296629;
        public static int g = 2131296630;
        public static int h = 2131296631;
        public static int i = 2131296632;
        public static int j = 2131296633;
        public static int k = 2131296736;
        public static int l = 2131296782;
        public static int m = 2131296810;
        public static int n = 2131296990;
        public static int o = 2131297078;
        public static int p = 2131297313;

        public id() {
        }
    }

    public static final class layout {
        public static int a = 2131492898;
        public static int b = 2131492899;
        public static int c = 2131492955;

        public layout() {
        }
    }

    public static final class mipmap {
        public static int a = 2131689502;
        public static int b = 2131689505;

        public mipmap() {
        }
    }

    public static final class string {
        public static int a = 2131820551;
        public static int b = 2131820554;
        public static int c = 2131820620;
        public static int d = 2131820670;
        public static int e = 2131820671;
        public static int f = 2131820672;
        public static int g = 2131820673;
        public static int h = 2131820674;
        public static int i = 2131820675;
        public static int j = 2131820676;
        public static int k = 2131820677;
        public static int l = 2131820678;
        public static int m = 2131820682;
        public static int n = 2131820688;
        public static int o = 2131820689;
        public static int p = 2131820690;
        public static int q = 2131820691;
        public static int r = 2131820716;
        public static int s = 2131820733;
        public static int t = 2131820758;
        public static int u = 2131820759;
        public static int v = 2131820760;
        public static int w = 2131820871;
        public static int x = 2131820872;
        public static int y = 2131820893;
        public static int z = 2131820910;

        public string() {
        }
    }

    public static final class style {
        public static int a = 2131886385;
        public static int b = 2131886412;

        public style() {
        }
    }

    public static final class styleable {
        public static int[] a = new int[]{2130969001, 2130969421, 2130969422};
        public static int b = 0;
        public static int c = 1;
        public static int d = 2;
        public static int[] e = new int[]{2130969681};
        public static int f = 0;
        public static int[] g = new int[]{2130969630, 2130969631, 2130969632, 2130969633, 2130969634, 2130969635, 2130969636, 2130969637, 2130969638, 2130969639};
        public static int h = 0;
        public static int i = 1;
        public static int j = 2;
        public static int k = 3;
        public static int l = 4;
        public static int m = 5;
        public static int n = 6;
        public static int o = 7;
        public static int p = 8;
        public static int q = 9;
        public static int[] r = new int[]{2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968808, 2130968809};
        public static int s = 0;
        public static int t = 1;
        public static int u = 2;
        public static int v = 3;
        public static int w = 4;
        public static int x = 5;
        public static int y = 6;
        public static int[] z = new int[]{2130969640, 2130969641, 2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647, 2130969648, 2130969649, 2130969650, 2130969651, 2130969652, 2130969653, 2130969654, 2130969655, 2130969656, 2130969657, 2130969658, 2130969659, 2130969660};
        public static int A = 0;
        public static int B = 1;
        public static int C = 2;
        public static int D = 3;
        public static int E = 4;
        public static int F = 5;
        public static int G = 6;
        public static int H = 7;
        public static int I = 8;
        public static int J = 9;
        public static int K = 10;
        public static int L = 11;
        public static int M = 12;
        public static int N = 13;
        public static int O = 14;
        public static int P = 15;
        public static int Q = 16;
        public static int R = 17;
        public static int S = 18;
        public static int T = 19;
        public static int U = 20;
        public static int[] V = new int[]{2130969669};
        public static int W = 0;
        public static int[] X = new int[]{2130969661, 2130969662, 2130969663, 2130969664, 2130969665, 2130969666, 2130969667, 2130969668};
        public static int Y = 0;
        public static int Z = 1;
        public static int a0 = 2;
        public static int b0 = 3;
        public static int c0 = 4;
        public static int d0 = 5;
        public static int e0 = 6;
        public static int f0 = 7;

        public styleable() {
        }
    }

    public static final class xml {
        public static int a = 2132082692;
        public static int b = 2132082698;

        public xml() {
        }
    }
}
