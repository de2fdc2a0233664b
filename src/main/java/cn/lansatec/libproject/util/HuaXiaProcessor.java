package cn.lansatec.libproject.util;

import android.content.Context;
import android.text.TextUtils;

import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

import java.security.SecureRandom;
import java.util.HashMap;

import cn.lansatec.libproject.compile.Sm2Util;
import cn.lansatec.libproject.compile.Sm4Util;

/**
 * The HuaXia build's payload envelope: the payload SM4-CBC encrypted with a fresh work key, the
 * work key SM2-encrypted with the bank's public key, and an SM3 HMAC of the payload.
 */
public class HuaXiaProcessor {

    private static final String DATA = "encryptData";
    private static final String KEY = "encryptPublicKey";
    private static final String MAC = "hmac";

    public static HashMap<String, String> process(Context context, String publicKey, String json) {
        HashMap<String, String> out = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return out;
        }
        try {
            byte[] workKey = new byte[16];
            new SecureRandom().nextBytes(workKey);
            out.put(DATA, Sm4Util.encryptCbcZeroIv(Hex.toHexString(workKey), json));
            out.put(KEY, Sm2Util.encryptWithPublicKey(publicKey, workKey));
            HMac mac = new HMac(new SM3Digest());
            mac.init(new KeyParameter(workKey));
            byte[] plain = json.getBytes();
            mac.update(plain, 0, plain.length);
            byte[] result = new byte[mac.getMacSize()];
            mac.doFinal(result, 0);
            out.put(MAC, Hex.toHexString(result));
        } catch (Exception e) {
            out.clear();
        }
        return out;
    }

    public static String getHMac(HashMap<String, String> map) {
        return map.get(MAC);
    }

    public static String getEncryptPublicKey(HashMap<String, String> map) {
        return map.get(KEY);
    }

    public static String getEncryptData(HashMap<String, String> map) {
        return map.get(DATA);
    }
}
