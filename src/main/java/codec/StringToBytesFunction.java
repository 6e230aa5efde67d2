/*
 * Casts the input to Payload, formats it with PayloadFormatter and returns that text's UTF-8
 * bytes; any other input type throws ClassCastException.
 */
package codec;

import model.Payload;

import transform.Transformer;

import java.nio.charset.Charset;

public final class StringToBytesFunction implements Transformer {
   public static final StringToBytesFunction INSTANCE = new StringToBytesFunction();

   @Override
   public Object apply(Object input) {
      Payload payload = (Payload) input;
      byte[] bytes = PayloadFormatter.INSTANCE.format(payload).getBytes(Charset.forName("UTF-8"));
      return bytes;
   }
}
