/*
 * Groups integer codes under nested interfaces for error codes, callbacks, camera errors, record
 * states, sources, bitrate modes, formats, statuses, results and bit flags. Each constant is named
 * after its own value. Every nested interface extends the outer one, which declares no constants
 * itself.
 */
package cn.lansatec.videorecord.model;

public interface VideoRecordConstants {
    /**
     * Interface fields are implicitly public static final, so constants declared with or without
     * final static behave the same.
     */
    interface BaseErrorCodes extends VideoRecordConstants {
        final static int BASE_ERROR_0 = 0;
        final static int BASE_ERROR_21000 = 21000;


    }

    interface CallbackCodes extends VideoRecordConstants {
        final static int CALLBACK_1000 = 1000;
        final static int CALLBACK_1001 = 1001;
        final static int CALLBACK_1002 = 1002;
        final static int CALLBACK_1003 = 1003;
        final static int CALLBACK_1004 = 1004;
        final static int CALLBACK_1005 = 1005;
    }

    /**
     * Each non-zero value is a distinct single bit, so flags can be OR-combined and tested with
     * AND: FEATURE_1 | FEATURE_4 is 5, and 5 & FEATURE_2 is 0. FEATURE_0 sets no bit.
     */
    interface FeatureFlags extends VideoRecordConstants {
        int FEATURE_0 = 0;
        int FEATURE_1 = 1;
        int FEATURE_2 = 1 << 1;
        int FEATURE_4 = 1 << 2;
        int FEATURE_8 = 1 << 3;
        int FEATURE_16 = 1 << 4;
        int FEATURE_32 = 1 << 5;
        int FEATURE_64 = 1 << 6;
    }

    /**
     * Declared out of numeric order, but the values 0 and 21050 to 21053 are distinct.
     */
    interface CameraErrorCodes extends VideoRecordConstants {
        final static int CAMERA_ERROR_0 = 0;
        final static int CAMERA_ERROR_21051 = 21051;
        final static int CAMERA_ERROR_21052 = 21052;
        final static int CAMERA_ERROR_21053 = 21053;
        final static int CAMERA_ERROR_21050 = 21050;
    }

    /**
     * Apart from 0, the codes run consecutively from 20000 to 20017.
     */
    public interface RecordErrorCodes extends VideoRecordConstants {
        final static int RECORD_ERROR_0 = 0;
        final static int RECORD_ERROR_20000 = 20000;
        final static int RECORD_ERROR_20001 = 20001;
        final static int RECORD_ERROR_20002 = 20002;
        final static int RECORD_ERROR_20003 = 20003;
        final static int RECORD_ERROR_20004 = 20004;
        final static int RECORD_ERROR_20005 = 20005;
        final static int RECORD_ERROR_20006 = 20006;
        final static int RECORD_ERROR_20007 = 20007;
        final static int RECORD_ERROR_20008 = 20008;
        final static int RECORD_ERROR_20009 = 20009;
        final static int RECORD_ERROR_20010 = 20010;
        final static int RECORD_ERROR_20011 = 20011;
        final static int RECORD_ERROR_20012 = 20012;
        final static int RECORD_ERROR_20013 = 20013;
        final static int RECORD_ERROR_20014 = 20014;
        final static int RECORD_ERROR_20015 = 20015;
        final static int RECORD_ERROR_20016 = 20016;
        final static int RECORD_ERROR_20017 = 20017;
    }

    /**
     * Values are not contiguous but are all distinct, so they can serve as separate case labels in
     * one switch.
     */
    public interface RecordStateCodes extends VideoRecordConstants {
        final static int STATE_0 = 0;
        final static int STATE_2 = 2;
        final static int STATE_3 = 3;
        final static int STATE_4 = 4;
        final static int STATE_5 = 5;
        final static int STATE_6 = 6;
        final static int STATE_7 = 7;
        final static int STATE_8 = 8;
        final static int STATE_9 = 9;
        final static int STATE_10 = 10;
        final static int STATE_15 = 15;
        final static int STATE_600 = 600;
        final static int STATE_601 = 601;
        final static int STATE_602 = 602;
        final static int STATE_603 = 603;
        final static int STATE_604 = 604;
        final static int STATE_605 = 605;
        final static int STATE_700 = 700;
        final static int STATE_701 = 701;
        final static int STATE_702 = 702;
        final static int STATE_703 = 703;
        final static int STATE_704 = 704;
        final static int STATE_618 = 618;
        final static int STATE_720 = 720;
        final static int STATE_75003901 = 75003901;
    }

    public interface SourceCodes extends VideoRecordConstants {
        final static int SOURCE_0 = 0;
        final static int SOURCE_1 = 1;
        final static int SOURCE_2 = 2;
        final static int SOURCE_3 = 3;
    }

    /**
     * 码率配置 MODE
     */
    public interface ModeCodes extends VideoRecordConstants {
        final static int MODE_0 = 0;
        final static int MODE_1 = 1;
        final static int MODE_2 = 2;
        final static int MODE_3 = 3;
    }

    public interface FormatCodes extends VideoRecordConstants {
        final static int FORMAT_0 = 0;
        final static int FORMAT_1 = 1;
        final static int FORMAT_2 = 2;
        final static int FORMAT_3 = 3;
        final static int FORMAT_4 = 4;
        final static int FORMAT_5 = 5;
        final static int FORMAT_6 = 6;
    }

    public interface StatusCodes extends VideoRecordConstants {
        int STATUS_1 = 1;
        int STATUS_2 = 2;
        int STATUS_3 = 3;
    }

    public interface ResultCodes extends VideoRecordConstants {
        final static int RESULT_CODE_0 = 0;
        final static int RESULT_CODE_1 = 1;
        final static int RESULT_CODE_2 = 2;
    }

    /**
     * Single-bit values from 2 up to 2048, so they combine with OR.
     */
    public interface RecordFlags extends VideoRecordConstants {
        int FLAG_NONE = 0;
        int FLAG_2 = 2;
        int FLAG_4 = 4;
        int FLAG_8 = 8;
        int FLAG_16 = 16;
        int FLAG_32 = 32;
        int FLAG_64 = 64;
        int FLAG_128 = 128;
        int FLAG_256 = 256;
        int FLAG_512 = 512;
        int FLAG_1024 = 1024;
        int FLAG_2048 = 2048;
        /**
         * Equals 32+64+128+256+512+1024+2048, the OR of FLAG_32 through FLAG_2048. FLAG_2 to
         * FLAG_16 are outside it, so (FLAG_4 | FLAG_64) & FLAG_ALL_MASK is 64.
         */
        int FLAG_ALL_MASK = 4064;
    }
}
