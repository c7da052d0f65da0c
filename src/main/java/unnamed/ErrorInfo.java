/*
 * Holds an error code with its message; the constructor turns a null message into an empty string,
 * and toString joins both fields into one line. The static constants give code values by number.
 */
package unnamed;

public class ErrorInfo {

    /**
     * Each constant's value is the number in its name; the list is not sorted (607 follows 616 and
     * the 1000-range codes are mixed), so look codes up by value, not by position.
     */
    public static final int ERROR_CODE_501 = 501;
    public static final int ERROR_CODE_502 = 502;
    public static final int ERROR_CODE_505 = 505;
    public static final int ERROR_CODE_506 = 506;
    public static final int ERROR_CODE_508 = 508;
    public static final int ERROR_CODE_509 = 509;
    public static final int ERROR_CODE_510 = 510;
    public static final int ERROR_CODE_520 = 520;
    public static final int ERROR_CODE_524 = 524;
    public static final int ERROR_CODE_526 = 526;
    public static final int ERROR_CODE_527 = 527;
    public static final int ERROR_CODE_600 = 600;
    public static final int ERROR_CODE_601 = 601;
    public static final int ERROR_CODE_602 = 602;
    public static final int ERROR_CODE_603 = 603;
    public static final int ERROR_CODE_604 = 604;
    public static final int ERROR_CODE_605 = 605;
    public static final int ERROR_CODE_606 = 606;
    public static final int ERROR_CODE_608 = 608;
    public static final int ERROR_CODE_609 = 609;
    public static final int ERROR_CODE_610 = 610;
    public static final int ERROR_CODE_611 = 611;
    public static final int ERROR_CODE_612 = 612;
    public static final int ERROR_CODE_613 = 613;
    public static final int ERROR_CODE_614 = 614;
    public static final int ERROR_CODE_615 = 615;
    public static final int ERROR_CODE_616 = 616;
    public static final int ERROR_CODE_607 = 607;
    public static final int ERROR_CODE_1000 = 1000;
    public static final int ERROR_CODE_1001 = 1001;
    public static final int ERROR_CODE_1003 = 1003;
    public static final int ERROR_CODE_1004 = 1004;
    public static final int ERROR_CODE_1005 = 1005;
    public static final int ERROR_CODE_1025 = 1025;
    public static final int ERROR_CODE_1026 = 1026;
    public static final int ERROR_CODE_1020 = 1020;
    public static final int ERROR_CODE_1006 = 1006;
    public static final int ERROR_CODE_1032 = 1032;
    public static final int ERROR_CODE_1033 = 1033;
    public static final int ERROR_CODE_1022 = 1022;
    public static final int ERROR_CODE_1023 = 1023;
    public static final int ERROR_CODE_1024 = 1024;
    public static final int ERROR_CODE_1030 = 1030;
    public static final int ERROR_CODE_1031 = 1031;
    public static final int ERROR_CODE_1028 = 1028;
    public static final int ERROR_CODE_1029 = 1029;
    public static final int ERROR_CODE_1027 = 1027;
    public static final int ERROR_CODE_1021 = 1021;
    public static final int ERROR_CODE_1052 = 1052;
    public static final int ERROR_CODE_1002 = 1002;
    public static final int ERROR_CODE_1051 = 1051;
    public static final int ERROR_CODE_1053 = 1053;
    public static final int ERROR_CODE_1054 = 1054;
    public static final int ERROR_CODE_1055 = 1055;
    public static final int ERROR_CODE_1050 = 1050;

    /**
     * Both fields are public and non-final, so they can change after construction; the
     * null-to-empty rule runs only in the constructor.
     */
    public int errorCode;
    public String errorMessage;

    /**
     * Any int is accepted as the code; nothing checks it against the constants.
     */
    public ErrorInfo(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        // With a null message, getErrorMessage returns an empty string and toString ends with
        // "errorMessage:" followed by nothing.
        this.errorMessage = errorMessage == null ? "" : errorMessage;
    }

    @Override
    public String toString() {
        // e.g. new ErrorInfo(601, "timeout") gives "errorCode:601, errorMessage:timeout".
        return "errorCode:" + errorCode + ", errorMessage:" + errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
