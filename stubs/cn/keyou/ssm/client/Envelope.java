// Stand-in for KeyOU's SSM client (not served), on BouncyCastle: digital envelopes with a fresh SM4 key sealed by SM2.
package cn.keyou.ssm.client;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;

import java.security.SecureRandom;

public class Envelope {

    private byte[] ciphertext;
    private byte[] encryptedKey;
    private byte[] hmac;

    /** Encrypts data with a fresh symmetric key (SM4/ECB) and seals the key with the public key. */
    public static Envelope ecbEnvelopeEncrypt(AsymmetricKey key, String cipher, int keyBits, String padding, byte[] data)
            throws Exception {
        byte[] workKey = newKey(keyBits);
        BufferedBlockCipher sm4 = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        sm4.init(true, new KeyParameter(workKey));
        byte[] out = new byte[sm4.getOutputSize(data.length)];
        int n = sm4.processBytes(data, 0, data.length, out, 0);
        n += sm4.doFinal(out, n);
        Envelope envelope = new Envelope();
        envelope.ciphertext = java.util.Arrays.copyOf(out, n);
        envelope.encryptedKey = seal(key, workKey);
        return envelope;
    }

    /** An SM3 HMAC of data under a fresh key, the key sealed with the public key. */
    public static Envelope hmac(AsymmetricKey key, int keyBits, String digest, String padding, byte[] data) throws Exception {
        byte[] macKey = newKey(keyBits);
        HMac mac = new HMac(new SM3Digest());
        mac.init(new KeyParameter(macKey));
        mac.update(data, 0, data.length);
        Envelope envelope = new Envelope();
        envelope.hmac = new byte[mac.getMacSize()];
        mac.doFinal(envelope.hmac, 0);
        envelope.encryptedKey = seal(key, macKey);
        return envelope;
    }

    private static byte[] newKey(int keyBits) {
        byte[] key = new byte[keyBits / 8];
        new SecureRandom().nextBytes(key);
        return key;
    }

    private static byte[] seal(AsymmetricKey key, byte[] secret) throws Exception {
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        ECDomainParameters domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
        ECPublicKeyParameters pub = new ECPublicKeyParameters(curve.getCurve().decodePoint(key.publicKey), domain);
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(true, new ParametersWithRandom(pub, new SecureRandom()));
        return engine.processBlock(secret, 0, secret.length);
    }

    public byte[] getCiphertext() {
        return ciphertext;
    }

    public byte[] getEncryptedKey() {
        return encryptedKey;
    }

    public byte[] getHmac() {
        return hmac;
    }
}
