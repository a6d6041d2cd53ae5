/*
 * Its a() passes two values with c_3 to g's access$6600, the first being the encrypted bytes of
 * the string form of q_2, and then calls f.a().
 */
package com.igexin.push.core.b;

import com.igexin.push.util.EncryptUtils;

class aa extends com.igexin.push.b.d {
   final g a;

   aa(g owner) {
      this.a = owner;
   }

   @Override
   public void a() {
      g.access$6600(g.a(), this.c_3, 1, EncryptUtils.getBytesEncrypted(String.valueOf(com.igexin.push.core.g.q_2).getBytes()));
      g.access$6600(g.a(), this.c_3, 20, g.access$6700(this.a, com.igexin.push.core.g.r));
      com.igexin.push.util.f.a();
   }
}
