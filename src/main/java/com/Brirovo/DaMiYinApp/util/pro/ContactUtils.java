/*
 * Turns a contact Uri, such as a contact picker returns, into a ContactInfoBean with two queries.
 * The first reads the contact's id and display name. The second looks up phone rows for that id
 * and takes the first number, removing spaces and dashes. It returns null when the Uri is null or
 * no contact row is found, and a bean with a null phone when the contact has no number.
 */
package com.Brirovo.DaMiYinApp.util.pro;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.Brirovo.DaMiYinApp.bean.pro.ContactInfoBean;

/**
 * 通讯录
 */
public class ContactUtils {

    /**
     * 从通讯录选择结果的 Uri 读取姓名和第一个电话号码；读不到时为 null
     */
    public static ContactInfoBean getContact(Activity activity, Uri contactUri) {
        if (contactUri == null) {
            return null;
        }
        String name = null;
        String contactId = null;
        // Only the first row is read, and the cursor is closed whether or not a row exists.
        Cursor cursor = activity.getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactId = cursor.getString(0);
                name = cursor.getString(1);
            }
            cursor.close();
        }
        if (contactId == null) {
            return null;
        }
        String phone = null;
        // Phone rows are matched on CONTACT_ID through a bound argument. No sort order is given,
        // so with several numbers the row the provider returns first is used.
        Cursor phones = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{contactId}, null);
        if (phones != null) {
            if (phones.moveToFirst()) {
                phone = phones.getString(0);
            }
            phones.close();
        }
        if (phone != null) {
            // 去掉空格和横线，例如 "138 1234-5678" 为 "13812345678"
            phone = phone.replace(" ", "").replace("-", "");
        }
        return new ContactInfoBean(name, phone);
    }
}
