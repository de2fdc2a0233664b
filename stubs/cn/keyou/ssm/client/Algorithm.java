// Stand-in for KeyOU's SSM client (not served): the asymmetric algorithms its envelopes use.
package cn.keyou.ssm.client;

public enum Algorithm {
    SM2
}
