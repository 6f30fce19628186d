/*
 * Immutable header name/value pair. Two headers are equal when their classes match exactly and
 * both strings match by TextUtils.equals, which treats two nulls as equal. toString renders the
 * pair as Header[name=...,value=...].
 */
package app.notification3;

import android.text.TextUtils;

import format.IntentLogger;

public final class Header {
   public final String name;
   public final String value;

   public Header(String name, String value) {
      this.name = name;
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other == null || Header.class != other.getClass()) {
         return false;
      } else {
         Header that = (Header)other;
         return TextUtils.equals(this.name, that.name) && TextUtils.equals(this.value, that.value);
      }
   }

   @Override
   public final int hashCode() {
      // The hash combines name and value as name*31+value, so swapping name and value normally
      // gives a different hash.
      return this.name.hashCode() * 31 + this.value.hashCode();
   }

   @Override
   public final String toString() {
      return IntentLogger.appendEnd(new StringBuilder("Header[name=" + this.name + ",value="), this.value, "]");
   }
}
