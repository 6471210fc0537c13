package com.Brirovo.DaMiYinApp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Brirovo.DaMiYinApp.R;
import com.Brirovo.DaMiYinApp.module.user.authentication.ACActivity;

import org.junit.Test;
import stubs.server.Store;

/** Authentication: 我的 > 完善资料 (ACActivity) > supplier certification (SupplierCertificationActivity). */
public class AuthenticationTest extends UserSteps {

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
    public void supplierSubmitsCertificationForReview() throws Exception {
        fillSupplierForm();
        pickPhoto(100);
        phone.tap("submit_credentials");

        assertTrue(phone.top() instanceof ACActivity);
        assertEquals("待审核", text("tv_ac_agent"));
        assertEquals("新印刷厂", Store.text(server.store().find("attestations", "userid", "13"), "real_name"));
        assertEquals("2", Store.text(server.store().userById("13"), "status"));
    }

    @Test
    public void licencePhotoIsRequired() {
        fillSupplierForm();
        phone.tap("submit_credentials");
        assertEquals(string(R.string.please_upload_company_licence_image), toast());
        assertEquals(null, server.store().find("attestations", "userid", "13"));
    }
}
