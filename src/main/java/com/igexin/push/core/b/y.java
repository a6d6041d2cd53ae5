/*
 * Its a() passes three values with c_3 to g's helpers, turning q_2 into a string before
 * access$6700 handles it, and then calls f() on the owner.
 */
package com.igexin.push.core.b;

class y extends com.igexin.push.b.d {
   final g a;

   y(g owner) {
      this.a = owner;
   }

   @Override
   public void a() {
      g instance = g.a();
      g.access$5800(instance, this.c_3, 2, com.igexin.push.core.g.y);
      g.access$6600(instance, this.c_3, 1, g.access$6700(this.a, String.valueOf(com.igexin.push.core.g.q_2)));
      g.access$6600(instance, this.c_3, 20, g.access$6700(this.a, com.igexin.push.core.g.r));
      this.a.f();
   }
}
