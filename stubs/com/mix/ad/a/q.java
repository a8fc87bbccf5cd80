// Stands in for an obfuscated helper of the Mix ad SDK (com.mix.ad.a.q), called as q.a().
package com.mix.ad.a;

public class q {
    public static void a() {
    }
}
