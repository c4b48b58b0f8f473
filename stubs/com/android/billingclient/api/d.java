// Stand-in for Google Play Billing's ProductDetails under its shrunk name, as the app's repository
// code reads it. The app asks for products as SkuDetails, so nothing here is ever built.
package com.android.billingclient.api;

import java.util.List;

public abstract class d {
    public abstract String a();

    public abstract String b();

    public abstract a_2 c();

    public abstract String d();

    public abstract String e();

    public abstract List<d_2> f();

    public abstract long g();

    public abstract static class a_2 {
        public abstract String a();

        public abstract long b();

        public abstract String c();
    }

    public abstract static class d_2 {
        public abstract String a();

        public abstract String b();

        public abstract List<String> c();

        public abstract String d();

        public abstract Phases e();
    }

    public abstract static class Phases {
        public abstract List<b> a();
    }

    public abstract static class b {
        public abstract int a();

        public abstract String b();

        public abstract String c();

        public abstract long d();

        public abstract String e();

        public abstract int f();
    }
}
