// Stand-in for KeyOU's SSM client (not served): an asymmetric key pair, either half may be absent.
package cn.keyou.ssm.client;

public class AsymmetricKey {

    final Algorithm algorithm;
    final byte[] publicKey;
    final byte[] privateKey;

    public AsymmetricKey(Algorithm algorithm, byte[] publicKey, byte[] privateKey) {
        this.algorithm = algorithm;
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }
}
