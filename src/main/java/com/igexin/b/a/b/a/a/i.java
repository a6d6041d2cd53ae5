/*
 * Runs on the main looper and turns message codes 0 to 5 into calls on the owner a passed to the
 * constructor. Any other code is ignored. Codes 2 and 5 carry a payload in message.obj: a Socket
 * for code 2 and a Boolean for code 5.
 */
package com.igexin.b.a.b.a.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.net.Socket;

class i extends Handler {
   final d a;

   public i(d owner) {
      super(Looper.getMainLooper());
      this.a = owner;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      case 0:
         if(!this.a.j()) {
            this.a.e();
         }
         break;
      case 1:
         this.a.k = false;
         break;
      case 2:
         d.access$5800(this.a, (Socket)message.obj);
         break;
      case 3:
         if(this.a.i()) {
            this.a.g();
         }
         break;
      case 4:
         this.a.k();
         if(this.a.j == null && this.a.i == null && this.a.h == null) {
            // Code 4 goes to f.a().e(false) only when j, i and h are all null. If any one of them
            // is set, it chooses between g() and f().
            com.igexin.push.core.a.f.a().e(false);
         } else if(this.a.i()) {
            this.a.g();
         } else {
            this.a.f();
         }
         break;
      // Code 5 needs message.obj to be a Boolean. A null there fails when it is unboxed, and any
      // other type fails the cast.
      case 5:
         if(this.a.i()) {
            com.igexin.b.a.c.b.a("S-SM|tcp already close reconnect immediately");
            com.igexin.push.core.a.f.a().e(((Boolean)message.obj).booleanValue());
         } else {
            com.igexin.b.a.c.b.a("S-SM|reconnect will run after close");
            this.a.f();
         }
      }

   }
}
