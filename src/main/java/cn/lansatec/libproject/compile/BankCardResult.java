/*
 * Bank card text fields as public strings on BaseResult; no logic.
 */
package cn.lansatec.libproject.compile;

public class BankCardResult extends BaseResult {
    public String cardNumber;
    public String bankName;
    public String cardName;
    public String cardType;
    public String validDate1;
    public String validDate2;
}
