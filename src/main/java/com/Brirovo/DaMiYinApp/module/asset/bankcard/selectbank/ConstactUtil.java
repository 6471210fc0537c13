/*
 * Reads the device contacts, ordered by display name, into a map from display name to phone
 * number. For each contact flagged as having a number, it runs a second query on the phone table
 * and keeps only the number from that query's first row.
 */
package com.Brirovo.DaMiYinApp.module.asset.bankcard.selectbank;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.HashMap;
import java.util.Map;

public class ConstactUtil
{
    public static Map<String, String> getAllCallRecords(Context context)
    {
        // Keyed by display name. If two contacts share a name, they collapse into one entry
        // holding the later contact's number. A contact with no phone number maps to null.
        Map<String, String> mAllContactsList=new HashMap<String,String>();
        ContentResolver cr = context.getContentResolver();
        Cursor mCursor = cr.query(ContactsContract.Contacts.CONTENT_URI,null, null, null,"display_name COLLATE LOCALIZED ASC");
        if(mCursor.moveToFirst())
        {
            do
            {
                String contactName=null;
                String phoneNumber=null;

                String contactId= mCursor.getString(mCursor.getColumnIndex(ContactsContract.Contacts._ID));
                contactName =  mCursor.getString(mCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                int hasPhoneNumber =  mCursor.getInt(mCursor.getColumnIndex(
                        ContactsContract.Contacts.HAS_PHONE_NUMBER));
                if (hasPhoneNumber > 0) {
                    // Phone rows are matched by the contact id taken from the outer cursor. A
                    // contact with several numbers contributes only whichever row this cursor
                    // returns first.
                    Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId, null, null);
                    if (phones.moveToFirst())
                    {
                        phoneNumber = phones.getString(phones.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER));
                    }
                    // Each per-contact cursor is closed before the outer loop moves on, so one
                    // phone cursor is open at a time.
                    phones.close();
                }
                mAllContactsList.put(contactName,phoneNumber);
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        return mAllContactsList;
    }
}
