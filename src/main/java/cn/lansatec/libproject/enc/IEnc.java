package cn.lansatec.libproject.enc;

/**
 * An encryption of the face parameters that a host may set (deprecated: the engine encrypts its
 * own payload).
 */
public interface IEnc {
}
