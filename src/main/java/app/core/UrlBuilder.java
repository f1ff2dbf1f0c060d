/*
 * Builds query strings of key=value pairs from a map. Each key and value can optionally be
 * URL-encoded in a chosen charset, and the whole string can optionally be passed through CommonJni
 * encryption. buildUrl prefixes a base URL. Every overload funnels into the six-argument
 * buildQuery, defaulting to UTF-8, no encoding and no "?" separator. The map-only and URL-plus-map
 * forms encrypt by default.
 */
package app.core;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import kotlin.jvm.JvmStatic;

import com.module.commonutils.jni.CommonJni;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class UrlBuilder {

  @NonNull
  public static final UrlBuilder instance = new UrlBuilder();
  @NonNull
  public static final String charsetName = "UTF-8";

  @Keep
  @JvmStatic
  @NonNull
  public static String buildQuery(@NonNull Map<String, ?> pParams) {
    // Encryption defaults to on, so this one-argument call returns an encrypted string rather than
    // readable pairs.
    return buildQuery(pParams, true, false, charsetName, false);
  }

  @Keep
  @JvmStatic
  @NonNull
  public static String buildEncryptedQuery(@NonNull Map<String, ?> pParams, boolean encrypt) {
    // This takes the same arguments and returns the same result as buildQueryString.
    return buildQuery(pParams, encrypt, false, charsetName, false);
  }

  /** "&k=v&k2=v2" from the map, neither URL-encoded nor led by "?", encrypted when asked. */
  @Keep
  @JvmStatic
  @NonNull
  public static String buildQueryString(@NonNull Map<String, ?> pParams, boolean encrypt) {
    return buildQuery(pParams, encrypt, false, charsetName, false);
  }

  @Keep
  @JvmStatic
  @NonNull
  public static String buildEncodedQuery(@NonNull Map<String, ?> pParams, boolean encrypt, boolean encode) {
    // This uses UTF-8 and the leading "&" form; with encode true, {a=x y} gives "&a=x+y".
    return buildQuery(pParams, encrypt, encode, charsetName, false);
  }

  @Keep
  @JvmStatic
  @NonNull
  public static String buildCharsetQuery(@NonNull Map<String, ?> pParams, boolean encrypt, boolean encode, @NonNull String pCharset) {
    // An unsupported pCharset does not fail here, because buildQuery falls back to UTF-8 for each
    // key and value.
    return buildQuery(pParams, encrypt, encode, pCharset, false);
  }

  @Keep
  @JvmStatic
  @NonNull
  public static String buildQuery(@NonNull Map<String, ?> pParams, boolean encrypt, boolean encode, @NonNull String pCharset, boolean pSeparator) {
    String charset = pCharset;
    StringBuilder sb = new StringBuilder();
    String key;
    Object value;
    // first matters only when pSeparator is true, so that the opening pair gets "?" and later
    // pairs get "&".
    boolean first = true;
    for (Map.Entry<String, ?> entry : pParams.entrySet()) {
      key = entry.getKey();
      value = entry.getValue();
      // Without pSeparator, every pair including the first is led by "&", so {a=1,b=2} gives
      // "&a=1&b=2"; with it the result is "?a=1&b=2". Pairs follow the map's iteration order, and
      // an empty map yields an empty string.
      if (pSeparator) {
        if (first) {
          sb.append("?");
          first = false;
        } else {
          sb.append("&");
        }
      } else
        sb.append("&");
      if (encode) {
        try {
          // URLEncoder turns spaces into "+" and escapes reserved characters. If the requested
          // charset is unsupported, the key is encoded again in UTF-8, and a RuntimeException
          // follows only if that also fails.
          sb.append(URLEncoder.encode(key, charset));
        } catch (UnsupportedEncodingException e) {
          try {
            sb.append(URLEncoder.encode(key, charsetName));
          } catch (UnsupportedEncodingException e2) {
            throw new RuntimeException("WTF");
          }
        }
      } else
        sb.append(key);
      sb.append("=");
      if (encode) {
        try {
          // Encoding calls toString on the value, so values must be non-null when encode is true;
          // unencoded values go through StringBuilder.append, which writes "null" for null.
          sb.append(URLEncoder.encode(value.toString(), charset));
        } catch (UnsupportedEncodingException e) {
          try {
            sb.append(URLEncoder.encode(value.toString(), charsetName));
          } catch (UnsupportedEncodingException e2) {
            throw new RuntimeException("WTF");
          }
        }
      } else
        sb.append(value);
    }
    // Encryption covers the whole assembled string, separators included, so the caller gets one
    // opaque string rather than separately encrypted pairs.
    return encrypt ? CommonJni.INSTANCE.aesEncryptionString(sb.toString()) : sb.toString();
  }

  @Keep
  @JvmStatic
  @NonNull
  public static String buildUrl(@NonNull String pUrl, @NonNull Map<String, ?> pParams) {
    // Like the map-only buildQuery, this encrypts by default.
    return buildUrl(pUrl, pParams, true, false, charsetName, false);
  }

  @Keep
  @JvmStatic
  @NonNull
  public static String buildEncryptedUrl(@NonNull String pUrl, @NonNull Map<String, ?> pParams, boolean encrypt) {
    return buildUrl(pUrl, pParams, encrypt, false, charsetName, false);
  }

  @Keep
  @JvmStatic
  @NonNull
  public static String buildEncodedUrl(@NonNull String pUrl, @NonNull Map<String, ?> pParams, boolean encrypt, boolean encode) {
    return buildUrl(pUrl, pParams, encrypt, encode, charsetName, false);
  }

  @Keep
  @JvmStatic
  @NonNull
  public static String buildCharsetUrl(@NonNull String pUrl, @NonNull Map<String, ?> pParams, boolean encrypt, boolean encode, @NonNull String pCharset) {
    return buildUrl(pUrl, pParams, encrypt, encode, pCharset, false);
  }

  @Keep
  @JvmStatic
  @NonNull
  public static String buildUrl(@NonNull String pUrl, @NonNull Map<String, ?> pParams, boolean encrypt, boolean encode, @NonNull String pCharset, boolean pSeparator) {
    // This is plain concatenation with nothing inserted between pUrl and the query. For example,
    // base "/p?x=1" with {a=2} gives "/p?x=1&a=2", and when encrypt is true the ciphertext is
    // appended directly after pUrl.
    return pUrl + buildQuery(pParams, encrypt, encode, pCharset, pSeparator);
  }
}
