package cn.lansatec.sdk.ocr.entity;

import cn.lansatec.libproject.compile.PassportResult;

/**
 * A temporary ID card's fields as the engine read them (TemporaryCardApi stores them in the
 * PassportResult's fields of the same meaning), with the recognition's result code.
 */
public class TemporaryInfo {

    private final int result;
    private final String name;
    private final String id;
    private final String date;
    private final String address;
    private final String authority;
    private final String birth;
    private final String gender;
    private final String race;

    public TemporaryInfo(PassportResult passportResult, int result) {
        this.result = result;
        this.name = passportResult.getHolderName();
        this.id = passportResult.getCardNumber();
        this.date = passportResult.getExpiryDate();
        this.address = passportResult.getAddress();
        this.authority = passportResult.getIssueAuthority();
        this.birth = passportResult.getBirthDate();
        this.gender = passportResult.getSex();
        this.race = passportResult.getNation();
    }
}
