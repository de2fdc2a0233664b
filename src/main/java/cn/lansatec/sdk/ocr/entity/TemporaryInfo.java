package cn.lansatec.sdk.ocr.entity;

import cn.lansatec.libproject.compile.PassportResult;

/**
 * A temporary ID card's fields as the engine read them (the engine's keys by position, as
 * TemporaryCardApi stores them in the PassportResult), with the recognition's result code.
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

    /**
     * Each field takes the getter at its position, as the class note says. A getter's name does
     * not tell which field it feeds here, so move a pair only with its counterpart in
     * TemporaryCardApi.
     */
    public TemporaryInfo(PassportResult passportResult, int result) {
        this.result = result;
        this.name = passportResult.getCardNumber();
        this.id = passportResult.getHolderName();
        this.date = passportResult.getExpiryDate();
        this.address = passportResult.getAddress();
        this.authority = passportResult.getSex();
        this.birth = passportResult.getIssueAuthority();
        this.gender = passportResult.getNation();
        this.race = passportResult.getBirthDate();
    }
}
