/*
 * Drives the CRM customer screens by taps and typing as a manager or a salesman, then checks the
 * screen on top, the visible text, the latest toast and the rows kept in the server's store. Each
 * test opens the CRM entry, walks from the list to the customer home, its detail form and the
 * selection screens, and reads saved values back through the customer helper. Each tap acts on
 * whatever screen the tap before it left on top, so the steps inside a test must keep their order.
 */
package com.Brirovo.DaMiYinApp.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Brirovo.DaMiYinApp.module.crm.customer.detail.CustomerDetailActivity;
import com.Brirovo.DaMiYinApp.module.crm.customer.home.CustomerHomeActivity;
import com.Brirovo.DaMiYinApp.module.crm.customer.staff.StaffDetailActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.server.Store;

/** CRM customers: list, home, search, detail with its item selection, contacts, and the staff detail. */
public class CustomerTest extends CrmTest {

    /**
     * Looks a customer up by name in the crm_customers table, so assertions see what was saved
     * rather than what is shown; after a rename the new name must be passed.
     */
    private JsonObject customer(String name) {
        return server.store().find("crm_customers", "name", name);
    }

    @Test
    public void customerIsEditedThroughItsItemSelection() {
        open(MANAGER, "user_center_crm");
        tap("星海餐饮有限公司");
        assertEquals(CustomerHomeActivity.class, phone.top().getClass());
        assertTrue(shows("电话沟通")); // the customer's logs
        tap("customer_home_view_detail_button");
        tap("tv_title_button"); // edit
        tap("所属行业");
        tap("教育"); // single choice: back at once
        // Tapping the name row opens its text entry, and the text typed next replaces the old
        // name.
        tap("星海餐饮有限公司");
        phone.type("select_type_edit_text", "星海餐饮集团");
        // The first tv_title2 confirms the typed name and returns to the edit form; the next one
        // saves the whole form.
        tap("tv_title2");
        tap("tv_title2"); // save
        assertEquals(CustomerHomeActivity.class, phone.top().getClass());
        assertEquals("星海餐饮集团", text("customer_home_name"));
        // The industry chosen in the single-choice list is stored under the renamed customer.
        assertEquals("教育", Store.text(customer("星海餐饮集团"), "industry"));
        assertEquals("名片\n宣传单", Store.text(customer("星海餐饮集团"), "crm_wlawvu")); // untouched lists go back as they were
    }

    @Test
    public void staffDetailOpensFromTheOwnerRow() {
        open(MANAGER, "user_center_crm");
        tap("星海餐饮有限公司");
        tap("customer_home_view_detail_button");
        // The owner row of the detail form leads to the staff detail screen.
        tap("负责人");
        assertEquals(StaffDetailActivity.class, phone.top().getClass());
        assertEquals("员工详情", text("tv_title"));
    }

    @Test
    public void newCustomerWithListChoicesUserAndFirstContact() {
        open(MANAGER, "user_center_crm");
        tap("tv_title2"); // add
        // Finishing with no name is refused with the empty-name toast.
        tap("完成");
        assertEquals("客户名称不能为空", ShadowToast.getTextOfLatestToast());
        tap("客户名称（必填）");
        phone.type("select_type_edit_text", "华联超市");
        tap("tv_title2");
        // In the multiple-choice list both entries stay picked until tv_title2 confirms; they are
        // stored as one value with a newline between them.
        tap("意向产品（可多选）");
        tap("画册");
        tap("包装");
        tap("tv_title2");
        tap("负责人");
        // The chosen owner is stored by role id, which is 20 for this staff entry.
        tap("吴六");
        tap("tv_title2");
        // The first contact's name is typed in its own entry; the two taps that follow confirm it
        // and save the new customer.
        tap("联系人");
        phone.type("select_type_edit_text", "赵店长");
        tap("tv_title2");
        tap("tv_title2");
        assertEquals("客户添加成功", ShadowToast.getTextOfLatestToast());
        JsonObject added = customer("华联超市");
        assertEquals("画册\n包装", Store.text(added, "crm_wlawvu"));
        assertEquals("20", Store.text(added, "owner_role_id"));
        // The contact is found through the contacts_id that the new customer row holds, which
        // shows the two rows are linked.
        assertEquals("赵店长", Store.text(server.store().find("crm_contacts", "contacts_id", Store.text(added, "contacts_id")), "con_name"));
        assertTrue(shows("华联超市")); // the list reloaded
    }

