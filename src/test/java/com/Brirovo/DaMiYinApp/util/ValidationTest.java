/*
 * Feeds each validator good and bad samples. The bad ones are looped over with the sample, or
 * String.valueOf for null, as the failure message, so a failing case names itself. Null is passed
 * only to checks that are expected to answer false on it.
 */
package com.Brirovo.DaMiYinApp.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Brirovo.DaMiYinApp.view.InputValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The checks the forms run before they post: phone numbers (login, register, orders, address), passwords (register,
 * through util.pro.ValidateUtils), picture and link texts (share, scan), real names and ID cards (verification),
 * landlines (address), e-mail and bank accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidationTest {

    @Test
    public void phoneNumberIsElevenDigitsFromOne() {
        assertTrue(ValidateUtils.isPhoneNumber("13800000001"));
        assertTrue(Utils.isMobile("19912345678"));
        // Bad phones: ten and twelve digits, a first digit other than 1, a letter, a country
        // prefix, spaces, and the empty string.
        for (String bad : new String[]{"1380000000", "138000000012", "23800000001", "1380000000a", "+8613800000001",
                "138 0000 0001", ""}) {
            assertFalse(bad, ValidateUtils.isPhoneNumber(bad));
        }
        assertFalse(Utils.isMobile(null));
    }

    @Test
    public void passwordIsSixToSixteenLettersOrDigits() {
        assertTrue(com.Brirovo.DaMiYinApp.util.ValidateUtils.isPassword("customer1"));
        assertTrue(com.Brirovo.DaMiYinApp.util.ValidateUtils.isPassword("ABCdef"));
        assertTrue(com.Brirovo.DaMiYinApp.util.ValidateUtils.isPassword("abcdefgh12345678"));
        // Lengths 5 and 17 sit just outside the 6 to 16 range. A space, an underscore or Chinese
        // characters fail even at a valid length, and empty and null fail too.
        for (String bad : new String[]{"abc12", "abcdefgh123456789", "abc 123", "abc_123", "密码abc123", "", null}) {
            assertFalse(String.valueOf(bad), com.Brirovo.DaMiYinApp.util.ValidateUtils.isPassword(bad));
        }
    }

    @Test
    public void pictureAndLinkTexts() {
        // Image checks go by extension: .png in a URL and .jpeg or .gif in file names pass, .pdf
        // does not.
        assertTrue(Utils.isImageUrl("http://127.0.0.1:8123/images/goods_box.png"));
        assertTrue(ValidateUtils.isImageFile("/sdcard/DCIM/a.jpeg"));
        assertTrue(ValidateUtils.isImageFile("b.gif"));
        assertFalse(ValidateUtils.isImageFile("contract.pdf"));
        assertFalse(Utils.isImageUrl(null));

        assertTrue(ValidateUtils.isUrl("https://shop.example/goods?id=1"));
        // The scheme is matched ignoring case, but only http and https pass. A space in the host,
        // bare hex and a scheme with no host fail.
        assertTrue(ValidateUtils.isUrl("HTTP://SHOP.EXAMPLE"));
        for (String bad : new String[]{"ftp://shop.example", "http://shop example", "0A1B2C3D", "http://", null}) {
            assertFalse(String.valueOf(bad), ValidateUtils.isUrl(bad));
        }
    }

    @Test
    public void realNameAndIdCard() {
        assertTrue(InputValidator.isValidRealName("张三"));
        assertTrue(InputValidator.isValidRealName("阿依古丽·买买提"));
        // Real names are two or more Chinese characters, with a middle dot allowed only between
        // parts. One character, Latin letters, a digit and a leading or trailing dot fail.
        for (String bad : new String[]{"张", "Zhang San", "张三1", "·张三", "张三·", "", null}) {
            assertFalse(String.valueOf(bad), InputValidator.isValidRealName(bad));
        }
        // isValidCardNumber takes an 18-character number ending in X. isValidIdCard takes 18 and
        // 15 digit numbers and refuses 16 or 19 characters, a final Y and the empty string.
        assertTrue(InputValidator.isValidCardNumber("11010519491231002X"));
        assertTrue(InputValidator.isValidIdCard("110105194912310021"));
        assertTrue(InputValidator.isValidIdCard("110105491231002"));
        for (String bad : new String[]{"1101051949123100", "11010519491231002Y", "1101051949123100211", ""}) {
            assertFalse(bad, InputValidator.isValidIdCard(bad));
        }
    }

    @Test
    public void addressPhoneIsMobileOrLandline() {
        // A landline may have a 3 or 4 digit area code with or without a dash, or no area code and
        // eight digits. Six local digits, a mobile number, a two-digit area code and a double dash
        // fail.
        for (String good : new String[]{"010-12345678", "02112345678", "0755-1234567", "12345678"}) {
            assertTrue(good, InputValidator.isTelephone(good));
        }
        for (String bad : new String[]{"010-123456", "13800000001", "10-12345678", "010--12345678", ""}) {
            assertFalse(bad, InputValidator.isTelephone(bad));
        }
    }

    @Test
    public void emailAndBankAccount() {
        assertTrue(InputValidator.isValidEmail("zhang.san+print@mail.example.cn"));
        for (String bad : new String[]{"zhang@mail", "zhang san@mail.cn", "@mail.cn", "zhang@.cn", ""}) {
            assertFalse(bad, InputValidator.isValidEmail(bad));
        }
        // isValid accepts digits, letters and Chinese characters together, and refuses spaces,
        // dashes and the empty text.
        assertTrue(InputValidator.isValid("6222021234567890123"));
        assertTrue(InputValidator.isValid("工商银行A1"));
        for (String bad : new String[]{"6222 0212 3456", "6222-0212", ""}) {
            assertFalse(bad, InputValidator.isValid(bad));
        }
    }
}
