/*
 * Wraps the shared libphonenumber instance for three jobs: turning a calling code into a region,
 * checking a number against that region, and splitting a number into code and national number.
 * regionForMcc feeds the other two methods. A bad calling code therefore gives region "ZZ", for
 * which libphonenumber only parses numbers written with "+". Every method catches parse failures
 * and answers with false, "ZZ" or a partly filled MobileMcc instead of throwing.
 */
package com.telmetia.user;

import android.content.Context;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.telmetia.friendssdk.server.network.model.MobileMcc;

/**
 * Phone number checks and splitting with libphonenumber. An mcc here is a country calling code
 * such as "86" or "1".
 */
public class PhoneUtil {

    private PhoneUtil() {
    }

    /**
     * Region (for example "CN") of a calling code, or "ZZ" when the code is unknown or not a
     * number.
     */
    public static String regionForMcc(String mcc) {
        if (mcc == null) {
            return "ZZ";
        }
        // Non-digits are stripped first, so "+86" and "86" both give CN; a code too long for an
        // int throws NumberFormatException and becomes "ZZ".
        String digits = mcc.replaceAll("[^0-9]", "");
        if (digits.length() == 0) {
            return "ZZ";
        }
        try {
            return PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(Integer.parseInt(digits));
        } catch (NumberFormatException e) {
            return "ZZ";
        }
    }

    /**
     * True when the number is a valid phone number of the country of countryCode (the national
     * number, or a full number starting with "+").
     */
    public static boolean checkPhoneNumber(String phoneNumber, String countryCode) {
        if (phoneNumber == null || phoneNumber.trim().length() == 0) {
            return false;
        }
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            // With region "ZZ", a number without "+" cannot be parsed and ends as false; a number
            // with "+" is checked against its own code, whatever countryCode says.
            Phonenumber.PhoneNumber number = util.parse(phoneNumber.trim(), regionForMcc(countryCode));
            return util.isValidNumber(number);
        } catch (NumberParseException e) {
            return false;
        }
    }

    /**
     * Splits a phone number into calling code and national number. A number with "+" (or with the
     * default code in front) keeps its own code; a national number gets defaultMcc. Where the
     * number cannot be parsed, its digits are kept as they are with defaultMcc.
     */
    public static MobileMcc getMccFormat(Context context, String phone, String defaultMcc) {
        MobileMcc mobileMcc = new MobileMcc();
        // The default code is set first, so every return, including the one for a null phone,
        // carries it.
        long defaultCode = toLong(defaultMcc);
        mobileMcc.setMcc(defaultCode);
        if (phone == null) {
            return mobileMcc;
        }
        String trimmed = phone.trim();
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        try {
            String region = regionForMcc(defaultMcc);
            // With no usable default region, a number without "+" is rewritten to "+digits" so its
            // leading digits are read as the calling code. For example, defaultMcc "" and phone "1
            // 202-555-0143" become "+12025550143", giving mcc 1 and phone 2025550143.
            if (!trimmed.startsWith("+") && "ZZ".equals(region)) {
                trimmed = "+" + trimmed.replaceAll("[^0-9]", "");
            }
            Phonenumber.PhoneNumber number = util.parse(trimmed, region);
            mobileMcc.setMcc(number.getCountryCode());
            mobileMcc.setPhone(number.getNationalNumber());
        } catch (NumberParseException e) {
            // On a parse failure only the digits of the number are kept, through toLong; the mcc
            // stays the default set above.
            mobileMcc.setPhone(toLong(trimmed));
        }
        return mobileMcc;
    }

    private static long toLong(String value) {
        if (value == null) {
            return 0;
        }
        String digits = value.replaceAll("[^0-9]", "");
        // Up to 18 digits always fit in a long, so longer input returns 0 instead of overflowing
        // Long.parseLong.
        if (digits.length() == 0 || digits.length() > 18) {
            return 0;
        }
        return Long.parseLong(digits);
    }
}
