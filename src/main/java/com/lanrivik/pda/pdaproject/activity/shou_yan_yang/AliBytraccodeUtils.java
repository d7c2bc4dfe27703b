/*
 * Gets barcode data for a trace code through two chained, signed form POSTs to one REST gateway.
 * requestData first uploads the trace code as an inbound bill via requestUploadinsign, and only if
 * that reply is JSON without an error_response key does it send the lookup request for the same
 * code. The lookup's JSON goes to listener.loadJson. Both requests carry the same common
 * parameters plus their own, and signTopRequest adds a sign computed over all of them. Failures
 * after the first request is sent reach listener.loadError with a message; a signing failure while
 * building the first request is thrown to the caller instead.
 */
package com.lanrivik.pda.pdaproject.activity.shou_yan_yang;

import com.lanrivik.pda.pdaproject.interfaces.OnLoadJsonAndError;
import com.lanrivik.pda.pdaproject.utils.ShowUtils;
import com.lanrivik.pda.pdaproject.utils.TimeUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class AliBytraccodeUtils {
    private static final String serverUrl = "http://gw.api.taobao.com/router/rest";

    private static final String SIGN_METHOD_MD5 = "md5";
    private static final String SIGN_METHOD_HMAC = "hmac";

    private static final String CHARSET_UTF8 = "utf-8";
    private static final String CONTENT_ENCODING_GZIP = "gzip";

    /**
     * Shared by both requests; appSecret is only the signing key and is never put into the posted
     * parameters.
     */
    private class AliAppCredentials {
        private static final String appKey = "YOUR_APP_KEY";
        private static final String appSecret = "YOUR_APP_SECRET";
        private static final String appRefuserId = "YOUR_REF_USER_ID";
    }

    /**
     * Renders each byte as two upper-case hex digits; & 0xFF maps negative bytes to 0..255, so
     * byte -1 gives "FF" and byte 10 gives "a", padded to "0A".
     */
    private static String byte2hex(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                sign.append("0");
            }
            sign.append(hex.toUpperCase());
        }
        return sign.toString();
    }

    /**
     * HMAC-MD5 over data's UTF-8 bytes keyed by secret's UTF-8 bytes; the 16-byte result becomes
     * 32 hex characters, and security exceptions are rethrown as IOException so callers handle one
     * type.
     */
    private static byte[] encryptHMAC(String data, String secret) throws IOException {
        byte[] bytes = null;
        try {
            SecretKey secretKey = new SecretKeySpec(secret.getBytes(CHARSET_UTF8), "HmacMD5");
            Mac mac = Mac.getInstance(secretKey.getAlgorithm());
            mac.init(secretKey);
            bytes = mac.doFinal(data.getBytes(CHARSET_UTF8));
        } catch (GeneralSecurityException gse) {
            throw new IOException(gse.toString());
        }
        return bytes;
    }

    private static byte[] encryptMD5(String data) throws IOException {
        return encryptMD5(data.getBytes(CHARSET_UTF8));
    }

    private static byte[] encryptMD5(byte[] data) throws IOException {
        byte[] bytes = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            bytes = md.digest(data);
        } catch (GeneralSecurityException gse) {
            throw new IOException(gse.toString());
        }
        return bytes;
    }

    /**
     * True only if str has at least one non-whitespace character: null, "" and "   " all give
     * false, and such pairs are left out of the signature.
     */
    private static boolean isNotEmpty(String str) {
        if (str != null && str.length() != 0) {
            for (int i = 0, len = str.length(); i < len; i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void requestData(final String traceCode, final OnLoadJsonAndError listener) throws IOException {
        // The lookup is started from this success callback, so it never runs when the upload fails
        // at network level or returns error_response.
        requestUploadinsign(traceCode, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                listener.loadError("网络连接出错");
            }

            @Override
            public void onResponse(String response, int id) {
                ShowUtils.myLog("阿里采购入库扫码回传接口：\n" + response);
                try {
                    // Only the presence of the error_response key marks failure; any other JSON
                    // reply counts as a successful upload.
                    if (new JSONObject(response).has("error_response")) {
                        listener.loadError("入库回传失败");
                        return;
                    }
                } catch (JSONException e) {
                    listener.loadError("数据解析出错");
                    return;
                }
                String method = "alibaba.alihealth.drug.getbarcode.bytraccode";
                String appKey = AliAppCredentials.appKey;
                String appSecret = AliAppCredentials.appSecret;
                Date date = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String timestamp = dateFormat.format(date);
                String format = "json";
                String v = "2.0";
                String sign_method = SIGN_METHOD_HMAC;

                Map<String, String> params = new HashMap<String, String>();
                params.put("method", method);
                params.put("app_key", appKey);
                params.put("timestamp", timestamp);
                params.put("format", format);
                params.put("v", v);
                params.put("sign_method", sign_method);
                params.put("trace_code", traceCode);
                try {
                    // The sign is computed before "sign" is in the map, so it is not part of its
                    // own input.
                    params.put("sign", signTopRequest(params, appSecret, sign_method));
                } catch (IOException e) {
                    listener.loadError("签名出错");
                }

                PostFormBuilder builder = OkHttpUtils.post();
                builder.url(serverUrl).params(params).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        listener.loadError("网络连接出错");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            ShowUtils.myLog("阿里根据追溯码获取69码：\n" + response);
                            JSONObject object = new JSONObject(response);
                            // The whole parsed reply goes to the listener without an
                            // error_response check, so error replies from this call also arrive
                            // through loadJson.
                            listener.loadJson(object);
                        } catch (JSONException e) {
                            listener.loadError("数据解析出错");
                        }
                    }
                });
            }
        });
    }

    private static void requestUploadinsign(String traceCodes, Callback callback) throws IOException {
        String method = "alibaba.alihealth.drug.kyt.uploadinsign";
        String appKey = AliAppCredentials.appKey;
        String appSecret = AliAppCredentials.appSecret;
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timestamp = dateFormat.format(date);
        String format = "json";
        String v = "2.0";
        String sign_method = SIGN_METHOD_HMAC;
        Random random = new Random();
        // nextInt(899) gives 0..898, and adding 100 gives 100..998, so the suffix is always three
        // digits; for example, 42 becomes 142 and the bill code ends in "142".
        int x = random.nextInt(899);
        x = x + 100;
        String bill_code = "BC" + TimeUtil.getNowDateShort() + x;
        String bill_time = TimeUtil.getNowDateString();
        String ref_user_id = AliAppCredentials.appRefuserId;

        Map<String, String> params = new HashMap<>();
        params.put("method", method);
        params.put("app_key", appKey);
        params.put("timestamp", timestamp);
        params.put("format", format);
        params.put("v", v);
        params.put("sign_method", sign_method);
        params.put("bill_code", bill_code);
        params.put("bill_time", bill_time);
        params.put("ref_user_id", ref_user_id);
        params.put("trace_codes", traceCodes);
        // Signing is done last, after every other parameter is in the map, because the signature
        // covers all of them.
        params.put("sign", signTopRequest(params, appSecret, sign_method));

        PostFormBuilder builder = OkHttpUtils.post();
        builder.url(serverUrl).params(params).build().execute(callback);
    }

    // Signs the sorted key/value pairs with HMAC-MD5, or with MD5 wrapped by the secret on both sides
    private static String signTopRequest(Map<String, String> params, String secret, String signMethod) throws IOException {
        // Sorting the keys in natural String order makes the signed text independent of HashMap
        // iteration order; the server must rebuild the same order to verify it.
        String[] keys = params.keySet().toArray(new String[0]);
        Arrays.sort(keys);

        StringBuilder query = new StringBuilder();
        // For MD5 the secret is added before and after the pairs; for HMAC it serves only as the
        // key and is not part of the text.
        if (SIGN_METHOD_MD5.equals(signMethod)) {
            query.append(secret);
        }

        for (String key : keys) {
            String value = params.get(key);
            if (isNotEmpty(key) && isNotEmpty(value)) {
                // Keys and values are joined with no separators, so {"format":"json","v":"2.0"}
                // becomes "formatjsonv2.0".
                query.append(key).append(value);
            }
        }

        byte[] bytes;
        if (SIGN_METHOD_HMAC.equals(signMethod)) {
            bytes = encryptHMAC(query.toString(), secret);
        } else {
            query.append(secret);
            bytes = encryptMD5(query.toString());
        }
        return byte2hex(bytes);
    }
}
