package sprig.json;

import kotlin.text.StringsKt;

import org.json.JSONObject;

public abstract class SafeJsonParser {
   /**
    * Delegates unchanged, so callers can still get null.
    */
   public static final JSONObject parseJson(String json) {
      return parseJsonOrNull(json);
   }

   // Returns null for null input, the literal "undefined" (any case) or text that is not a JSON object.
   public static final JSONObject parseJsonOrNull(String json) {
      boolean isUndefined = StringsKt.equals(json, "undefined", true);
      JSONObject result = null;
      if (isUndefined) {
         json = null;
      }

      if (json != null) {
         JSONObject parsed;
         // Any Throwable, such as from array text, becomes null rather than propagating.
         try {
            parsed = new JSONObject(json);
         } catch (Throwable error) {
            parsed = null;
         }

         result = parsed;
      }

      return result;
   }
}
