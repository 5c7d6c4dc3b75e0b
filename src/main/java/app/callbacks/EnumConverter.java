/*
 * Holds two lookup maps and uses them both to translate values and to fail pending operations in
 * bulk. The no-argument constructor makes both maps synchronized weak-key maps, so an entry goes
 * away once its key is otherwise unreachable; the other constructor uses the caller's maps as
 * given. failAll fails pending results from the first map and completion sources from the second.
 * The two convert methods look a value up in one map and throw GeneralSecurityException when it
 * has no entry.
 */
package app.callbacks;

import app.status.StatusException;
import app.tasks.CompletionSource;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.ads.YH;

import java.security.GeneralSecurityException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class EnumConverter {
   public final Map protoEnums;
   public final Map objectEnums;

   public EnumConverter() {
      this.protoEnums = Collections.synchronizedMap(new WeakHashMap<>());
      this.objectEnums = Collections.synchronizedMap(new WeakHashMap<>());
   }

   public EnumConverter(Map protoEnums, Map objectEnums) {
      this.protoEnums = protoEnums;
      this.objectEnums = objectEnums;
   }

   /**
    * Each map is copied while holding its own lock, which iterating a synchronized map needs, and
    * the loops walk the copies, so failing an entry can change the live maps without a
    * ConcurrentModificationException. With force false only entries whose Boolean value is true
    * are failed; with force true every entry is.
    */
   public final void failAll(boolean force, Status status) {
      HashMap map;
      HashMap hashMap;
      Map map2 = this.protoEnums;
      synchronized(map2) {
         map = new HashMap<>(map2);
      }
      Map map3 = this.objectEnums;
      synchronized(map3) {
         hashMap = new HashMap<>(map3);
      }

      for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
         if (force || (Boolean) entry.getValue()) {
            ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
         }
      }

      for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
         if (!force && !(Boolean) entry.getValue()) {
            continue;
         }
         ((CompletionSource) entry.getKey()).fail(new StatusException(status));
      }
   }

   /**
    * A null lookup result counts as missing, so a key mapped to null also throws; the message
    * carries the argument's X value in decimal.
    */
   public final Object convertProtoEnum(YH protoEnum) throws GeneralSecurityException {
      Object converted = this.protoEnums.get(protoEnum);
      if (converted != null) {
         return converted;
      } else {
         String number = Integer.toString(protoEnum.X);
         StringBuilder message = new StringBuilder("Unable to convert proto enum: ");
         message.append(number);
         throw new GeneralSecurityException(message.toString());
      }
   }

   public final Enum convertObjectEnum(Object value) throws GeneralSecurityException {
      Enum converted = (Enum) this.objectEnums.get(value);
      if (converted != null) {
         return converted;
      } else {
         String text = String.valueOf(value);
         StringBuilder message = new StringBuilder("Unable to convert object enum: ");
         message.append(text);
         throw new GeneralSecurityException(message.toString());
      }
   }
}
