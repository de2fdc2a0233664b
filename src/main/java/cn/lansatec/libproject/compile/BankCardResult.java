package cn.lansatec.libproject.compile;

/**
 * BankCardWorker passes an empty instance to BankCardApi.recognize and returns it on success.
 */
public class BankCardResult extends BaseResult {
    public String cardNumber;
    public String bankName;
    public String bankCode;
    public String cardType;
    public String validDate;
    public String cardNameEn;
}
