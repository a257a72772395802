/*
 * Reads names and phone numbers from the device address book and returns them as Contact objects
 * in name order. getContacts queries the phone-number rows and keeps each number once, comparing
 * them after normalize has stripped separators and a "+86" or "0086" prefix, so that different
 * spellings of one number count as duplicates.
 */
package com.brivevex.tutu.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.brivevex.tutu.ApplicationLike;
import com.brivevex.tutu.model.Contact;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Reads the phone's address book (needs the READ_CONTACTS permission).
 */
public class ContactUtils {

    private ContactUtils() {
    }

    /**
     * One entry per phone number, sorted by name; numbers are stripped of spaces, dashes and a
     * leading +86. Numbers listed twice appear once. Empty when the book cannot be read.
     */
    public static List<Contact> getContacts() {
        List<Contact> contacts = new ArrayList<>();
        ContentResolver resolver = ApplicationLike.instance.getContentResolver();
        Cursor cursor = null;
        try {
            // Column 0 is the display name and column 1 the number; sorting by name here fixes the
            // order of the returned list.
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
            if (cursor == null) {
                return contacts;
            }
            Set<String> seen = new LinkedHashSet<>();
            while (cursor.moveToNext()) {
                String number = normalize(cursor.getString(1));
                // seen.add returns false for a number already kept, so the first row in name order
                // wins; a null or empty number is skipped.
                if (StringUtils.isEmpty(number) || !seen.add(number)) {
                    continue;
                }
                Contact contact = new Contact();
                contact.setName(cursor.getString(0));
                contact.setPhoneNumber(number);
                contacts.add(contact);
            }
        } catch (SecurityException e) {
            // Without the contacts permission the query throws, and whatever was collected,
            // usually nothing, is returned.
            LogUtils.e("ContactUtils", e);
        } finally {
            // Runs on every path, including the early return above.
            if (cursor != null) {
                cursor.close();
            }
        }
        return contacts;
    }

    private static String normalize(String number) {
        if (number == null) {
            return null;
        }
        String digits = number.replaceAll("[\\s\\-()]", "");
        // For example, "0086 (21) 555-01" first becomes "00862155501" and then "2155501".
        if (digits.startsWith("+86")) {
            digits = digits.substring(3);
        } else if (digits.startsWith("0086")) {
            digits = digits.substring(4);
        }
        return digits;
    }
}
