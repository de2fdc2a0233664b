package cn.lansatec.libproject.enc;

/**
 * No extra encryption of the face parameters.
 */
public class DefaultEnc implements IEnc {
}
