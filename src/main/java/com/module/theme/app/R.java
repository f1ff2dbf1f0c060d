package com.module.theme.app;

public final class R {
	public final static class id {
		public static int a = 2131296261;
		public static int b = 2131296271;
		public static int c = 2131296275;
		public static int d = 2131296276;
	}

	public final static class mipmap {
		public static int a = 2131689495;
		public static int b = 2131689496;
		public static int c = 2131689511;
		public static int d = 2131689516;
		public static int e = 2131689528;
		public static int f = 2131689536;
		public static int g = 2131689537;
		public static int h = 2131689538;
		public static int i = 2131689544;
		public static int j = 2131689549;
	}

	public final static class layout {
		public static int a = 2131492970;
		public static int b = 2131492971;
	}

	public final static class string {
		public static int a = 2131820544;
		public static int A = 2131820758;
		public static int B = 2131820759;
		public static int C = 2131820778;
		public static int D = 2131820870;
		public static int E = 2131820872;
		public static int F = 2131820873;
		public static int G = 2131820876;
		public static int H = 2131820877;
		public static int I = 2131820879;
		public static int J = 2131820882;
		public static int K = 2131820904;
		public static int L = 2131820906;
		public static int M = 2131820910;
		public static int N = 2131820922;
		public static int O = 2131820925;
		public static int P = 2131820938;
		public static int Q = 2131820940;
		public static int R = 2131820950;
		public static int S = 2131820972;
		public static int T = 2131820973;
		public static int U = 2131820976;
		public static int V = 2131820977;
		public static int W = 2131820978;
		public static int X = 2131820979;
		public static int Y = 2131820980;
		public static int Z = 2131820981;
		public static int b = 2131820551;
		public static int c = 2131820552;
		public static int d = 2131820553;
		public static int e = 2131820554;
		public static int f = 2131820556;
		public static int g = 2131820557;
		public static int h = 2131820563;
		public static int i = 2131820565;
		public static int j = 2131820566;
		public static int k = 2131820567;
		public static int l = 2131820568;
		public static int m = 2131820622;
		public static int n = 2131820657;
		public static int o = 2131820660;
		public static int p = 2131820667;
		public static int q = 2131820668;
		public static int r = 2131820682;
		public static int s = 2131820683;
		public static int t = 2131820684;
		public static int u = 2131820685;
		public static int v = 2131820686;
		public static int w = 2131820687;
		public static int x = 2131820690;
		public static int y = 2131820717;
		public static int z = 2131820731;
		public static int a0 = 2131820982;
		public static int b0 = 2131820984;
		public static int c0 = 2131821024;
		public static int d0 = 2131821025;
		public static int e0 = 2131821026;
		public static int f0 = 2131821029;
		public static int g0 = 2131821036;
	}
}
