package cn.lansatec.libproject.compile;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.math.ec.ECPoint;

import java.math.BigInteger;

/**
 * SM2 keys on the sm2p256v1 curve from their raw bytes.
 */
public class Sm2KeyProvider {

    private static final Sm2KeyProvider INSTANCE = new Sm2KeyProvider();

    private final ECDomainParameters domain;

    private Sm2KeyProvider() {
        // Every key made here shares this one SM2 domain: curve, base point G, order n and
        // cofactor h.
        X9ECParameters curve = GMNamedCurves.getByName("sm2p256v1");
        domain = new ECDomainParameters(curve.getCurve(), curve.getG(), curve.getN(), curve.getH());
    }

    public static Sm2KeyProvider getInstance() {
        return INSTANCE;
    }

    public ECPublicKeyParameters createPublicKeyParameters(byte[] x, byte[] y) {
        // BigInteger with signum 1 reads the bytes as unsigned big-endian, so a leading byte of
        // 0x80 or more stays positive.
        ECPoint point = domain.getCurve().createPoint(new BigInteger(1, x), new BigInteger(1, y));
        return new ECPublicKeyParameters(point, domain);
    }

    public ECPrivateKeyParameters createPrivateKeyParameters(byte[] d) {
        return new ECPrivateKeyParameters(new BigInteger(1, d), domain);
    }

    /** The uncompressed public point (04 || x || y) of a private key. */
    public byte[] derivePublicKey(byte[] d) {
        // normalize gives the affine coordinates that the encoding needs; getEncoded(false) gives
        // 65 bytes: 04, then the 32-byte x and y.
        return domain.getG().multiply(new BigInteger(1, d)).normalize().getEncoded(false);
    }

    /** Whether the bytes are a private key in the curve's range. */
    public boolean checkKey(byte[] d) {
        if (d == null || d.length == 0) {
            return false;
        }
        BigInteger k = new BigInteger(1, d);
        // A valid key satisfies 1 <= d < n; zero and values at or above the order n are rejected.
        return k.signum() > 0 && k.compareTo(domain.getN()) < 0;
    }
}
