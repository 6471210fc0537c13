/*
 * Drives the certification screens end to end with the phone and stub-server steps from UserSteps.
 * It covers a supplier form filled and submitted from the 我的 tab, a broker form filled from
 * recognised ID-card pictures, and two forms started directly because no screen opens them. Each
 * test logs in as an account the store already holds and acts through view ids or visible texts.
 * It then checks the toast or top screen, the attestations and users records in the server's
 * store, and sometimes the saved user preferences. In these tests a submit that passes at once
 * leaves the user's status as 1, and one that goes to review leaves 2.
 */
package com.Brirovo.DaMiYinApp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.broker.ACAgentActivityTest;
import com.Brirovo.DaMiYinApp.module.user.authentication.verify.supplier.SupplierVerifyPresenter;
import com.Brirovo.DaMiYinApp.util.sharedpref.UserSharedPref;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import stubs.server.Store;

/** Authentication: 我的 > 完善资料 (ACActivity) > supplier certification, broker certification (ACAgentActivity). */
public class AuthenticationTest extends UserSteps {

    /**
     * Fills the supplier form's fields as the supplier account but leaves out the licence picture,
     * so each test decides whether to add it. ed_text4 is set by tapping it and then btnSubmit
     * rather than by typing.
     */
    private void fillSupplierForm() {
        openMine("13800000013", "supplier13");
        phone.tap("text_editdata");
        phone.tap("tv_ac_print");
        phone.type("ed_text1", "新印刷厂");
        phone.type("ed_text2", "91440101MA5ABCDE1X");
        phone.type("ed_text3", "孙九");
        phone.tap("ed_text4");
        phone.tap("btnSubmit");
        phone.type("ed_text5", "印刷路9号");
        phone.tap("check_pass");
    }

    @Test
    public void supplierSubmitsCertificationForReview() {
        fillSupplierForm();
        // The picture goes in before the submit: rlItemShow turns visible once a picture is in,
        // and licencePhotoIsRequired shows the submit is refused without one.
        pickPicture("ivItemAdd", "business_licence.png");
        assertEquals(View.VISIBLE, phone.find("rlItemShow").getVisibility());
        phone.tap("submit_credentials");

        // After the submit the app is back on ACActivity with the pending label. The store holds
        // an attestations row for user 13 with the typed company name, and the user's status is 2,
        // the review outcome.
        assertTrue(phone.top() instanceof ACActivity);
        assertEquals("待审核", text("tv_ac_agent"));
        assertEquals("新印刷厂", Store.text(server.store().find("attestations", "userid", "13"), "real_name"));
        assertEquals("2", Store.text(server.store().userById("13"), "status"));
    }

    @Test
    public void licencePhotoIsRequired() {
        // Same form without the picture: the submit stops on the device with the licence-image
        // toast, and find returning null shows no attestation was stored.
        fillSupplierForm();
        phone.tap("submit_credentials");
        assertEquals(string(R.string.please_upload_company_licence_image), toast());
        assertEquals(null, server.store().find("attestations", "userid", "13"));
    }

