package app.core;

/**
 * Holds a license check's status code and expiry date, printable through toString.
 */
public class LicenseKeyResult {
	public int status; // 状态码
	public String expiredDate; // 过期时间

	@Override
	public String toString() {
		return "LicenseKeyResult [status=" + status + ", expiredDate="
				+ expiredDate + "]";
	}
}