    @Test
    public void takenNameIsRefusedByTheServer() {
        open(MANAGER, "user_center_crm");
        tap("tv_title2");
        tap("客户名称（必填）");
        // This name already belongs to a seeded customer, so the server refuses the save.
        phone.type("select_type_edit_text", "蓝湾地产");
        tap("tv_title2");
        tap("tv_title2");
        assertEquals("客户名称已存在", ShadowToast.getTextOfLatestToast());
        // After the refusal the detail form stays open, so the entry can be corrected.
        assertEquals(CustomerDetailActivity.class, phone.top().getClass());
        // Exactly one customer still has that name, so the refused save wrote nothing.
        assertEquals(1, server.store().where("crm_customers", "name", "蓝湾地产").size());
    }

    @Test
    public void searchFindsByNameAndWantsAKey() {
        open(MANAGER, "user_center_crm");
        tap("toolbar_search_view");
        // Searching with an empty key is refused with a toast.
        tap("customer_search_button");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        phone.type("customer_search_key_view", "明德");
        tap("customer_search_button");
        assertTrue(shows("明德教育培训"));
        // A customer whose name lacks the key must drop out of the results.
        assertFalse(shows("星海餐饮有限公司"));
    }

    @Test
    public void salesmanSeesOnlyHisOwnAndMayEditThem() {
        // A salesman's list holds only the customers he owns, and on the detail of his own
        // customer the title button offers editing.
        open(SALESMAN, "user_center_crm");
        assertTrue(shows("明德教育培训"));
        assertFalse(shows("星海餐饮有限公司")); // 李四's
        tap("明德教育培训");
        tap("customer_home_view_detail_button");
        assertEquals("编辑", text("tv_title_button"));
    }

    @Test
    public void contactIsEditedAndTheCustomerReloads() {
        open(MANAGER, "user_center_crm");
        tap("星海餐饮有限公司");
        tap("customer_home_view_detail_button");
        tap("王经理"); // first contact
        tap("tv_title_button");
        // Tapping the post row opens its text entry, and the value typed replaces the post.
        tap("采购经理");
        phone.type("select_type_edit_text", "总经理");
        tap("tv_title2");
        tap("tv_title2");
        assertEquals(CustomerDetailActivity.class, phone.top().getClass());
        assertEquals("客户详情", text("tv_title"));
        // Contact 1 is this customer's seeded first contact, and its post is stored as edited.
        assertEquals("总经理", Store.text(server.store().find("crm_contacts", "contacts_id", "1"), "con_post"));
    }

    @Test
    public void newContactBecomesTheFirstContact() {
        open(MANAGER, "user_center_crm");
        tap("蓝湾地产");
        tap("customer_home_view_detail_button");
        tap("tv_title_button");
        // The first-contact row opens a contact picker whose tv_title2 adds a new contact.
        tap("首要联系人");
        tap("tv_title2"); // add a contact
        tap("联系人");
        phone.type("select_type_edit_text", "孙主任");
        tap("tv_title2");
        tap("tv_title2");
        // The new contact is listed in the picker and chosen, then tv_title2 saves the customer.
        tap("孙主任");
        tap("tv_title2");
        assertEquals("客户已保存", ShadowToast.getTextOfLatestToast());
        JsonObject contact = server.store().find("crm_contacts", "con_name", "孙主任");
        // The new contact belongs to customer 3, and the customer's contacts_id now points at it.
        assertEquals("3", Store.text(contact, "customer_id"));
        assertEquals(Store.text(contact, "contacts_id"), Store.text(customer("蓝湾地产"), "contacts_id"));
    }

    @Test
    public void deletedCustomerLeavesTheList() {
        open(MANAGER, "user_center_crm");
        tap("蓝湾地产");
        tap("customer_home_view_detail_button");
        // On the detail, tv_title2 deletes the customer behind a confirmation dialog.
        tap("tv_title2");
        tap("确定");
        assertEquals("客户已删除", ShadowToast.getTextOfLatestToast());
        assertFalse(shows("蓝湾地产"));
        // The row stays in the store with is_deleted set to 1, yet the list no longer shows it.
        assertEquals("1", Store.text(customer("蓝湾地产"), "is_deleted"));
    }
}