    /** The supplier verification presenter (no screen of the app uses it: called here): a submit that passes keeps the company name. */
    @Test
    public void supplierVerificationKeepsTheSubmittedName() {
        // The presenter is built directly and given the fields the form would post, under the keys
        // the server reads. Province, city and district go as ids and the licence as a file in the
        // public Pictures directory.
        loginAs("13800000013", "supplier13");
        Map<String, Object> form = new HashMap<>();
        form.put("member_type", "3");
        form.put("real_name", "新印刷厂");
        form.put("organize", "91440101MA5ABCDE1X");
        form.put("connect_people", "孙九");
        form.put("province", "6");
        form.put("city", "76");
        form.put("district", "700");
        form.put("factory2", "印刷路9号");
        form.put("bisiness_img", new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "business_licence.png"));
        new SupplierVerifyPresenter().submitVerify(form);
        // The checks come only after settle, so that the outcome of the submit has been applied to
        // the store and the preferences.
        phone.settle();
        assertEquals("2", Store.text(server.store().userById("13"), "status"));
        // The real name saved on the device is the one from the submitted form.
        assertEquals("新印刷厂", UserSharedPref.getInstance().getRealName());
    }

    /**
     * Opens the broker certification form for the customer account through the 我的 tab's 完善资料
     * entry.
     */
    private void openBrokerForm() {
        openMine("13800000011", "customer11");
        phone.tap("text_editdata");
        phone.tap("tv_ac_quality_broker");
    }

    /** Job: the ID card's pictures are read, their name and number fill the form, and a matching card passes at once. */
    @Test
    public void brokerIsVerifiedByTheIdCardPictures() {
        openBrokerForm();
        // Picking only the front picture fills the form: the card's name and 18-digit number
        // appear in ed_text and ed_text1 before anything is typed.
        pickPicture("id_phone_top", "idcard_front.png");
        assertEquals("赵七", text("ed_text"));
        assertEquals("440106199003071231", text("ed_text1"));
        pickPicture("id_phone_bottom", "idcard_back.png");
        phone.tap("submit_credentials");

        assertEquals("认证成功", toast());
        assertTrue(phone.top() instanceof ACActivity);
        // The stored card number is the one read from the picture, and status 1 marks the
        // immediate pass.
        JsonObject form = server.store().find("attestations", "userid", "11");
        assertEquals("440106199003071231", Store.text(form, "card"));
        assertEquals("1", Store.text(server.store().userById("11"), "status"));
    }

    /** A name other than the card's goes to review. */
    @Test
    public void brokerWithAnotherNameWaitsForReview() {
        openBrokerForm();
        pickPicture("id_phone_top", "idcard_front.png");
        pickPicture("id_phone_bottom", "idcard_back.png");
        // Typing over the recognised name after both pictures makes the name differ from the
        // card's. The same submit then goes to review with status 2 instead of passing.
        phone.type("ed_text", "赵七七");
        phone.tap("submit_credentials");

        assertEquals("提交成功，请等待审核", toast());
        assertEquals("2", Store.text(server.store().userById("11"), "status"));
    }

    /** The older broker form (no screen of the app opens it: started here): a submit that passes keeps the name typed. */
    @Test
    public void olderBrokerFormKeepsTheSubmittedName() {
        loginAs("13800000011", "customer11");
        // No screen opens this form, so an intent is started from whatever activity is on top
        // after login, and settled before typing.
        Activity top = phone.top();
        top.startActivity(new Intent(top, ACAgentActivityTest.class));
        phone.settle();
        phone.type("ed_text", "赵七");
        phone.type("ed_text1", "440106199003071231");
        phone.type("ed_text3", "13800000011");
        phone.tap("上传身份证正面照"); // the album takes both sides at once
        phone.tap("idcard_front.png");
        phone.tap("idcard_back.png");
        phone.tap("完成");
        phone.tap("submit_credentials");
        assertEquals("提交成功，请等待审核", toast());
        assertEquals("赵七", UserSharedPref.getInstance().getRealName());
    }

    /** A picture without a card, or the card's other side, is not read: the form stays empty. */
    @Test
    public void pictureWithoutACardIsNotRecognised() {
        openBrokerForm();
        // A picture with no card fails recognition with the toast and leaves ed_text empty. The
        // back side given to the front slot fails the same way.
        pickPicture("id_phone_top", "IMG_sky.png");
        assertEquals("证件识别失败，请上传清晰的证件照片", toast());
        assertEquals("", text("ed_text"));
        pickPicture("id_phone_top", "idcard_back.png");
        assertEquals("证件识别失败，请上传清晰的证件照片", toast());
        // With the name still empty, the submit is refused on the device with the real-name toast,
        // and no attestation is stored.
        phone.tap("submit_credentials");
        assertEquals(string(R.string.please_input_real_name), toast());
        assertEquals(null, server.store().find("attestations", "userid", "11"));
    }
}
